package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;
import java.util.Map;

/**
 * Base of the module grid styles (CompModuleStyleN), found by name through CompUtil, filled from the module's config.
 */
public abstract class CompModuleBase extends RelativeLayout {

    public CompModuleBase(Context context) {
        super(context);
    }

    protected Map<String, String> module_data;

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }
}
