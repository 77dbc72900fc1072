/*
 * Stand-in for the "parallax" library's ParallaxScrollView (net.appkraft.parallax, not served by any registry):
 * a ScrollView whose header image stretches as the content is pulled down past its top. Only the members the
 * factory module calls.
 */
package net.appkraft.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {
    private ImageView parallaxView;
    private int imageHeight = -1;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageViewToParallax(ImageView view) {
        parallaxView = view;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (parallaxView != null && deltaY < 0 && isTouchEvent) {
            if (imageHeight < 0) {
                imageHeight = parallaxView.getHeight();
            }
            parallaxView.getLayoutParams().height = parallaxView.getHeight() - deltaY / 2;
            parallaxView.requestLayout();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallaxView != null && imageHeight > 0 && parallaxView.getHeight() > imageHeight && t > 0) {
            parallaxView.getLayoutParams().height = imageHeight;
            parallaxView.requestLayout();
        }
    }
}
