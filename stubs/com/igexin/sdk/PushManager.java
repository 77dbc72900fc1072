package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Getui's PushManager (the Getui push SDK is not served). No Getui service or server
 * runs on this host: initialize finds the app's GTIntentService in its manifest (where the push
 * service would deliver) and says that nothing connects; a feedback is recorded, not sent. Client
 * ids and messages reach the app only when the host delivers them to that intent service.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private final List<String> feedbacks = new ArrayList<>();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        intentService = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    Class<?> cls = Class.forName(service.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        intentService = cls;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.w(TAG, "initialize", e);
        }
        Log.i(TAG, "initialize: no Getui push service runs on this host; messages go to " + intentService);
    }

    /** The app's GTIntentService found by initialize, or null. */
    public Class<?> getIntentService() {
        return intentService;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        feedbacks.add(taskid + "/" + messageid + "/" + actionid);
        Log.i(TAG, "sendFeedbackMessage " + taskid + " " + messageid + " " + actionid + ": not sent, no Getui server");
        return false;
    }
}
