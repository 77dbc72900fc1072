/*
 * Extends the line indicator and keeps the given drawable in a final field set once in the
 * constructor. All drawing and measuring come unchanged from LinePagerIndicator.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A column bar's indicator given as a picture (the style's cursor icon); it keeps the picture and draws the line
 * in its place.
 */
public class CompColumnBarImageIndicator extends LinePagerIndicator {
    private final Drawable drawable;

    public CompColumnBarImageIndicator(Context context, Drawable drawable) {
        super(context);
        this.drawable = drawable;
    }
}
