/*
 * Tells whether the window has a display cutout at its top edge.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch (a display cutout at the top), where the module leaves a spacer.
 */
public class NotchScreenUtil {

    public static boolean hasNotch(Context context) {
        // Cutouts are reported only from Android P on, and only an Activity has a window to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        // getRootWindowInsets is null until the view is attached, so a call made too early answers
        // false.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && cutout.getSafeInsetTop() > 0;
    }

    /**
     * Gives the same answer as hasNotch.
     */
    public static boolean needShowNotch(Context context) {
        return hasNotch(context);
    }
}
