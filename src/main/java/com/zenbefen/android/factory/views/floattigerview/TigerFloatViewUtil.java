/*
 * Holds static, process-wide flags for the floating button. setFloatViewVisibility only records
 * the wanted visibility, which isFloatViewVisible then returns.
 */
package com.zenbefen.android.factory.views.floattigerview;

import android.content.Context;

/**
 * The module's floating activity button: hidden while a guide covers the screen. Nothing in this build shows
 * one, so only its wanted visibility is kept.
 */
public class TigerFloatViewUtil {
    public static boolean isHideTigerFloatView = false;
    /**
     * Starts as true, so the button counts as visible until something sets it otherwise.
     */
    private static boolean floatViewVisible = true;

    public static void setFloatViewVisibility(Context context, boolean visible) {
        floatViewVisible = visible;
    }

    public static boolean isFloatViewVisible() {
        return floatViewVisible;
    }
}
