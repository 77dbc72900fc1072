/*
 * Contract for a web view that HogeWebView and the pool manager can drive without knowing its
 * class. It exposes the backing ViewGroup, loading, script calls, listener setters and a
 * MutableContextWrapper. It also pairs initFromPool with release(Application).
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IWebView {
    void webViewGoBack();

    void initFromPool(Context context);

    void release(Application application);

    void destroy();

    void setWebClientListener(final IWebClientListener listener);

    ViewGroup getView();

    IWebClientListener getListener();

    MutableContextWrapper getContextWrapper();

    void loadWithUrl(String url);

    void loadContent(String baseUrl, String data, String mineType, String encoding, String historyUrl);

    void setScrollChangeListener(View.OnScrollChangeListener onScrollChangeListener);

    void setDownloadListener(DownloadListener downloadListener);

    /**
     * The result arrives as a string through callBackFunction.
     */
    void callJsMethod(String functionName, String args, CallBackFunction callBackFunction);

    <T> void evaluateJavascript(@NonNull String function, @Nullable IValueCallback<String> callback);

}
