package com.taobao.weex.common;

/**
 * Stand-in for Weex's WXException (Weex is not served): a failed registration.
 */
public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
