/*
 * Builds IWebView instances for a context and id, and applies WebSettings; DefaultWebViewFactory
 * puts the id into the user agent.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.content.Context;
import android.webkit.WebSettings;

public interface IWebViewFactory {

    void configuringWebSettings(WebSettings webSettings);

    IWebView createIWebView(Context context, String id);
}
