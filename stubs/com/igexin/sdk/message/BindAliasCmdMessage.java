package com.igexin.sdk.message;

import com.igexin.sdk.PushConsts;

/**
 * Stand-in for Getui's BindAliasCmdMessage (the Getui push SDK is not served): the result of binding an alias, its serial
 * number and result code.
 */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code, String appid, String clientId, String pkgName) {
        super(PushConsts.BIND_ALIAS_RESULT, appid, clientId, pkgName);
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
