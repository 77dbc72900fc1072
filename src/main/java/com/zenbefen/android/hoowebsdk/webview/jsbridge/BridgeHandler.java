/*
 * Declares the single callback that receives a HogeWebView, a data string and a CallBackFunction.
 */
package com.zenbefen.android.hoowebsdk.webview.jsbridge;

import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;

public interface BridgeHandler {
    void handler(HogeWebView webView, String data, CallBackFunction callBackFunction);
}
