package com.zenbefen.hoosdk.framework;

/**
 * 事件回调通道通知
 */

public interface HooEventCallback {

    /**
     *
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param object 事件返回数据
     */
    void onHooEventReceive(String eventName, String eventType, Object object, HooJsCallback js2AppCallback);
}
