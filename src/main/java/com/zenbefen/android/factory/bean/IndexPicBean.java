/*
 * A serializable holder for a single url string.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Part of a news detail (NewsDetailBean); kept as the detail carries it.
 */
public class IndexPicBean implements Serializable {
    /* the mixed list's */
    private String url;

    /**
     * Returns null until setUrl is called.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
