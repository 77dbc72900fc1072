/*
 * Maps one list style to one data key as two strings with plain accessors; neither is checked, and
 * both stay null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * Which list style shows which data of a module's list (its row style and the data's key).
 */
public class ViewDataMapping extends BaseBean {
    private String style;
    private String key;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
