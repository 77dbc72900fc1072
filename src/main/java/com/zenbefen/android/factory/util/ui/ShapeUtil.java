/*
 * Builds filled drawables with rounded corners; a GradientDrawable's default shape is a rectangle.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded shapes of the cards' labels (counts, durations, the pinned badge).
 */
public class ShapeUtil {

    /** A shape filled with the colour, its corners of the radius given (px). */
    public static Drawable getDrawable(int radius, int color) {
        // Each call returns a new drawable, so labels never share one drawable's state.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /* the mixed list's */
    /** A shape filled with the colour, its corners of the radius given (px). */
    public static Drawable getShapeBg(int color, int radius) {
        // The same shape as getDrawable, with the arguments swapped: colour first, then radius.
        return getDrawable(radius, color);
    }
}
