package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for DCloud's IMenuButtonClickCallBack (the uni-app mini-program SDK is not served).
 */
public interface IMenuButtonClickCallBack {

    void onClick(String appId, String itemId);
}
