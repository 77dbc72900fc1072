/*
 * Holds one city's display name and the letter it is sorted and grouped under; both fields stay
 * null until their setters run.
 */
package com.zenbefen.android.factory.widget;

/**
 * A city of the city list: its name and the first letter of its pinyin it is sorted under ("#" for others).
 */
public class MixCitySortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
