/*
 * Holds a column tag as five strings with plain accessors and a copy method. It is Serializable,
 * so it can be passed whole wherever Java serialization is used.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A column tag of a list module (its id, name, keyword, link, and whether it has sub-columns).
 */
public class TagBean implements Serializable {
    private String id;
    private String name;
    private String keyword;
    private String linkUrl;
    /**
     * haveSecondColumn is a String flag, not a boolean, so readers compare its text and must
     * handle null.
     */
    private String haveSecondColumn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    /* the mixed list's */
    /** A copy (the column sort keeps the server's list apart from the user's). */
    @Override
    public TagBean clone() {
        // The copy is built field by field through the setters rather than with Object.clone, so
        // changes to the copy never reach the original. The fields are Strings, which cannot
        // change, so sharing them is enough.
        TagBean bean = new TagBean();
        bean.setId(getId());
        bean.setName(getName());
        bean.setKeyword(getKeyword());
        bean.setLinkUrl(getLinkUrl());
        bean.setHaveSecondColumn(getHaveSecondColumn());
        return bean;
    }
}
