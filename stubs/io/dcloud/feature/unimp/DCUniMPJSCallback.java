package io.dcloud.feature.unimp;

/**
 * Stand-in for DCloud's DCUniMPJSCallback (the uni-app mini-program SDK is not served): the host's
 * answer to a mini-program event.
 */
public interface DCUniMPJSCallback {

    void invoke(Object data);
}
