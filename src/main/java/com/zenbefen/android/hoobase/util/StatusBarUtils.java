/*
 * Helpers for the system bars: hide the status bar through a view's system UI flags, read the
 * status and navigation bar heights from the platform's own dimension resources, and set an
 * activity window's status bar colour.
 */
package com.zenbefen.android.hoobase.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

public final class StatusBarUtils {

    /**
     * Hides the status bar of the window the view is shown in.
     */
    public static void hideStatusBar(View view) {
        // The OR keeps the flags already set on the view.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    public static void setColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    private static int systemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so the height is then 0 pixels.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
