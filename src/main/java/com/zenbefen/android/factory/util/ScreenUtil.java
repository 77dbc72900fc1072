/*
 * Reads screen facts into Variable and switches the system bars of an Activity window. The bar
 * helpers do nothing when the Context is not an Activity, since only an Activity owns a window
 * here.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Status bar height and the system navigation bar (hidden in landscape video).
 */
public class ScreenUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks the height up by its framework resource name; an id of 0 means the platform has no
        // such dimension, and 0 is returned instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideBottomUIMenu(Context context) {
        // Immersive sticky lets a swipe show the bars for a moment before they hide again, and the
        // fullscreen flag hides the status bar too.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void showBottomUIMenu(Context context) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this one call clears every flag that hideBottomUIMenu
        // set.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** The screen's size and density (Variable), read at the module's start. */
    public static void initScreenProperties(Context context) {
        // The pixel sizes follow the orientation at call time; a later rotation does not update
        // Variable.WIDTH and HEIGHT.
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        com.zenbefen.android.factory.variable.Variable.WIDTH = dm.widthPixels;
        com.zenbefen.android.factory.variable.Variable.HEIGHT = dm.heightPixels;
        com.zenbefen.android.factory.variable.Variable.DESITY = dm.density;
    }
}
