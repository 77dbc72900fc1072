package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * Base of the module grid component styles (CompUtil.getCompModule makes the style the module config names).
 */
public abstract class CompModuleBase extends LinearLayout {
    protected Map<String, String> module_data;

    public CompModuleBase(Context context) {
        super(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }
}
