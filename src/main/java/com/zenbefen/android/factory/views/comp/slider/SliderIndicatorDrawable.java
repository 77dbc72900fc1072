/*
 * Builds the oval drawables used as indicator dots; each oval takes the size of the view it backs.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The indicator dots of sliders and paged grids: a ring (a page not shown) and a filled dot (the page shown).
 */
public class SliderIndicatorDrawable {

    public static Drawable getCircleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // A two-pixel outline with no fill, used for pages not shown.
        drawable.setStroke(2, color);
        return drawable;
    }

    public static Drawable getDotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // A solid fill with no outline, used for the page shown.
        drawable.setColor(color);
        return drawable;
    }
}
