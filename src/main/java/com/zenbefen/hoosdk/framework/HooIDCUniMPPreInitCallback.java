package com.zenbefen.hoosdk.framework;

/**
 * Tells the caller whether pre-initialisation succeeded.
 */
public interface HooIDCUniMPPreInitCallback {
    /**
     * 预初始完成回调
     * @param isSuccess 是否成功
     */
    void onInitFinished(boolean isSuccess);
}
