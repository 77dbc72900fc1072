package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for DCloud's IUniMP (the uni-app mini-program SDK is not served): a running
 * mini-program opened by DCUniMPSDK.openUniMP.
 */
public interface IUniMP {

    String getAppid();

    boolean closeUniMP();

    boolean hideUniMP();

    boolean showUniMP();

    boolean isRunning();

    boolean sendUniMPEvent(String event, Object data);
}
