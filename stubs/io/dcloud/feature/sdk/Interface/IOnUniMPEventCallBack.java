package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * Stand-in for DCloud's IOnUniMPEventCallBack (the uni-app mini-program SDK is not served): an
 * event a mini-program sends to the host app.
 */
public interface IOnUniMPEventCallBack {

    void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback);
}
