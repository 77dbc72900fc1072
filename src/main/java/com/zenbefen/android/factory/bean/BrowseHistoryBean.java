/*
 * A plain mutable record of one opened item; every field except the int id is a string, nothing is
 * parsed or validated, and unset fields are null. Unlike most beans beside it, it is not
 * Serializable.
 */
package com.zenbefen.android.factory.bean;

/**
 * One content the user opened (the browse history, kept in FinalDb).
 */
public class BrowseHistoryBean {
    private int id;
    /**
     * content_id, content_data_id and content_fromid are separate string identifiers; the bean
     * does not derive one from another, so each must be set on its own.
     */
    private String content_id;
    private String content_data_id;
    private String content_fromid;
    /**
     * indexpic is a single string here, whereas CardItemBean holds a CardPicBean, so building a
     * history entry from a card row means extracting a string from that object.
     */
    private String indexpic;
    private String outlink;
    private String module_id;
    private String title;
    /**
     * publish_time and save_time are strings, so sorting history by time needs parsing in the
     * calling code.
     */
    private String publish_time;
    private String content_url;
    /**
     * is_have_content_tuji, is_have_content_video and is_audio are string flags that must be
     * compared as text.
     */
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String is_audio;
    private String save_time;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_data_id(String content_data_id) {
        this.content_data_id = content_data_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
