/*
 * Holds one column navigator as plain serializable fields: its id, its style name and the columns
 * kept as unparsed JSON text. Because it is Serializable, it can travel in an Intent or a Bundle.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;

/**
 * A column navigator of a module: its id, style and the columns' JSON.
 */
public class NavBean implements Serializable {
    private String id;
    private String style;
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
