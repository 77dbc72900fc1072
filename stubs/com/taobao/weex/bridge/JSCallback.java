package com.taobao.weex.bridge;

/**
 * Stand-in for Weex's JSCallback (Weex is not served): hands a native result back to the page;
 * invokeAndKeepAlive answers and keeps the callback for later answers.
 */
public interface JSCallback {

    void invoke(Object data);

    default void invokeAndKeepAlive(Object data) {
        invoke(data);
    }
}
