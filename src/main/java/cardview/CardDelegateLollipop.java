/*
 * Implements card behaviour with platform elevation and outline clipping. The view's own elevation
 * draws the shadow, while a CardBackgroundDrawable installed on the host holds colour, corner
 * radius and maximum elevation. Changing the radius, or calling either refresh method, re-applies
 * the radius to the drawable and then recomputes padding from ShadowDrawable's formulas.
 */
package cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class CardDelegateLollipop implements CardDelegate {

    public CardDelegateLollipop() {
    }

    @Override
    public void initStatic() {
    }

    @Override
    public void initialize(CardHost host, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation) {
        // The background must be installed first, because setMaxElevation below and every radius,
        // colour and shadow method read it back through getBackgroundDelegate.
        host.setCardBackground(new CardBackgroundDrawable(backgroundColor, radius));
        View cardView = host.getCardView();
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        setMaxElevation(host, maxElevation);
    }

    @Override
    public void setCornerRadius(CardHost host, float radius) {
        getBackgroundDelegate(host).setCornerRadius(radius, host.getPreventCornerOverlap(),
                host.getUseCompatPadding());
        updatePadding(host);
    }

    @Override
    public void refreshShadow(CardHost host) {
        // Re-applies the current radius so the drawable picks up any change in the host's overlap
        // and compat-padding flags, after which padding is recomputed.
        setCornerRadius(host, getCornerRadius(host));
    }

    @Override
    public ColorStateList getBackgroundColor(CardHost host) {
        return getBackgroundDelegate(host).getColor();
    }

    @Override
    public void setMaxElevation(CardHost host, float maxElevation) {
        getBackgroundDelegate(host).setMaxElevation(maxElevation);
    }

    @Override
    public float getElevation2(CardHost host) {
        return host.getCardView().getElevation();
    }

    @Override
    public float getShadowSize(CardHost host) {
        return getBackgroundDelegate(host).getShadowSize();
    }

    @Override
    public float getCornerRadius(CardHost host) {
        return getBackgroundDelegate(host).getCornerRadius();
    }

    @Override
    public float getMinWidth(CardHost host) {
        // Twice the shadow size, one shadow on each side; getMinHeight uses the same value.
        return getShadowSize(host) * 2f;
    }

    @Override
    public float getMinHeight(CardHost host) {
        return getShadowSize(host) * 2f;
    }

    @Override
    public void updatePadding(CardHost host) {
        // Without compat padding there is no padding at all, whatever the
        // corner-overlap flag says.
        if (!host.getUseCompatPadding()) {
            host.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float radius = getCornerRadius(host);
        float maxShadowSize = getShadowSize(host);
        // With shadow size 4, radius 8 and corner overlap prevented, horizontal padding is 4 +
        // 0.293 × 8 ≈ 6.34, which rounds up to 7. Vertical padding is 6 + 2.34 ≈ 8.34, which
        // rounds up to 9. Math.ceil keeps the int padding from falling below the float value.
        int hPadding = (int) Math.ceil(ShadowDrawable
                .calculateHorizontalPadding(maxShadowSize, radius, host.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(ShadowDrawable
                .calculateVerticalPadding(maxShadowSize, radius, host.getPreventCornerOverlap()));
        host.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public void refreshPadding(CardHost host) {
        // Same as refreshShadow.
        setCornerRadius(host, getCornerRadius(host));
    }

    @Override
    public void setBackgroundColor(CardHost host, ColorStateList color) {
        getBackgroundDelegate(host).setColor(color);
    }

    @Override
    public void setElevation2(CardHost host, float elevation) {
        host.getCardView().setElevation(elevation);
    }

    public final CardBackgroundDrawable getBackgroundDelegate(CardHost cardHost) {
        // Throws ClassCastException if the host's background is not a CardBackgroundDrawable.
        return (CardBackgroundDrawable) cardHost.getCardBackground();
    }
}
