package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMConfigure (the Umeng SDK is not served; no statistics server is reached from this host):
 * the pre-init records the app key and channel and does nothing else.
 */
public class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.i(TAG, "preInit appkey=" + appKey + " channel=" + channel + ": no Umeng server is reached from this host");
    }
}
