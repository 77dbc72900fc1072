/*
 * Carries an ad object together with the slot position it answers and its display fields, as a
 * plain holder with no logic; it is not Serializable.
 */
package com.zenbefen.android.factory.bean;

/**
 * An advert of the AdHub ad service (its listener gives it back with the slot position asked for).
 */
public class AdHubResponseBean {
    private int position;
    /**
     * Typed as Object and marked transient so that serializers honouring the modifier skip it;
     * callers cast it back to the concrete ad type.
     */
    private transient Object response;
    private String headline;
    private String clickUrl;
    /**
     * A raw List, so elements come back as Object and need a cast.
     */
    private java.util.List imageUrls;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public java.util.List getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(java.util.List imageUrls) {
        this.imageUrls = imageUrls;
    }
}
