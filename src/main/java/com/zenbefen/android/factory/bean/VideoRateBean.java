/*
 * Pairs a stream's rate name with its url. Both stay null until set, and the class is
 * Serializable, so it can be passed wherever Java serialization is used.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One stream of a live or video detail: its rate's name and url.
 */
public class VideoRateBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
