/*
 * Draws the image clipped to a rounded rectangle the size of the view, once a positive radius is
 * set. Changing the radius triggers a redraw that rebuilds the path.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture with rounded corners (the radius in px).
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Corner radius in pixels. At 0 or below, the image is drawn without any clip.
     */
    private int borderRadius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        // Redraws so that the new radius takes effect at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            // The same radius is used on both axes, so the corners are circular arcs.
            path.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
