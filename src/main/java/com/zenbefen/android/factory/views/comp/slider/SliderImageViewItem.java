/*
 * One slider page: a FrameLayout holding a single ImageView that centre-crops its picture to fill
 * the page, which the loader fills through getImageView.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One page of a slider: its picture, filling the page.
 */
public class SliderImageViewItem extends FrameLayout {
    private final ImageView imageView;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /* the mixed list's: the suspended date and title some slide styles lay over the picture (none here) */
    public android.view.View getSlider_suspend_view() {
        return null;
    }

    public android.widget.TextView getSuspend_date() {
        return null;
    }

    public android.widget.TextView getSuspend_title() {
        return null;
    }
}
