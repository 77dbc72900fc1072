package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the subscription styles (CompSubscribeStyleN), found by name through CompUtil.
 */
public abstract class CompSubscirbeBase extends RelativeLayout {

    public CompSubscirbeBase(Context context) {
        super(context);
    }
}
