/*
 * Per-request overrides for HttpClient; zero timeouts and null or empty headers keep client
 * settings.
 */
package com.zenbefen.hoonet.framework;

import java.util.Map;

public class CustomNetworkConfig {

    public Map<String, String> mHeaders;
    public int mConnectTimeOut;
    public int mReadTimeOut;
}
