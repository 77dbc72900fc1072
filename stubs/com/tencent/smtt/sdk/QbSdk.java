package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent X5's QbSdk. The served com.tencent.tbs:tbssdk is only the loader of the x5 core, a native
 * web engine that it downloads from Tencent's servers: neither can run on this JVM host. It keeps the settings it is
 * given and answers initX5Environment through the callback, on the main thread, that the core is ready but the x5
 * view is not loaded (false): the system web view is used, as the SDK does when x5 fails to load.
 */
public class QbSdk {
    private static final String TAG = "QbSdk";
    private static final Map<String, Object> settings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        Log.i(TAG, "initX5Environment " + settings + ": no x5 core on this host, the system web view is used");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCoreInitFinished();
                    callback.onViewInitFinished(false);
                }
            }
        });
    }
}
