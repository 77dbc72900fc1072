package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu Mobile Statistics' StatService (Baidu MTJ is not served; no statistics
 * server is reached from this host). It keeps what it was given (the authorized state, the app
 * key and channel, whether it was started), records each call in CALLS and logs it.
 */
public class StatService {

    private static final String TAG = "StatService";

    /** The calls, in order, as the log shows them. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static boolean authorized;
    private static String appKey;
    private static boolean started;

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
        log("setAuthorizedState " + state);
    }

    public static void init(Context context, String key, String channel) {
        appKey = key;
        log("init " + key + " channel=" + channel);
    }

    public static void start(Context context) {
        started = authorized && appKey != null;
        log("start " + appKey + (started ? "" : " (not authorized)") + ": no Baidu statistics server is reached from this host");
    }

    private static void log(String call) {
        CALLS.add(call);
        Log.i(TAG, call);
    }
}
