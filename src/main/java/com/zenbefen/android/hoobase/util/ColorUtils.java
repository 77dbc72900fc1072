/*
 * Parses a colour string with Color.parseColor and returns Color.TRANSPARENT when that throws, as
 * it does for null, empty or malformed input.
 */
package com.zenbefen.android.hoobase.util;

import android.graphics.Color;

/**
 * Colours given as #RRGGBB or #AARRGGBB; one that can't be read is transparent.
 */
public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
