/*
 * decode matches TEXT, NOTIFY and GIFT by name, and anything else becomes UNKNOW.
 */
package com.zenbefen.android.library.im.bean;

/**
 * The kinds of IM message.
 */
public enum HGWsMessageType {
    TEXT, NOTIFY, GIFT, UNKNOW
}
