package com.taobao.weex;

import android.content.Context;

/**
 * Stand-in for Weex's WXSDKInstance (Weex, which hosts the mini-program pages, is not served): the
 * page instance a module or component belongs to, and the context (the page's activity) it runs in.
 */
public class WXSDKInstance {

    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
