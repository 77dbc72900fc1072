/*
 * Success result carrying the storage key and never an exception; ResumableIO builds it with
 * status 200 and the last block's response body.
 */
package com.zenbefen.android.factory.compqiniustorages.rs;

/**
 * The answer of a finished upload, with the key the file was stored under.
 */
public class UploadCallRet extends CallRet {
    private final String key;

    public UploadCallRet(int statusCode, String response, String key) {
        super(statusCode, response, null);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
