/*
 * Pairs a keyword with its save time, both text.
 */
package com.zenbefen.android.factory.bean;

/**
 * One keyword of the search history (kept in FinalDb, newest savetime first).
 */
public class SearchHistoryBean {
    private String keyword;
    private String savetime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * savetime is text, so sorting by it follows time order only when every value has the same
     * format and width.
     */
    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
