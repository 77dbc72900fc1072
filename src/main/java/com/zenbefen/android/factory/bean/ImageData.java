/*
 * Holds a picture url with an int width and height, serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A picture with its size.
 */
public class ImageData implements Serializable {
    /**
     * Both sizes are 0 until set, so a width-to-height ratio needs a zero check on the height.
     */
    private int height;
    /**
     * url is public as well as having accessors, so it can be changed without going through
     * setUrl.
     */
    public String url;
    private int width;


    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
