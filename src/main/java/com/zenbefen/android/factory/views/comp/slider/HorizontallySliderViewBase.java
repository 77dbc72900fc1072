/*
 * Abstract RelativeLayout for a horizontal slider style; it only stores the module's config map
 * for its subclass to read.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.RelativeLayout;
import java.util.Map;

/**
 * Base of the horizontal slider styles, found by name through CompUtil, set up from the module's config.
 */
public abstract class HorizontallySliderViewBase extends RelativeLayout {

    public HorizontallySliderViewBase(Context context) {
        super(context);
    }

    /**
     * Stays null until setAttr is called.
     */
    protected Map<String, String> attrs;

    public void setAttr(Map<String, String> module_data) {
        this.attrs = module_data;
    }
}
