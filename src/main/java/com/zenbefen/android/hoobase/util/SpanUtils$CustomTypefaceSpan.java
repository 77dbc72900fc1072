/*
 * Applies a fixed Typeface to text paint for both drawing and measuring. It fakes any bold or
 * italic that the old paint had but the new face lacks.
 */
package com.zenbefen.android.hoobase.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {
    public Typeface typeface;

    public final void apply(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // These are the styles set on the old face but absent from tf. For example, old
        // BOLD_ITALIC (3) and tf BOLD (1) give 2, so only the -0.25 skew is added.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.getShader();

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, typeface);
    }

    protected SpanUtils$CustomTypefaceSpan() {
        super((String) null);
    }
}
