package io.dcloud.feature.unimp.config;

/**
 * Stand-in for DCloud's UniMPReleaseConfiguration (the uni-app mini-program SDK is not served):
 * the wgt package to release.
 */
public class UniMPReleaseConfiguration {

    public String wgtPath;
}
