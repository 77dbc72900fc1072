/*
 * Acts as the single entry point of the web SDK. initialize stores the app credentials and
 * versions in SdkConfig, sets up WebViewManager with a WebView class and factory, and registers
 * the bridge handlers. prepareWebView may run before initialize to pick a custom WebView;
 * initialize then forwards that choice together with the application. Later calls open pages in
 * HooWebActivity from the top activity, close pages through WebStackManager, and tune the WebView
 * pool, user agent and debug logging.
 */
package com.zenbefen.android.hoowebsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import hoo.ui.JsBridgeHandlers;
import hoo.ui.UrlUtils;
import hoo.ui.WebStackManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.zenbefen.android.hoobase.util.AppInfoUtils;
import com.zenbefen.android.hoobase.util.LogUtils;
import com.zenbefen.android.hoobase.util.ResourceUtils;
import com.zenbefen.android.hoowebsdk.webactivity.HooWebActivity;
import com.zenbefen.android.hoowebsdk.webactivity.PageTransitionType;
import com.zenbefen.android.hoowebsdk.webactivity.interfaces.HooWebCallBack;
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView;
import com.zenbefen.android.hoowebsdk.webview.factory.DefaultWebViewFactory;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebViewFactory;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import engine.JsBridgeRegistry;
import manager.WebViewManager;
import manager.WebViewTracker;

import config.SdkConfig;
import eventbus.EventBusWrapper;
import exception.SdkException;

import java.util.Map;

public class HooWebManager {

    /**
     * Lazily created by getInstance and then held in this static field.
     */
    private static HooWebManager mInstance;
    private Application application;
    public static HooWebCallBack hooWebCallBack;
    /**
     * Both stay null until prepareWebView runs; initialize checks that to decide whether defaults
     * are still needed.
     */
    private Class<? extends IWebView> hooWebViewClazz;
    private IWebViewFactory hooWebViewFactory;

    private HooWebManager() {
    }

