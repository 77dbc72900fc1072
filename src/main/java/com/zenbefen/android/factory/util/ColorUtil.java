/*
 * Parses a colour string after trimming spaces. Null or unparsable text yields transparent instead
 * of throwing.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;

/**
 * Colour helpers of the cards.
 */
public class ColorUtil {

    /** The colour of "#rrggbb"/"#aarrggbb"; transparent where the text is no colour. */
    public static int getColor(String color) {
        try {
            // A null string throws on trim, and that exception is caught below too.
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
