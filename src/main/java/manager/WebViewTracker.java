/*
 * Process-wide ordered list of attached web views; add and remove keep it in attach order, and
 * getTopWebView reads its last entry.
 */
package manager;

import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web views on screen, in the order they were attached.
 */
public class WebViewTracker {
    private static final WebViewTracker INSTANCE = new WebViewTracker();

    private final List<HogeWebView> webViews = new ArrayList<>();

    public static WebViewTracker getInstance() {
        return INSTANCE;
    }

    public void add(HogeWebView webView) {
        // Removing first keeps each web view in the list once and moves a re-added one to the top.
        webViews.remove(webView);
        webViews.add(webView);
    }

    public void remove(HogeWebView webView) {
        webViews.remove(webView);
    }

    /**
     * The web view attached last, or null.
     */
    public HogeWebView getTopWebView() {
        return webViews.isEmpty() ? null : webViews.get(webViews.size() - 1);
    }
}
