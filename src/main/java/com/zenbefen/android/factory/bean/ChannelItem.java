/*
 * Holds a channel's name and module id as a serializable pair, read and written through plain
 * accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A channel (module) the user keeps in the channel grid.
 */
public class ChannelItem implements Serializable {
    private int id;
    private String name;
    private String module_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null until setModule_id is called; nothing here checks the value.
     */
    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
