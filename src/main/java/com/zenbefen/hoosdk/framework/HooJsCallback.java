package com.zenbefen.hoosdk.framework;

/**
 * 回调
 */

public interface HooJsCallback {
    /**
     * 回调
     * @param result 回调结果
     */
    void invoke(Object result);
}
