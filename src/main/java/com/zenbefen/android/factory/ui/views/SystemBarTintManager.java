/*
 * Stores a status bar color for an activity and applies it to the activity's window when set.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;

/**
 * Tints the status bar of an activity.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private int statusBarTintColor;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintColor = color;
        // A color of 0 is stored but not applied, leaving the bar's current color.
        // Window.setStatusBarColor requires API 21 or higher.
        if (color != 0) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public int getStatusBarTintColor() {
        return statusBarTintColor;
    }
}
