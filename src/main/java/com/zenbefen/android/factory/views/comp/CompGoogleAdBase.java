/*
 * Abstract RelativeLayout for an ad component; the subclass builds its content when initView is
 * called with the ad unit id.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the ad components (CompGoogleAdN), found by name through CompUtil; initView loads the ad unit.
 */
public abstract class CompGoogleAdBase extends RelativeLayout {

    public CompGoogleAdBase(Context context) {
        super(context);
    }

    public abstract void initView(String ad_unit_id);
}
