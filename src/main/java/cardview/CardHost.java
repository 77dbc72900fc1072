/*
 * Exposes what a card delegate reads and writes on its view: the background drawable, the view,
 * the shadow padding and two layout flags.
 */
package cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardHost {

    Drawable getCardBackground();

    View getCardView();

    void setShadowPadding(int left, int top, int right, int bottom);

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setCardBackground(Drawable drawable);
}
