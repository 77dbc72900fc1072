package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * Base of the horizontal slider component styles (CompUtil.getHorizontallySliderView).
 */
public abstract class HorizontallySliderViewBase extends LinearLayout {
    protected Map<String, String> module_data;

    public HorizontallySliderViewBase(Context context) {
        super(context);
    }

    public void setAttr(Map<String, String> module_data) {
        this.module_data = module_data;
    }
}
