/*
 * Holds a shake prize's four display strings with plain accessors; every field stays null until
 * set, and nothing here checks them.
 */
package com.zenbefen.android.factory.bean;

/**
 * A prize won in a spot's shake activity: its picture, the text shown, the button's text and where it leads.
 */
public class SpotShakePrize extends BaseBean {
    /**
     * icon is a picture reference kept as a String, so code that loads it must handle null.
     */
    private String icon;
    private String start_tip;
    private String win_text;
    private String win_url;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStart_tip() {
        return start_tip;
    }

    public void setStart_tip(String start_tip) {
        this.start_tip = start_tip;
    }

    public String getWin_text() {
        return win_text;
    }

    public void setWin_text(String win_text) {
        this.win_text = win_text;
    }

    public String getWin_url() {
        return win_url;
    }

    public void setWin_url(String win_url) {
        this.win_url = win_url;
    }
}
