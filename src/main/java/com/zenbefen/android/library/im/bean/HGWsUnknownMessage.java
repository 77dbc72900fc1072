/*
 * Holds a frame that decode could not classify. The constructor sets type UNKNOW, and decode
 * stores the whole received text in message, unparsed.
 */
package com.zenbefen.android.library.im.bean;


/**
 * A message of a type this version does not know; its text as received.
 */
public class HGWsUnknownMessage extends HGWsMessageContent {
    private String message;

    public HGWsUnknownMessage() {
        setType(HGWsMessageType.UNKNOW);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
