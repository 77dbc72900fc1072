/*
 * Hosts web pages with a two-way script bridge. Calls from the page arrive through the hmasBridge
 * interface on a background thread and are posted to the UI thread. They are then routed by
 * handler name to a registered or default BridgeHandler, and each reply is sent back with
 * evaluateJavascript. callHandler runs a page function the other way. One BridgeWebViewClient
 * receives chrome events directly, and page start and finish are forwarded to it by a wrapping
 * WebViewClient that also consults webClientListener.
 */
package bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebClientListener;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with the JS bridge. The page calls hmasBridge.send(handlerName, data, callbackId); the
 * handler registered under that name (or the default handler) gets the call, and its reply goes back
 * to the page's hmasBridge.onCallback(callbackId, reply). callHandler calls a page function. The web
 * client listener decides whether a link the page follows loads in the web view.
 */
public class BridgeWebView extends WebView {
    /**
     * Read on every link and resource request. While it is null, every link loads in this view and
     * no request is intercepted.
     */
    protected IWebClientListener webClientListener;
    /**
     * Handed to every BridgeHandler; it is null until setHogeWebView is called.
     */
    private HogeWebView hogeWebView;
    private BridgeHandler defaultHandler;
    /**
     * Registering a name again replaces the earlier handler. A name registered with a null handler
     * still counts as present, so calls to that name reach no handler at all, not even the
     * default.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        // Script must be enabled for the page to see hmasBridge and for the evaluateJavascript
        // calls below to run.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String handlerName, String data, String callbackId) {
                // JavascriptInterface methods run on a background thread. Posting keeps the
                // handler map and evaluateJavascript on the UI thread.
                post(() -> dispatch(handlerName, data, callbackId));
            }
        }, "hmasBridge");
        // a new bridge web view already asks its listener about the pages it loads (e.g. a window the page opens)
        setBridgeWebViewClient(new BridgeWebViewClient());
    }

    private void dispatch(String handlerName, String data, String callbackId) {
        // containsKey decides, so the default handler serves only names that were never
        // registered.
        BridgeHandler handler = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            // The callback id and the reply both pass through JSONObject.quote, so quotes or line
            // breaks in them stay inside string literals. For id 7 and reply ok, the page runs
            // hmasBridge.onCallback("7","ok").
            handler.handler(hogeWebView, data, reply -> evaluateJavascript("hmasBridge.onCallback("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply) + ")", null));
        }
    }

    public void setHogeWebView(HogeWebView hogeWebView) {
        this.hogeWebView = hogeWebView;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // handlerName is inserted as raw script and must be a callable page expression. data
        // becomes one quoted string argument, so callHandler("show", "a") runs show("a"). The
        // callback gets evaluateJavascript's result value and is skipped when null.
        evaluateJavascript(handlerName + "(" + JSONObject.quote(data) + ")", value -> {
            if (callBack != null) {
                callBack.onCallBack(value);
            }
        });
    }

    /**
     * The client gets the page and the browser-chrome events; null detaches it.
     */
    public void setBridgeWebViewClient(BridgeWebViewClient client) {
        // A null client clears the chrome client and installs a plain WebViewClient. The listener
        // hooks below then no longer apply either.
        setWebChromeClient(client);
        setWebViewClient(client == null ? new WebViewClient() : new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            // the listener decides whether the web view loads a link itself (true: the app handled it)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // No listener, or a null answer from it, counts as false, so the web view loads
                // the link itself.
                Boolean handled = webClientListener == null ? null : webClientListener.shouldOverrideUrlLoading(view, request);
                return handled != null && handled;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response lets the web view fetch the resource normally.
                return webClientListener == null ? null : webClientListener.shouldInterceptRequest(view, request);
            }
        });
    }
}
