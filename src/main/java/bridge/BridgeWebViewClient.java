/*
 * Empty page start and finish callbacks that BridgeWebView forwards from its WebViewClient. A
 * subclass overrides only the ones it needs, along with the inherited WebChromeClient events.
 */
package bridge;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The bridge web view's one client: the browser-chrome events (WebChromeClient) and the page start
 * and finish.
 */
public class BridgeWebViewClient extends WebChromeClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
