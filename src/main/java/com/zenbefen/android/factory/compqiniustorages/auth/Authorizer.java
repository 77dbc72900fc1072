/*
 * Holds one mutable token, null until set, which ResumableIO sends in the form of every block
 * request.
 */
package com.zenbefen.android.factory.compqiniustorages.auth;

/**
 * The upload token an upload is authorized with.
 */
public class Authorizer {
    private String uploadToken;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
