package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A gift of the live section: its id, name, price (value) and icon.
 */
public class XXGiftBean implements Serializable {
    private String id;
    private String name;
    private int value;
    private String icon;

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
}
