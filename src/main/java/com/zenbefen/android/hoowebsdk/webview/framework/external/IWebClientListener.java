/*
 * Callbacks that HogeWebView forwards from its web view to the app, covering navigation, page
 * load, progress, windows, permissions, file choosing and fullscreen custom views. When no
 * listener is set, HogeWebView answers false for URL overriding, file choosing and window
 * creation, and null for request interception.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IWebClientListener {

    Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    void onHideCustomView();

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onPermissionRequest(PermissionRequest request);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    void onReceivedTitle(WebView webView, String title);

    void onCloseWindow(WebView window);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * createId is the value that HogeWebView compares with 100 to start its cover fade.
     */
    void onProgressChanged(WebView view, int createId);

}
