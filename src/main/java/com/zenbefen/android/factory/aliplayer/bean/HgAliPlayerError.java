/*
 * Holds the details of a failed playback: the player puts the engine's error code into code and a
 * text naming the failing url into message.
 */
package com.zenbefen.android.factory.aliplayer.bean;

/**
 * An error of the player: its code and message.
 */
public class HgAliPlayerError {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
