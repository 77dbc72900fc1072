/*
 * Gives every IWebClientListener callback a no-op or pass-through default, so subclasses override
 * only what they need. onCreateWindow answers a page's request for a new window by handing WebView
 * a fresh DefaultWebView. That view's own listener consumes every URL it is asked to open and
 * passes it to the host callback or to UrlCheckUtils. Closing either a normal or a child window
 * finishes the Activity behind the window's context, through finishActivity.
 */
package com.zenbefen.android.hoowebsdk.webactivity;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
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

import com.zenbefen.android.hoobase.util.UrlCheckUtils;
import com.zenbefen.android.hoowebsdk.HooWebManager;
import com.zenbefen.android.hoowebsdk.webactivity.interfaces.HooWebCallBack;
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebClientListener;

import java.util.Optional;

public abstract class IWebClientListenerImpl implements IWebClientListener {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The child shares the opener's context, so closing it later finishes the same Activity.
        DefaultWebView newWebView = new DefaultWebView(view.getContext());
        newWebView.setWebClientListener(new IWebClientListenerImpl() {
            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request maps to an empty URL, which is consumed without opening anything.
                String url = Optional.ofNullable(request).map(x -> x.getUrl().toString()).orElse("");
                if (url.isEmpty()) {
                    return true;
                }
                // When the host callback returns true the URL is left to it, and UrlCheckUtils is
                // not called.
                if (HooWebManager.hooWebCallBack != null && HooWebManager.hooWebCallBack.HooWebOpenMultiWindow(url)) {
                    return true;
                }
                UrlCheckUtils.handleUrl(url);
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // super.onCloseWindow already finishes the host; the second call does nothing
                // because finishActivity skips an Activity that is already finishing.
                super.onCloseWindow(window);
                if (window != null) {
                    finishHostActivity(window.getContext());
                }
            }
        });
        // WebView's new-window handshake: the transport in resultMsg.obj receives the child, and
        // the message is sent back so the page gets its new window; returning true reports the
        // window as created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public void onCloseWindow(WebView window) {
        if (window != null) {
            finishActivity(window.getContext());
        }
    }

    /**
     * Only an Activity, or a MutableContextWrapper whose base is an Activity, is finished; any
     * other context is ignored. The isFinishing and isDestroyed checks make repeated calls
     * harmless.
     */
    public static void finishActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        } else if (context instanceof MutableContextWrapper) {
            Context baseContext = ((MutableContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
        // 其他情况不处理
    }

    public static void finishHostActivity(Context context) {
        finishActivity(context);
    }
}
