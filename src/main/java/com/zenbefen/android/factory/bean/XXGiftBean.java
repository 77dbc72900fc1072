/*
 * Holds a gift's id, name, int value and icon, plus extra image strings and a currency object. It
 * is Serializable, and so is that currency bean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A gift of the live section: its id, name, price (value) and icon.
 */
public class XXGiftBean implements Serializable {
    private int id;
    private String name;
    /**
     * value is an int price that defaults to 0; for example, three gifts of value 10 cost 30 in
     * the currency that the score field names.
     */
    private int value;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String medium_image;
    private String cartoons_url;
    /**
     * score stays null until set. getScore returns the same XXGlobalScoreBean object, so edits
     * made to it are seen here.
     */
    private XXGlobalScoreBean score;

    public String getMedium_image() {
        return medium_image;
    }

    public String getCartoons_url() {
        return cartoons_url;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }

    public XXGlobalScoreBean getScore() {
        return score;
    }

    private String mini_image;

    public void setMini_image(String mini_image) {
        this.mini_image = mini_image;
    }
}
