/*
 * Process-wide pool of released web views. obtain reuses a free web view whose class matches by
 * pointing its ContextWrapper at the new context; otherwise it creates one through the factory or
 * the class's Context constructor. It then prepares the web view and registers the JS bridge
 * handlers. recycle releases a web view, points it back at the application, and either pools it or
 * destroys it when the pool is full.
 */
package manager;

import android.app.Application;
import android.content.Context;

import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebViewFactory;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import bridge.BridgeWebView;
import engine.JsBridgeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pool of web views: obtain takes a free one of the class (or makes one) for the context, recycle
 * releases one and keeps it for the next page.
 */
public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    /**
     * Released web views waiting for reuse; recycle never lets the list grow past
     * mainWebViewCount.
     */
    private final List<IWebView> free = new ArrayList<>();
    private Application application;
    private IWebViewFactory factory;
    /**
     * Used only when the factory creates a web view.
     */
    private String userAgentSuffix;
    private String processName;
    private int mainWebViewCount = 3;

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's web views are made by the factory (its user agent and settings); without one, by the
     * class's context constructor.
     */
    public void initialize(Application application, Class<? extends IWebView> clazz, IWebViewFactory factory) {
        this.application = application;
        this.factory = factory;
    }

    public void setUserAgentSuffix(String userAgentSuffix) {
        this.userAgentSuffix = userAgentSuffix;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * How many released web views the pool keeps.
     */
    public void setMainWebViewCount(int count) {
        mainWebViewCount = count;
    }

    public void destroy() {
        for (IWebView webView : free) {
            webView.destroy();
        }
        free.clear();
    }

    public IWebView obtain(Context context, Class<? extends IWebView> clazz) {
        IWebView webView = null;
        // Takes the first free web view that is an instance of clazz, so a subclass instance can
        // satisfy a request for its parent class.
        for (IWebView candidate : free) {
            if (clazz.isInstance(candidate)) {
                webView = candidate;
                break;
            }
        }
        if (webView != null) {
            free.remove(webView);
            webView.getContextWrapper().setBaseContext(context);
        } else if (factory != null) {
            webView = factory.createIWebView(context, userAgentSuffix);
        } else {
            try {
                // Needs a public constructor that takes a Context; without one, the failure is
                // rethrown as IllegalArgumentException.
                webView = clazz.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no web view " + clazz, e);
            }
        }
        // Every path, reused or new, goes through initFromPool with the new context.
        webView.initFromPool(context);
        // the page calls the JS bridge handlers registered with the SDK
        if (webView instanceof BridgeWebView) {
            for (Map.Entry<String, BridgeHandler> handler : JsBridgeRegistry.getInstance().getHandlers().entrySet()) {
                ((BridgeWebView) webView).registerHandler(handler.getKey(), handler.getValue());
            }
        }
        return webView;
    }

    public void recycle(IWebView webView) {
        // The wrapper's base context is swapped to the application so that a pooled view no longer
        // refers to the page it served.
        Application application = (Application) webView.getContextWrapper().getApplicationContext();
        webView.release(application);
        webView.getContextWrapper().setBaseContext(application);
        // Example: with the default count of 3 and three views already free, a fourth recycled
        // view is destroyed.
        if (free.size() < mainWebViewCount) {
            free.add(webView);
        } else {
            webView.destroy();
        }
    }
}
