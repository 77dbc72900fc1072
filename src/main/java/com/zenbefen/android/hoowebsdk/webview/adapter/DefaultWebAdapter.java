/*
 * Adapts the untyped web view object held in mWebView to the AbsWebViewAdapter operations by
 * checking its runtime type before each call. Script evaluation, content height, scale and
 * same-layer rendering need a platform WebView, while handler registration needs a BridgeWebView.
 * When the object is not of the needed type, the void methods do nothing and the getters return 0,
 * so callers never get an error.
 */
package com.zenbefen.android.hoowebsdk.webview.adapter;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zenbefen.android.hoowebsdk.webview.framework.external.AbsWebViewAdapter;
import com.zenbefen.android.hoowebsdk.webview.framework.external.RenderParams;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import bridge.BridgeWebView;

public class DefaultWebAdapter extends AbsWebViewAdapter {


    @Override
    public void evaluateJavascript(String function, ValueCallback<String> callback) {
        // Wraps the name as a javascript: URL that calls the function with no arguments, so "init"
        // becomes "javascript:init()".
        if (mWebView instanceof WebView) {
            ((WebView) mWebView).evaluateJavascript("javascript:" + function + "()", callback);
        }
    }

    @Override
    public int getContentHeight() {
        if (mWebView instanceof WebView) {
            return ((WebView) mWebView).getContentHeight();
        }
        return 0;
    }

    @Override
    public float getScale() {
        if (mWebView instanceof WebView) {
            return ((WebView) mWebView).getScale();
        }
        return 0;
    }

    @Override
    public void registerHandler(String funcName, BridgeHandler handler) {
        if (mWebView instanceof BridgeWebView) {
            ((BridgeWebView) mWebView).registerHandler(funcName, handler);
        }
    }

    @Override
    public void renderViewOnSameLayer(View renderView, RenderParams params) {
        if (mWebView instanceof WebView) {
            // The translation is set before the view is added, so it is offset by the params from
            // its laid-out position inside the web view.
            renderView.setTranslationY(params.getViewTranslationY());
            renderView.setTranslationX(params.getViewTranslationX());
            ((WebView) mWebView).addView(renderView, params.getWidth(), params.getHeight());
        }
    }
}
