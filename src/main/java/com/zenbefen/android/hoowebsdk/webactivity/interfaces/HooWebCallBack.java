/*
 * Host-app hooks for web pages, each with a default that only logs and then returns false or does
 * nothing. Subclasses override the hooks they support. A true result from a boolean hook marks the
 * URL as taken by the host, as the child window listener in IWebClientListenerImpl treats
 * HooWebOpenMultiWindow.
 */
package com.zenbefen.android.hoowebsdk.webactivity.interfaces;

import android.content.Context;

import com.zenbefen.android.hoobase.util.LogUtils;
import com.zenbefen.android.hoobase.util.MapUtils;
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction;

import java.util.Map;

/**
 * 自定义接口
 */
public abstract class HooWebCallBack {

    /**
     * web跳转回调
     *
     * @param url
     */
    public boolean HooWebCustomLoadUrl(String url) {
        LogUtils.v("HooWebCallBack.customOpenLink()");
        return false;
    }

    /**
     * HooWebOpenMultiWindow
     * @param url
     */
    public boolean HooWebOpenMultiWindow(String url) {
        LogUtils.v("HooWebCallBack.customOpenLink()");
        return false;
    }

    /**
     * HooWebNavShareBtnClick
     * @param context
     * @param paramMap
     */
    public void HooWebNavShareBtnClick(Context context, Map<String, Object> paramMap) {
        // paramMap is formatted into the warning, so share clicks that are not overridden show
        // what the page sent.
        LogUtils.w("HooWebCallBack.HooWebNavShareBtnClick()", MapUtils.format(paramMap));
    }

    /**
     * 加载H5
     * @param url
     */
    public boolean HooWebNavigateTo(String url) {
        LogUtils.v("HooWebCallBack.HooWebNavigateTo()");
        return false;
    }

    /**
     * The default only logs; callback is never invoked here.
     */
    public void shareTo(Context context, Map<String, Object> paramMap, CallBackFunction callback) {
        LogUtils.w("HooWebCallBack.shareTo()", MapUtils.format(paramMap));
    }

    public void HooWebPageShowCustomView() {
        LogUtils.v("HooWebCallBack.HooWebPageShowCustomView()");
    }

    public void HooWebPageHideCustomView() {
        LogUtils.v("HooWebCallBack.HooWebPageHideCustomView()");
    }
}
