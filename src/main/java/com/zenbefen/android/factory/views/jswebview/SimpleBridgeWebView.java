/*
 * WebView subclass that adds no behaviour; the attribute-set constructor lets a layout inflate it
 * from XML.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the module's detail pages.
 */
public class SimpleBridgeWebView extends WebView {

    public SimpleBridgeWebView(Context context) {
        super(context);
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
