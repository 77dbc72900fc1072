package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken (the Weibo SDK is not served).
 */
public class Oauth2AccessToken {
    private String accessToken;
    private String uid;

    /**
     * Nothing here sets accessToken or uid, so both getters give null in this stub; a real token
     * carries the values of a sign-in.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }
}
