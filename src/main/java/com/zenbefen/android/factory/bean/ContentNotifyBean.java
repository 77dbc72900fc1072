/*
 * Holds a title and a count as a serializable pair of text values with plain accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A note of new contents over a column bar: its text and how many.
 */
public class ContentNotifyBean implements Serializable {
    private String title;
    private String count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The count is text, so parse it before comparing it with zero, and treat null as not set.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
