/*
 * Carries the outcome of an edit as a flag and a message, with plain accessors.
 */
package com.zenbefen.android.factory.bean;

/**
 * Whether a change of the member's details was taken, and the api's message when not.
 */
public class UserInfoEditResultBean {
    /**
     * result defaults to false, so an unset bean reads as not taken, and error_msg may then be
     * null.
     */
    private boolean result;
    private String error_msg;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
