/*
 * Paints a card background as a rounded rectangle in a state-dependent colour, and exposes the
 * same shape as the view outline. Corner radius, shadow size and the two inset flags feed
 * updateBounds. updateBounds recomputes the float rectangle used for drawing and its rounded
 * integer copy used for the outline. Every setter that changes geometry calls updateBounds and
 * then invalidates, and bounds changes do the same through onBoundsChange.
 */
package cardview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Card background for CardDelegateLollipop: a rounded rectangle in the card color. The shadow
 * itself comes from view elevation; this only keeps its size, which insets the rectangle when
 * corner overlap is prevented with compat padding.
 */
public class CardBackgroundDrawable extends Drawable {

    /**
     * Dither and anti-alias keep the curved corners smooth.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    /**
     * Never null once the constructor has run, because setColor swaps null for a transparent list.
     */
    private ColorStateList color;
    private float radius;
    /**
     * Only read when both inset flags are set. Otherwise it is just stored and returned.
     */
    private float shadowSize;
    private boolean insetForPadding;
    private boolean insetForRadius;

    public CardBackgroundDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        setColor(backgroundColor);
    }

    /**
     * The rectangle is inset only when both flags are true. With either one false it fills the
     * whole bounds.
     */
    public void setCornerRadius(float radius, boolean preventCornerOverlap, boolean useCompatPadding) {
        this.radius = radius;
        insetForRadius = preventCornerOverlap;
        insetForPadding = useCompatPadding;
        updateBounds(getBounds());
        invalidateSelf();
    }

    public float getCornerRadius() {
        return radius;
    }

    public void setMaxElevation(float maxElevation) {
        shadowSize = maxElevation;
        updateBounds(getBounds());
        invalidateSelf();
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setColor(ColorStateList color) {
        // A null list becomes the single colour 0 (fully transparent), so onStateChange and
        // isStateful can always use color.
        this.color = color == null ? ColorStateList.valueOf(0) : color;
        // Takes the colour for the current state, falling back to the list's default when no state
        // matches.
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
        invalidateSelf();
    }

    public ColorStateList getColor() {
        return color;
    }

    private void updateBounds(Rect bounds) {
        boundsF.set(bounds);
        if (insetForPadding && insetForRadius) {
            // The inset amounts come from ShadowDrawable's padding helpers for the current shadow
            // size and radius, applied on both sides of each axis.
            float h = ShadowDrawable.calculateHorizontalPadding(shadowSize, radius, true);
            float v = ShadowDrawable.calculateVerticalPadding(shadowSize, radius, true);
            boundsF.inset(h, v);
        }
        // boundsI is the integer copy for getOutline, so the outline and elevation shadow follow
        // the same inset rectangle that draw paints.
        boundsF.round(boundsI);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Recomputed on each bounds change so a resized card keeps its inset.
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns false when the colour for the new state matches the paint, which tells the
        // caller nothing visible changed. It returns true after switching the colour.
        int newColor = color.getColorForState(state, color.getDefaultColor());
        if (newColor == paint.getColor()) {
            return false;
        }
        paint.setColor(newColor);
        return true;
    }

    @Override
    public boolean isStateful() {
        // Reports stateful only when the colour list can change with state, so views pass their
        // states on only when it matters.
        return color.isStateful() || super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
