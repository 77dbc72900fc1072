/*
 * Adds no behaviour to SliderImageViewBase; it only passes the context to the base constructor,
 * and getInstance returns a new view on every call.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

/**
 * The slider component's style 1, the default of "attrs/CompSlider/compUIStyleUniqueid" (CompUtil.getSliderImage
 * makes it by name): the base's pager of pictures with the page's title and the dots over its bottom.
 */
public class CompSliderStyle1View extends SliderImageViewBase {

    public CompSliderStyle1View(Context context) {
        super(context);
    }

    public static CompSliderStyle1View getInstance(Context context) {
        return new CompSliderStyle1View(context);
    }
}
