/*
 * Exposes JS-callable methods to mini-app pages. Most of them forward to the AbsHooExpandModule
 * held by the HooSDK singleton, so the host app supplies the behavior. getHostInfo instead answers
 * from HooSDK's config object. Methods marked uiThread = false run off the main thread, and those
 * returning a String hand their value straight back to the caller.
 */
package com.zenbefen.hoosdk.framework;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.hoosdk.framework.module.HooModule;
import com.taobao.weex.bridge.JSCallback;

import util.HooLog;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

/**
 * 扩展的hoo标准模块
 */

public class HooExpandModule extends HooModule {

    private static final String TAG = "HooExpandModule";

    @UniJSMethod
    public void navigateTo(JSONObject params, JSCallback callback) {
        HooLog.log(TAG, "navigateTo");
        HooSDK.getInstance().getAbsHooExpandModule().navigateTo(params, callback);
    }

    @UniJSMethod
    public void getMobile(JSCallback callback){
        HooLog.log(TAG, "getMobile");
        HooSDK.getInstance().getAbsHooExpandModule().getMobile(callback);
    }

    @UniJSMethod(uiThread = false)
    public void getUserInfo(JSONObject params, JSCallback callback){
        // params must be non-null here, because its needlogin value is read for the log line
        // before the call is forwarded.
        HooLog.log(TAG, params.getString("needlogin"));
        HooSDK.getInstance().getAbsHooExpandModule().getUserInfo(params,callback);
    }

    @UniJSMethod(uiThread = false)
    public void createShortCut(String shortCurName){
        HooLog.log(TAG, "createShortCut");
        HooSDK.getInstance().getAbsHooExpandModule().createShortCut(shortCurName);
    }

    @UniJSMethod(uiThread = false)
    public String getAppSystemInfo() {
        HooLog.log(TAG, "getAppSystemInfo");
        String  result = HooSDK.getInstance().getAbsHooExpandModule().getAppSystemInfo();
        return result;
    }

    @UniJSMethod(uiThread = false)
    public String getRequestHeader() {
        HooLog.log(TAG, "getRequestHeader");
        String result = HooSDK.getInstance().getAbsHooExpandModule().getRequestHeader();
        return result;
    }

    @UniJSMethod(uiThread = false)
    public String getHostInfo(JSONObject params) {
        HooLog.log(TAG, "getHostInfo");
        JSONObject dravoNorConfigs = HooSDK.getInstance().mDravoNorConfigs;
        HooLog.logDetail(TAG, "dravoNorConfigs:" + dravoNorConfigs);
        String result = "{}";
        // There are no configs, so an empty JSON object is returned.
        if (dravoNorConfigs == null) {
            return result;
        }
        // With a non-empty app_id, only that app's config is returned, or {} if there is none for
        // that id.
        if (params != null && params.containsKey("app_id") && !TextUtils.isEmpty(params.getString("app_id"))) {
            JSONObject targetConfig = dravoNorConfigs.getJSONObject(params.getString("app_id"));
            if (targetConfig == null) {
                return result;
            }
            String targetJson = targetConfig.toJSONString();
            return targetJson;
        }
        // Without an app_id, all configs are wrapped under a host key; for example, configs
        // {"a":{}} give {"host":{"a":{}}}.
        result = "{\"host\":" + dravoNorConfigs.toJSONString() + "}";
        return result;
    }
}
