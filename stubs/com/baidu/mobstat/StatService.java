package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobile Statistics' StatService (Baidu MTJ is not served; no statistics
 * server is reached from this host). It keeps what it was given (the authorized state, the app
 * key and channel, whether it was started) and logs each call under the tag "StatService".
 */
public class StatService {

    private static final String TAG = "StatService";

    private static boolean authorized;
    private static String appKey;
    private static boolean started;

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
        Log.i(TAG, "setAuthorizedState " + state);
    }

    public static void init(Context context, String key, String channel) {
        appKey = key;
        Log.i(TAG, "init " + key + " channel=" + channel);
    }

    public static void start(Context context) {
        started = authorized && appKey != null;
        Log.i(TAG, "start " + appKey + (started ? "" : " (not authorized)") + ": no Baidu statistics server is reached from this host");
    }
}
