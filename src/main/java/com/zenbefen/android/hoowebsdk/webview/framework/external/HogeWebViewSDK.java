/*
 * Deprecated singleton entry point that wires start-up and shutdown to WebViewManager,
 * JsBridgeRegistry and WebViewTracker. init gives WebViewManager the web view class and factory,
 * and HogeWebView later obtains its views through that manager. init also registers the bridge
 * handlers.
 */
package com.zenbefen.android.hoowebsdk.webview.framework.external;

import android.app.Application;

import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import engine.JsBridgeRegistry;
import manager.WebViewManager;
import manager.WebViewTracker;

import java.util.Map;

@Deprecated
public class HogeWebViewSDK {

    private Application mApplication;

    private HogeWebViewSDK() {

    }

    /**
     * The holder class is initialised on first access to INSTANCE, which gives one lazily created
     * instance whose creation is thread-safe under JVM class-loading rules.
     */
    public static class SingleTonHolder {
        private static final HogeWebViewSDK INSTANCE = new HogeWebViewSDK();

        private SingleTonHolder() {
        }
    }

    public static HogeWebViewSDK getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    public void destroy() {
        WebViewManager.getInstance().destroy();
    }

    public void init(Application application, Class<? extends IWebView> clazz, IWebViewFactory factory,
                     Map<String, BridgeHandler> functions) {
        // Delegates with a null process name.
        init(application, null, clazz, factory, functions);
    }

    public void init(Application application, String processName, Class<? extends IWebView> clazz, IWebViewFactory factory,
                     Map<String, BridgeHandler> functions) {
        // Set ahead of initialize, so the name is already in place when initialize runs.
        WebViewManager.getInstance().setProcessName(processName);

        WebViewManager.getInstance().initialize(application, clazz, factory);

        JsBridgeRegistry.getInstance().register(functions);
    }

    public void setMainWebViewCount(int count){
        WebViewManager.getInstance().setMainWebViewCount(count);
    }


    /**
     * Returns whatever the tracker reports as the top view; views are tracked from attach until
     * release.
     */
    public HogeWebView topHogeWebView() {
        return WebViewTracker.getInstance().getTopWebView();
    }
}
