/*
 * Creates DefaultWebView instances with a composed user agent and a fixed set of WebSettings.
 * createIWebView wraps the given context in a MutableContextWrapper and reads the view's default
 * user agent. It extends that agent with the id through buildUserAgent and then applies
 * configuringWebSettings. buildUserAgent is static, so other code can compose the same agent
 * string without a factory.
 */
package com.zenbefen.android.hoowebsdk.webview.factory;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebSettings;

import com.zenbefen.android.hoobase.util.ResourceUtils;
import com.zenbefen.android.hoowebsdk.webview.DefaultWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebView;
import com.zenbefen.android.hoowebsdk.webview.framework.external.IWebViewFactory;

import config.SdkConfig;

public class DefaultWebViewFactory implements IWebViewFactory {

    /**
     * Appends to ua and never replaces it. If idz already carries the prefix that the built agent
     * starts with, only idz is appended; otherwise the agent built from SdkConfig is appended,
     * followed by idz. For ua "Mozilla/5.0" and idz "abc", the result is "Mozilla/5.0", a space,
     * the built agent, a space and "abc". A null idz leaves a trailing space.
     */
    public static String buildUserAgent(String idz, String ua) {
        String UA = "m2oSmartCity_" + SdkConfig.companyId + " " +
                "LINGXI_" + SdkConfig.appId + "_" + SdkConfig.appVersionName + "_" + SdkConfig.appVersionCode;

        if (!ResourceUtils.isEmpty(idz) && idz.contains("m2oSmartCity_")) {
            ua = ua + " " + idz;
        } else {
            ua = ua + " " + UA + " " + (idz == null ? "" : idz);

        }
        return ua;
    }


    /**
     * 初始化webview的配置
     */
    @Override
    public void configuringWebSettings(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Pages are loaded from the network, not from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);//设置是否自动加载图片
        settings.setBlockNetworkLoads(false);//允许网络加载
        settings.setBlockNetworkImage(false);//是否获取图片资源
        // File URLs may be loaded, but with both cross-access flags off, scripts in them cannot
        // reach other file URLs or other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setSavePassword(false);

        //设置混合内容的模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Fixing text zoom at 100 percent stops page fonts from following the system font scale.
        settings.setTextZoom(100);
    }

    @Override
    public IWebView createIWebView(Context context, String id) {
        // MutableContextWrapper lets the base context be swapped later without recreating the
        // view; IWebView exposes it through getContextWrapper.
        DefaultWebView webView = new DefaultWebView(new MutableContextWrapper(context));
        WebSettings webViewSettings = webView.getSettings();
        String defUserAgent = webViewSettings.getUserAgentString();
        String userAgent = buildUserAgent(id, defUserAgent);
        webViewSettings.setUserAgentString(userAgent);
        configuringWebSettings(webViewSettings);
        return webView;
    }


}
