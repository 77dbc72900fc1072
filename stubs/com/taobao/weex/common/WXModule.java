package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for Weex's WXModule (Weex is not served): the base of the native modules a
 * mini-program page calls. The engine sets the page instance (uni-app's fork names it
 * mUniSDKInstance as well) before it calls a method, and hands the page's permission results on.
 */
public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;
    public WXSDKInstance mUniSDKInstance;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
