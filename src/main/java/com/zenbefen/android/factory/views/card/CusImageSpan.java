/*
 * Image span that draws its drawable centred vertically between the line's top and bottom, instead
 * of resting it on the baseline.
 */
package com.zenbefen.android.factory.views.card;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span centred on the text line (a label in front of a title).
 */
public class CusImageSpan extends ImageSpan {

    public CusImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable's bounds in the line: with top 0, bottom 60 and height 40 this
        // gives 10. The bounds must already be set, because their height is used.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
