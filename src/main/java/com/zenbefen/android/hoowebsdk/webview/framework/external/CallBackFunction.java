/*
 * Callback that receives a string result, as used by IWebView.callJsMethod.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

public interface CallBackFunction {
    void onCallBack(String data);
}
