/*
 * A mutable settings holder whose defaults are an empty base url and 10-second timeouts. Headers
 * keep their insertion order. getHeaders returns the live map, so changes made through it change
 * this config. copy fills a separate header map, so the copy can be edited without touching the
 * original.
 */
package config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of one HttpClient: base url, timeouts in ms, headers sent with every request.
 */
public class NetworkConfig {

    private String mBaseUrl = "";
    private int mConnectTimeOut = 10000;
    private int mReadTimeOut = 10000;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public int getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        mReadTimeOut = readTimeOut;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String name, String value) {
        // A repeated name replaces the value but keeps the header's first position in the order.
        mHeaders.put(name, value);
    }

    public void addHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
    }

    public void clearHeaders() {
        mHeaders.clear();
    }

    /** The same settings, in a config of its own. */
    public NetworkConfig copy() {
        NetworkConfig copy = new NetworkConfig();
        copy.mBaseUrl = mBaseUrl;
        copy.mConnectTimeOut = mConnectTimeOut;
        copy.mReadTimeOut = mReadTimeOut;
        copy.mHeaders.putAll(mHeaders);
        return copy;
    }

    /**
     * Charset of request bodies.
     */
    public String getCharset() {
        // This is fixed; no setter changes it.
        return "UTF-8";
    }
}
