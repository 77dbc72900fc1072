package com.sina.weibo.sdk.common;

/**
 * Stand-in for the Weibo SDK's UiError (the Weibo SDK is not served).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
