/*
 * Process-wide singleton holding a SparseArray of WebViewConfig keyed by integer client type.
 * getConfigs returns the live array, which callers read and fill directly.
 */
package manager;

import android.util.SparseArray;

import com.zenbefen.android.hoowebsdk.webview.framework.external.WebViewConfig;

/**
 * Web view configs by client type (HogeWebView's clientType attribute); a type with none gets the
 * default web view.
 */
public class WebViewConfigRegistry {
    private static final WebViewConfigRegistry INSTANCE = new WebViewConfigRegistry();

    private final SparseArray<WebViewConfig> configs = new SparseArray<>();

    public static WebViewConfigRegistry getInstance() {
        return INSTANCE;
    }

    public SparseArray<WebViewConfig> getConfigs() {
        return configs;
    }
}
