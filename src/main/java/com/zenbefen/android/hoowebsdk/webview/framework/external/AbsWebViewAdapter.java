/*
 * Base for adapters that expose a fixed set of web view operations over an untyped web view
 * object. HogeWebView hands its IWebView to the adapter in setAdapter, so subclasses must check
 * the object's type before casting, as DefaultWebAdapter does.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.view.View;
import android.webkit.ValueCallback;

import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

public abstract class AbsWebViewAdapter {

    /**
     * Public and untyped, so it can be replaced directly, and it is null until setWebView is
     * called.
     */
    public Object mWebView;

    public Object getWebView() {
        return mWebView;
    }

    public void setWebView(Object webView) {
        mWebView = webView;
    }

    /**
     * 调用webview js方法
     */

    public abstract void evaluateJavascript(String function, ValueCallback<String> callback);

    /**
     * 获取内容高度
     */
    public abstract int getContentHeight();

    public abstract float getScale();

    public abstract void registerHandler(String funcName, BridgeHandler handler);

    public abstract void renderViewOnSameLayer(View renderView, RenderParams params);


}
