/*
 * Holds an authentication request as four strings plus a fastjson JSONArray of attachments, each
 * with plain accessors.
 */
package com.zenbefen.android.factory.bean;

import com.alibaba.fastjson.JSONArray;
import java.io.Serializable;

/**
 * An anchor authentication request: name, phone, ID number, reason and the photos.
 */
public class XXLiveRightBean implements Serializable {
    private String realname;
    private String phone;
    private String idnum;
    private String reason;
    /**
     * attachments is a fastjson JSONArray, a mutable list that is stored and returned without
     * copying, so a caller that adds photos through the getter changes this request. It stays null
     * until set.
     */
    private JSONArray attachments;


    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public JSONArray getAttachments() {
        return attachments;
    }

    public void setAttachments(JSONArray attachments) {
        this.attachments = attachments;
    }
}
