package io.dcloud.feature.unimp.config;

/**
 * Stand-in for DCloud's IUniMPReleaseCallBack (the uni-app mini-program SDK is not served): code 1
 * when the wgt package was released to its run path.
 */
public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object pArgs);
}
