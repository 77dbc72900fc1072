/*
 * Pairs a video url with an int position in a serializable bean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The video a list row plays in place.
 */
public class ListVideoBean implements Serializable {
    private String url;

    /**
     * An int, so it reads 0 until set, and a position of 0 cannot be told apart from an unset one.
     */
    private int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
