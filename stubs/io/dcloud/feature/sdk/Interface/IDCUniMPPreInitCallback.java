package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for DCloud's IDCUniMPPreInitCallback (the uni-app mini-program SDK is not served).
 */
public interface IDCUniMPPreInitCallback {

    void onInitFinished(boolean isSuccess);
}
