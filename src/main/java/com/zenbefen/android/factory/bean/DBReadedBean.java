/*
 * A row pairing a read content's id with a type string, plus an int id that is 0 until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * A content id the user has read (kept in FinalDb).
 */
public class DBReadedBean {
    private int id;
    private String dataId;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * type is free text and nothing here limits it to known values, so a lookup must use the exact
     * string that was saved.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
