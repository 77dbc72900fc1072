/*
 * Holds a slider page's live marker, title and brief, plus a flag and an untyped response object,
 * all plain properties.
 */
package com.zenbefen.android.factory.bean;

/**
 * The title and brief a slider page shows.
 */
public class SliderDataBean {
    /**
     * is_live is kept as the text given; nothing here turns it into a boolean.
     */
    private String is_live;

    private String brief;
    private String title;


    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    /* the mixed list's: a page that is an advert keeps its ad service response */
    private boolean ad;
    /**
     * Typed as Object, so a reader must know its real class and cast it; it is null until
     * setResponse is called.
     */
    private Object response;

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
