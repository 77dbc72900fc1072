package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the column bar styles (CompColumnBarStyleN), found by name through CompUtil.
 */
public abstract class CompColumnBarBase extends RelativeLayout {

    public CompColumnBarBase(Context context) {
        super(context);
    }
}
