/*
 * Holds process-wide static SDK version and custom user-agent strings.
 */
package com.zenbefen.android.hoowebsdk.webactivity.bean;

import model.BaseInfo;

public class HooWebInfo extends BaseInfo {

    public static String sdkVersion;
    public static String customUserAgent;
}
