/*
 * Carries the app-info API reply; checkUpdate treats it as a newer-version signal only when code
 * is 200 and hooResult is set with newVersion true.
 */
package com.zenbefen.hoosdk.model;

/**
 * Reply of the app-info API: code 200 on success, the message, and the config in result (encoded
 * JSON text, decoded into hooResult).
 */
public class DravoNorInfoResult {

    private int code;
    private String message;
    private String result;
    /**
     * Not derived from result in this class; it stays null until setHooResult is called, which
     * checkUpdate treats as no update.
     */
    private DravoNorConfigInfo hooResult;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DravoNorConfigInfo getHooResult() {
        return hooResult;
    }

    public void setHooResult(DravoNorConfigInfo hooResult) {
        this.hooResult = hooResult;
    }
}
