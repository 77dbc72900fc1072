/*
 * Holds one comment as six plain text properties with no checks, defaults or conversion; all of
 * them start as null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One comment of a content: who wrote it, when, and what.
 */
public class CommentBean implements Serializable {
    private String id;
    private String cid;
    private String username;
    private String avatar;
    private String content;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * cid is kept apart from id, and nothing here links the two values.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The avatar string is kept as given, so a null or empty value reaches whoever loads it
     * unchanged.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * create_time is stored as the raw text given; any parsing or formatting into a displayed time
     * happens in the caller.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
