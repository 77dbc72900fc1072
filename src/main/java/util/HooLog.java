/*
 * Writes SDK messages to logcat at fixed levels. log and debug both use debug level, logDetail
 * uses verbose, and exception and logError both log at error level with the stack trace.
 */
package util;

import android.util.Log;

/**
 * Log of the mini-program (Hoo) SDK, to logcat.
 */
public class HooLog {

    /**
     * The tag used only by the one-argument log.
     */
    private static final String TAG = "HooSDK";

    public static void log(String message) {
        // String.valueOf turns a null message into "null" instead of passing null on to Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logDetail(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void exception(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
