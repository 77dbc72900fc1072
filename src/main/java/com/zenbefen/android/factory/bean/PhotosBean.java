/*
 * A serializable photo set whose pictures are a list of url strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A photo set: its title, brief and pictures.
 */
public class PhotosBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    /**
     * Starts as an empty list, so getPics() is non-null for a new bean. setPics can replace it
     * with any list, including null.
     */
    private ArrayList<String> pics = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Returns the bean's own list, not a copy, so adding to the result changes the bean.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }
}
