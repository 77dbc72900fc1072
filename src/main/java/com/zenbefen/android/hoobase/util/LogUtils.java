/*
 * Thin wrappers over android.util.Log. The one-argument methods use the fixed tag HooWeb, and the
 * tag-taking methods log at info, debug, warn or error. log, print and debug all write at debug
 * level.
 */
package com.zenbefen.android.hoobase.util;

import android.util.Log;

/**
 * The web SDK's log: one-argument calls log under the SDK's tag, two-argument calls under the given tag.
 */
public class LogUtils {
    private static final String TAG = "HooWeb";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        // As in i(tag, msg), a null message is logged as "null".
        Log.e(tag, String.valueOf(msg));
    }
}
