/*
 * Colours the status bar through SystemBarTintManager and switches its icon colour with the
 * window's system UI flags.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * The status bar over the module's pages: tinted like the navigation bar, with light or dark icons.
 */
public class SystemBarTintUtil {

    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, RelativeLayout layout,
                                                                  Map<String, String> module_data, HogeActionBar actionBar) {
        SystemBarTintManager manager = new SystemBarTintManager(activity);
        int tint = color;
        // A colour of 0 means using the action bar's colour. Only a plain ColorDrawable background
        // yields one, so a solid red bar gives red; any other background leaves the tint at 0,
        // which is fully transparent.
        if (tint == 0 && actionBar != null) {
            Drawable background = actionBar.getBackground();
            if (background instanceof ColorDrawable) {
                tint = ((ColorDrawable) background).getColor();
            }
        }
        manager.setStatusBarTintColor(tint);
        return manager;
    }

    public static void StatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Setting the light-status-bar flag gives dark icons for a light bar, and the OR keeps the
        // other flags. The flag takes effect from Android M on.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clearing the flag brings back light icons and leaves the other flags untouched.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
