package com.igexin.sdk.message;

import com.igexin.sdk.PushConsts;

/**
 * Stand-in for Getui's UnBindAliasCmdMessage (the Getui push SDK is not served): the result of unbinding an alias, its serial
 * number and result code.
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code, String appid, String clientId, String pkgName) {
        super(PushConsts.UNBIND_ALIAS_RESULT, appid, clientId, pkgName);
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
