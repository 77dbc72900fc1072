/*
 * Shows short or long toasts, always through the application context so a toast holds no activity.
 * A null context or an empty message shows nothing.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The module's toasts. The duration argument is the module's: 0 (or Toast.LENGTH_SHORT) short, else long.
 */
public class CustomToast {

    public static void showToast(Context context, String message) {
        showToast(context, message, 0);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            // The resource is looked up only when the context is non-null, and an empty resource
            // string then shows nothing.
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message,
                duration == 0 || duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message, int duration, int gravity) {
        showToast(context, message, duration);
    }
}
