/*
 * Base of every IM content class. It holds the type that decode dispatches on and the sender info,
 * and each subclass constructor fixes the type.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/**
 * The content of an IM message: its type and sender.
 */
public class HGWsMessageContent implements Serializable {
    private HGWsMessageType type;
    private HGWsUserInfo userInfo;


    public HGWsMessageType getType() {
        return type;
    }

    public void setType(HGWsMessageType type) {
        this.type = type;
    }

    public HGWsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HGWsUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
