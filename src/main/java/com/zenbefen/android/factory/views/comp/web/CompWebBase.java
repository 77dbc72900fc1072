package com.zenbefen.android.factory.views.comp.web;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the web component (CompUtil.getX5WebView makes it where the build has one).
 */
public abstract class CompWebBase extends LinearLayout {

    public CompWebBase(Context context) {
        super(context);
    }
}
