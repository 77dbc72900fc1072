/*
 * Thin wrappers over android.util.Log at debug, info and error level. The one-argument forms log
 * under the tag "HMAS", and info and error behave exactly like i and e.
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * Short logging calls of the older modules: a message alone goes under the default tag.
 */
public final class LogUtil {

    private static final String TAG = "HMAS";

    private LogUtil() {
    }

    public static void d(String message) {
        // String.valueOf turns a null message into "null", so Log never receives null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
