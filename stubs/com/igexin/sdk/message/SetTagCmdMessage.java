package com.igexin.sdk.message;

import com.igexin.sdk.PushConsts;

/**
 * Stand-in for Getui's SetTagCmdMessage (the Getui push SDK is not served): the result of setting tags, its serial
 * number and result code.
 */
public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code, String appid, String clientId, String pkgName) {
        super(PushConsts.SET_TAG_RESULT, appid, clientId, pkgName);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
