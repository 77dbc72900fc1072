/*
 * Declares what the host app must implement for mini-program calls: navigation, mobile number and
 * user info answer through a JSCallback, while shortcut creation, system info and the request
 * header run synchronously.
 */
package com.zenbefen.hoosdk.framework.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

/**
 * The host app's side of HooExpandModule: the calls a mini program makes on the host.
 */
public abstract class AbsHooExpandModule {

    public abstract void navigateTo(JSONObject params, JSCallback callback);

    public abstract void getMobile(JSCallback callback);

    public abstract void getUserInfo(JSONObject params, JSCallback callback);

    public abstract void createShortCut(String shortCutName);

    public abstract String getAppSystemInfo();

    public abstract String getRequestHeader();
}
