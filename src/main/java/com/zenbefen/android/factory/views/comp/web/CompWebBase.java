/*
 * Abstract RelativeLayout for a web component; it adds nothing beyond the constructor that
 * subclasses call.
 */
package com.zenbefen.android.factory.views.comp.web;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the web component (CompWeb), found by name through CompUtil.
 */
public abstract class CompWebBase extends RelativeLayout {

    public CompWebBase(Context context) {
        super(context);
    }
}
