/*
 * Holds a notice's int id, read through its getter; the id reads 0 until it is filled.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A notice as the live api answers its release or edit: its id.
 */
public class XXLiveNoticeBean implements Serializable {
    private int id;

    public int getId() {
        return id;
    }
}
