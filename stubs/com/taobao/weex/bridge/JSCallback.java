package com.taobao.weex.bridge;

/**
 * Stand-in for Weex's JSCallback (Weex is not served): hands a native result back to the page.
 */
public interface JSCallback {

    void invoke(Object data);
}
