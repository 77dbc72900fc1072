/*
 * Pairs a tab's title with two untyped slots, data and tag, which callers must cast back to
 * whatever type they stored.
 */
package com.zenbefen.android.factory.bean;

/**
 * A tab: its title and the data it stands for (e.g. a sub column's TagBean), or its tag (e.g. a column id).
 */
public class TabData {
    private String title;
    private Object data;

    private Object tag;

    /**
     * The no-argument constructor leaves title, data and tag null; the two-argument one sets title
     * and data but leaves tag null.
     */
    public TabData() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public TabData(String title, Object data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
