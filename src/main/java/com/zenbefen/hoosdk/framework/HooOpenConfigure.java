/*
 * Carries the options for opening a plugin: a deprecated arguments object, a redirect path and
 * extra data. The fields are public and also have plain getters and setters, so they can be set
 * either way; the setters store the given reference without checking it.
 */
package com.zenbefen.hoosdk.framework;

import org.json.JSONObject;

public class HooOpenConfigure {

    /**
     * 传给 dravoNorId 的参数
     */
    @Deprecated
    public JSONObject arguments;

    /**
     * 需要跳转的地址
     */
    public String mRedirectPath;

    /**
     * 产品额外传入的信息
     */
    public JSONObject mExtraData;

    public JSONObject getArguments() {
        return arguments;
    }

    public void setArguments(JSONObject arguments) {
        this.arguments = arguments;
    }

    public String getRedirectPath() {
        return mRedirectPath;
    }

    public void setRedirectPath(String redirectPath) {
        this.mRedirectPath = redirectPath;
    }

    public JSONObject getExtraData() {
        return mExtraData;
    }

    public void setExtraData(JSONObject extraData) {
        this.mExtraData = extraData;
    }
}
