package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the Google advert component styles (CompUtil.getCompGoogleAd makes the style the code names).
 */
public abstract class CompGoogleAdBase extends LinearLayout {

    public CompGoogleAdBase(Context context) {
        super(context);
    }

    /** Loads the advert of the unit id given. */
    public abstract void initView(String adUnitId);
}