    /**
     * Creates the instance on the first call; the synchronized method lets only one be made.
     */
    public static synchronized HooWebManager getInstance() {
        if (mInstance == null) {
            synchronized (HooWebManager.class) {
                if (mInstance == null) {
                    mInstance = new HooWebManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param application 上下文
     * @param appId       颁发的appId
     * @param appSecret   颁发的appSecret
     */
    public void initialize(Application application, String appId, String appSecret) {
        // Stored before validation, so the field is set even when the credential check throws.
        this.application = application;
        if (ResourceUtils.isEmpty(appId) || ResourceUtils.isEmpty(appSecret)) {
            throw new SdkException("HooWebSDK：请检查appId和appSecret是否正确");
        }
        SdkConfig.appId = appId;
        SdkConfig.appSecret = appSecret;
        SdkConfig.appVersionName = AppInfoUtils.getVersionName();
        // Version info is read once here and cached in SdkConfig.
        SdkConfig.appVersionCode = AppInfoUtils.getVersionCode();
        // Default WebView setup runs only if prepareWebView has not already chosen a class or
        // factory. Otherwise the chosen ones are passed to WebViewManager again with the application.
        if (hooWebViewClazz == null && hooWebViewFactory == null) {
            prepareWebView(null, null);
        } else {
            WebViewManager.getInstance().initialize(application, hooWebViewClazz, hooWebViewFactory);
        }
        // Handlers from JsBridgeHandlers are registered on every initialize call, after the
        // WebView setup.
        registerJSHandlers(new JsBridgeHandlers().getHandlers());
        LogUtils.info("HooWeb init success");
    }

    /**
     * @param clazz            实现com.hoge.android.hoowebsdk.webview.framework.external.IWebView接口的webview，为空时使用DefaultWebView
     * @param iWebViewFactory  生产clazz的工厂类，为空时使用DefaultWebViewFactory
     */
    public void prepareWebView(Class<? extends IWebView> clazz, IWebViewFactory iWebViewFactory) {
        // Null arguments select DefaultWebView and DefaultWebViewFactory; the chosen values are
        // kept for a later initialize.
        hooWebViewClazz = clazz == null ? DefaultWebView.class : clazz;
        hooWebViewFactory = iWebViewFactory == null ? new DefaultWebViewFactory() : iWebViewFactory;
        // Before initialize, application is still null here, which is why initialize passes these
        // choices again.
        WebViewManager.getInstance().initialize(application, hooWebViewClazz, hooWebViewFactory);

    }

    /**
     * 发送登录事件，刷新hoo的webview
     */
    public void refreshHooWeb() {
        // Posts the "hooLoginEvent" string on the "hoo" channel of the event bus wrapper.
        EventBusWrapper.getInstance().post("hoo", "hooLoginEvent");
    }

    /**
     * 注册供web调用的java方法
     * @param map  key为方法名  value为实现{@link  BridgeHandler} 内部实现掉方法
     */
    public void registerJSHandlers(Map<String, BridgeHandler> map) {
        JsBridgeRegistry.getInstance().register(map);
    }

    /**
     * 拼接app的ua
     *
     * @param ua ua标示
     */
    public void setAppendUserAgent(String ua) {
        WebViewManager.getInstance().setUserAgentSuffix(ua);
    }

    /**
     * @param showDebugLog 是否显示SDK debug日志，开启时同时开启WebView调试
     */
    public void showDebugLog(boolean showDebugLog) {
        SdkConfig.showDebugLog = showDebugLog;
        // Passing false only clears the SDK flag; WebView content debugging, once enabled, stays
        // on.
        if (showDebugLog) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    /**
     * 设置主webview池容量大小
     *
     * @param count 大小
     */
    public void setMainWebViewCount(int count) {
        WebViewManager.getInstance().setMainWebViewCount(count);
    }

    /**
     * 打开http或https链接
     *
     * @param url 路径
     */
    public void openHooWeb(String url) {
        // Null urls and urls that are not http or https are ignored silently, and no activity is
        // started.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, HooWebActivity.class);
        // The extras come from UrlUtils.parseUrl on the url, plus the full url under "url"; the
        // pageTransition extra chooses the animations.
        Bundle bundle = UrlUtils.parseUrl(url);
        bundle.putString("url", url);
        Map<String, Integer> transitionAnimations = PageTransitionType.buildTransitionAnimations(bundle.getString("pageTransition"), true);
        intent.putExtras(bundle);
        // The transition override must follow startActivity to apply to that launch; it is skipped
        // unless both the enter and exit animations were resolved.
        activity.startActivity(intent);
        Integer enterAnim = transitionAnimations.get("enterAnim");
        Integer exitAnim = transitionAnimations.get("exitAnim");
        if (enterAnim != null && exitAnim != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 关闭当前的hooweb
     */
    public void closeCurrentHooWeb() {
        // Makes the same close(true) call as closeLastHooWeb.
        WebStackManager.getInstance().close(true);
    }

    /**
     * 关闭栈顶的hooweb
     */
    public void closeLastHooWeb() {
        WebStackManager.getInstance().close(true);
    }


    /**
     * @param  sign 关闭到带有该标记的hooweb
     */
    public void closeToHooWebWithSign(String sign) {
        WebStackManager.getInstance().closeToSign(sign);
    }

    /**
     * @param topActivity 和activity绑定的hooweb通过该方法关闭
     */
    public void closeHooWebWithActivity(Activity topActivity) {
        WebStackManager.getInstance().closeWithActivity(topActivity);
    }

    /**
     * 获取当前的栈顶webview
     */
    public HogeWebView topHogeWebView() {
        // Delegates to WebViewTracker for the WebView currently on top.
        return WebViewTracker.getInstance().getTopWebView();
    }


    /**
     * 销毁释放
     */
    public void destroy() {
        WebViewManager.getInstance().destroy();
    }


}
