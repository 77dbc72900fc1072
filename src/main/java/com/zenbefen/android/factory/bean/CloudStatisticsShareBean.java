/*
 * Adds an id, module id, praise count and title to BaseBean, each a plain text property with no
 * checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * A content the user praised: its id, module and praise count.
 */
public class CloudStatisticsShareBean extends BaseBean {
    private String id;
    private String module_id;
    private String praise_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * The praise count is text, so a caller raising it, say from "12" to 13, must parse it first
     * and handle null.
     */
    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    /* the spot detail's statistics */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
