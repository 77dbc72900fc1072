/*
 * Holds one video on demand column or programme as strings with plain accessors, plus a title and
 * picture used for audio. Flags and times stay as text: is_audio is a String, not a boolean, and
 * content_update_time is never parsed here.
 */
package com.zenbefen.android.factory.bean;

/**
 * A video on demand column (or programme) of the mixed media module.
 */
public class VodBean extends BaseBean {
    private String id;
    private String name;
    private String icon;
    private String brief;
    /**
     * is_audio stays null until set, so a reader must treat null separately from any real flag
     * value.
     */
    private String is_audio;
    private String content_update_time;
    private String linkurl;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    /* the audio a Flutter page plays (its title and picture) */
    private String title;
    /**
     * indexpic is a picture reference kept as a String, separate from icon above; neither is ever
     * copied into the other.
     */
    private String indexpic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
