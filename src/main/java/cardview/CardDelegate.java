/*
 * Declares the operations a card view forwards to a platform-specific implementation. Each method
 * takes the CardHost explicitly, so a delegate need not hold per-card state itself; that state
 * lives in the host and its background drawable.
 */
package cardview;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardDelegate {

    void initStatic();

    void initialize(CardHost host, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation);

    void setCornerRadius(CardHost host, float radius);

    void setBackgroundColor(CardHost host, ColorStateList color);

    void refreshShadow(CardHost host);

    ColorStateList getBackgroundColor(CardHost host);

    void setMaxElevation(CardHost host, float maxElevation);

    void setElevation2(CardHost host, float elevation);

    float getElevation2(CardHost host);

    float getShadowSize(CardHost host);

    float getCornerRadius(CardHost host);

    float getMinWidth(CardHost host);

    float getMinHeight(CardHost host);

    void updatePadding(CardHost host);

    void refreshPadding(CardHost host);
}
