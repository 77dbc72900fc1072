/*
 * Pairs an IWebView class with the layout params HogeWebView uses when it adds that web view.
 * HogeWebView selects a config by its clientType attribute and falls back to
 * createDefaultWebViewConfig.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.hoowebsdk.webview.DefaultWebView;

public class WebViewConfig<T extends IWebView> {

    /**
     * Android's URL prefix for files bundled in the app's assets folder.
     */
    public static final String LOCAL_PATH = "file:///android_asset/";

    private Class<T> mClazz;

    /**
     * Defaults to filling the parent in both directions. getWebViewLayoutParams returns this same
     * instance, so changing it affects later views built from this config.
     */
    private ConstraintLayout.LayoutParams mWebViewLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    public WebViewConfig(Class<T> clazz){
        mClazz = clazz;
    }

    /**
     * Returns a raw type, so callers get a WebViewConfig for DefaultWebView without a generic
     * check.
     */
    public static WebViewConfig createDefaultWebViewConfig(){
        return new WebViewConfig<>(DefaultWebView.class);
    }

    public Class<T> getClazz() {
        return mClazz;
    }

    public ConstraintLayout.LayoutParams getWebViewLayoutParams(){
        return mWebViewLayoutParams;
    }

    public void setClazz(Class<T> clazz) {
        mClazz = clazz;
    }

    public void setWebViewLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        mWebViewLayoutParams = layoutParams;
    }
}
