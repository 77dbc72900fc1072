/*
 * Adds to BaseBean a collected content's identifiers, title, brief, link and picture, with the
 * picture held as a nested IndexPicBean rather than a bare url. Each field is a plain property
 * with no checks or defaults beyond null. A second group, data_id and update_time, sits beside the
 * first and has its own accessors.
 */
package com.zenbefen.android.factory.bean;

/**
 * A content kept in the signed-in member's cloud collection.
 */
public class FavorBean extends BaseBean {
    /**
     * app_uniqueid, mod_uniqueid and content_id are three separate strings; nothing here combines
     * them into one key.
     */
    private String app_uniqueid;
    private String mod_uniqueid;
    private String content_id;
    private String title;
    /**
     * Holds an IndexPicBean reference, so reading the picture url takes getIndexpic().getUrl().
     * That call throws a NullPointerException when no picture was set.
     */
    private IndexPicBean indexpic;
    private String module_id;
    private String content_url;
    private String brief;

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /* the Flutter channel's appointments */
    private String data_id;
    private String update_time;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
