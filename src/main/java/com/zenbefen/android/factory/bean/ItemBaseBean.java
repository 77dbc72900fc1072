package com.zenbefen.android.factory.bean;

/**
 * Base of a list item: its id, title, column and the module it opens in; cssid names its row style.
 */
public class ItemBaseBean extends BaseBean {
    private String id;
    private String title;
    private String column_id;
    private String module_id;
    private String cssid;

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

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }
}
