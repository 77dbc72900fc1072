/*
 * A serializable pair of strings, a platform type code and its display name, with plain accessors
 * and no check on the type value.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A platform bound to the member's account (sina, weixin, qq, shouji, email).
 */
public class BindPlatBean implements Serializable {
    private String type;
    private String type_name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
