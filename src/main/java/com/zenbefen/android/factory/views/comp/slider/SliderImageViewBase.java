package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the slide image styles (CompSliderStyleNView), found by name through CompUtil.
 */
public abstract class SliderImageViewBase extends RelativeLayout {

    public SliderImageViewBase(Context context) {
        super(context);
    }
}
