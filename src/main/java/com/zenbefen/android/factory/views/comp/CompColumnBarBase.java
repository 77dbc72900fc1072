package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the column bar component styles (CompUtil.getColumnBar makes the style the module config names).
 */
public abstract class CompColumnBarBase extends LinearLayout {

    public CompColumnBarBase(Context context) {
        super(context);
    }
}
