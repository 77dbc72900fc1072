/*
 * Holds a name paired with an int value, serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A figure of a closed live in one currency (its name and value).
 */
public class ModXXScoreBean implements Serializable {
    private String name;
    /**
     * An int, so it reads 0 until set and cannot hold a fraction.
     */
    private int value;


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
}
