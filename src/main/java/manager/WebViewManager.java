package manager;

import android.app.Application;
import android.content.Context;

import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pool of web views: obtain takes a free one of the class (or makes one) for the context, recycle
 * releases one and keeps it for the next page.
 */
public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    private final List<IWebView> free = new ArrayList<>();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public IWebView obtain(Context context, Class<? extends IWebView> clazz) {
        IWebView webView = null;
        for (IWebView candidate : free) {
            if (clazz.isInstance(candidate)) {
                webView = candidate;
                break;
            }
        }
        if (webView != null) {
            free.remove(webView);
            webView.getContextWrapper().setBaseContext(context);
        } else {
            try {
                webView = clazz.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no web view " + clazz, e);
            }
        }
        webView.initFromPool(context);
        return webView;
    }

    public void recycle(IWebView webView) {
        Application application = (Application) webView.getContextWrapper().getApplicationContext();
        webView.release(application);
        webView.getContextWrapper().setBaseContext(application);
        free.add(webView);
    }
}
