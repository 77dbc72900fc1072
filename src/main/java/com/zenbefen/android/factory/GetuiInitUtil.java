/*
 * Starts the Getui push SDK and then turns push on or off from the caller's flag in a runnable
 * posted to a Handler. Turning it on reads the client id; if present it is saved to shared
 * preferences and to the Variable class's GETUI_INSTALLATIONID field, and if absent a one-second
 * poller retries until it appears. Turning it off clears that field. setPushClientId writes an id
 * from elsewhere into the same field, but only while Variable.IS_RECEIVE_NOTIFY is true.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;

public class GetuiInitUtil {

    public static final String TAG = "GeituiPush";
    /**
     * Held statically so that a repeated openPush does not start a second poller while one is
     * still running.
     */
    public static ScheduledExecutorService getInstallationIdExecutor;

    /**
     * The SDK is initialised and its intent service registered before the posted toggle runs. new
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one.
     */
    public static void initGetui(final Context mContext, final Boolean IS_RECEIVE_NOTIFY) {
        registerPushActivity();
        PushManager.getInstance().initialize(mContext, GeituiPushService.class);
        PushManager.getInstance().registerPushIntentService(mContext, GeituiIntentService.class);
        LogUtil.d(TAG, "初始化getui推送" + IS_RECEIVE_NOTIFY);
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (IS_RECEIVE_NOTIFY) {
                    openPush(mContext);
                } else {
                    closePush(mContext);
                }
            }
        });
    }


    public static void registerPushActivity() {
    }

    /**
     * Latest client id read from the SDK; it stays empty until the SDK supplies one.
     */
    public static String GETUI_INSTALLATIONID;

    /**
     * Turns push on only if it is off, then either saves an id that is already known or starts
     * polling for it.
     */
    public static void openPush(Context mContext) {
        if (!PushManager.getInstance().isPushTurnedOn(mContext)) {
            LogUtil.d(TAG, "开启getui推送");
            PushManager.getInstance().turnOnPush(mContext);
        }
        GetuiInitUtil.GETUI_INSTALLATIONID = PushManager.getInstance().getClientid(mContext);
        LogUtil.d(TAG, "个推推送cid：" + GetuiInitUtil.GETUI_INSTALLATIONID);
        if (TextUtils.isEmpty(GetuiInitUtil.GETUI_INSTALLATIONID)) {
            String appId = getPushAppid(mContext);
            LogUtil.d(TAG, "个推推送appid：" + appId);
            // Polling starts only when the PUSH_APPID meta-data is non-empty and is not that exact
            // literal; otherwise the empty id is left as is.
            if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, "1111111")) {
                getPushClientId(mContext);
            }
        } else {
            saveCid(mContext);
        }
    }

    // Polls every second until the client id is available, then saves it and stops
    private static void getPushClientId(final Context mContext) {
        if (null != getInstallationIdExecutor && !getInstallationIdExecutor.isShutdown()) {
            return;
        }
        getInstallationIdExecutor = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                GetuiInitUtil.GETUI_INSTALLATIONID = PushManager.getInstance().getClientid(mContext);
                LogUtil.d(TAG, "个推推送cid-循环获取：" + GetuiInitUtil.GETUI_INSTALLATIONID);
                // The task saves the id and shuts its own executor down, which also lets a later
                // getPushClientId call start a new poller.
                if (!TextUtils.isEmpty(GetuiInitUtil.GETUI_INSTALLATIONID) && getInstallationIdExecutor != null) {
                    saveCid(mContext);
                    LogUtil.d(TAG, "个推推送cid-循环获取后-保存并关闭：" + GetuiInitUtil.GETUI_INSTALLATIONID);
                    getInstallationIdExecutor.shutdown();
                }
            }
        }, 0, 1000);
    }

    private static String getPushAppid(Context context) {
        String appId = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads PUSH_APPID from the application's manifest meta-data; it stays "" if the
            // package lookup fails.
            appId = appInfo.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * Writes the id both to persistent preferences and to the in-memory Variable field; a
     * reflection failure there is only printed, and the preferences write has already happened.
     */
    private static void saveCid(Context mContext) {
        SharedPreferenceService.getInstance(mContext).put("GETUI_INSTALLATIONID", GETUI_INSTALLATIONID);
        try {
            Class<?> mCacultor = Class.forName("com.zenbefen.android.factory.variable.Variable");
            Object local = mCacultor.newInstance();
            Field field = mCacultor.getField("GETUI_INSTALLATIONID");
            field.set(local, GetuiInitUtil.GETUI_INSTALLATIONID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the Variable field; the value saved in shared preferences by saveCid is left in
     * place.
     */
    public static void closePush(Context mContext) {
        if (PushManager.getInstance().isPushTurnedOn(mContext)) {
            LogUtil.d(TAG, "关闭getui推送");
            PushManager.getInstance().turnOffPush(mContext);
        }
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.variable.Variable");
            Object object = clazz.newInstance();
            Field field = clazz.getField("GETUI_INSTALLATIONID");
            field.set(object, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPushClientId(String installation_id) {
        try {
            Class<?> mCacultor = Class.forName("com.zenbefen.android.factory.variable.Variable");
            Field IS_RECEIVE_NOTIFY = mCacultor.getDeclaredField("IS_RECEIVE_NOTIFY");
            // For a static field the object passed to get is ignored, so this reads
            // Variable.IS_RECEIVE_NOTIFY itself.
            boolean is_receive_notify = (boolean) IS_RECEIVE_NOTIFY.get(IS_RECEIVE_NOTIFY);
            LogUtil.e("getui", "is_receive_notify = " + is_receive_notify);
            if (is_receive_notify) {
                Object local = mCacultor.newInstance();
                Field field = mCacultor.getField("GETUI_INSTALLATIONID");
                field.set(local, installation_id);
                LogUtil.e("getui", "setPushClientId = " + installation_id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
