/*
 * Builds GradientDrawable backgrounds with a 1 dp outline and per-corner radii, every dp value
 * turned into pixels by Util.toDip.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Shapes of the tab buttons: filled with a colour, outlined with another, corners in dp (top-left, top-right,
 * bottom-right, bottom-left).
 */
public class ShapeUtil {

    /** The checked tab: filled with the second colour (the bar's title colour, under the bar's colour as text). */
    public static Drawable getDrawable(int strokeColor, int fillColor) {
        // The argument order flips: the two-argument form takes the stroke first, the six-argument
        // form takes the fill first. All four corners get 5 dp.
        return getDrawable(fillColor, strokeColor, 5, 5, 5, 5);
    }

    public static Drawable getDrawable(int fillColor, int strokeColor, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(Util.toDip(1), strokeColor);
        float tl = Util.toDip(topLeft), tr = Util.toDip(topRight), br = Util.toDip(bottomRight), bl = Util.toDip(bottomLeft);
        // setCornerRadii wants an x and a y radius for each corner, so every value appears twice
        // to keep the corners circular.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}
