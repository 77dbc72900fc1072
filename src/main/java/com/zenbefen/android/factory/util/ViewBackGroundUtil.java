/*
 * Builds a rounded-rectangle GradientDrawable from a radius, a fill and an outline, for views
 * whose background is set in code.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: a rectangle with round corners, a fill and an outline.
 */
public class ViewBackGroundUtil {

    /** corner radius and outline width in px; a colour 0 is transparent */
    public static GradientDrawable myCustomShape(int radius, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // One radius for all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
