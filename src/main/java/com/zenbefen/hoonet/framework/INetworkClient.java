/*
 * Declares the client operations: GET and POST with optional per-request overrides, file download
 * into a directory, and header changes that last on the client. Results arrive through a
 * NetworkCallback.
 */
package com.zenbefen.hoonet.framework;

import java.util.Map;

public interface INetworkClient {

    <R> void get(String url, Map<String, String> params, CustomNetworkConfig customNetworkConfig, NetworkCallback<R> callback);

    <R> void post(String url, Map<String, String> params, CustomNetworkConfig customNetworkConfig, NetworkCallback<R> callback);

    <R> void download(String url, Map<String, String> params, String saveDir, String fileName, NetworkCallback<R> callback);

    void addHeader(String name, String value);

    void addHeaders(Map<String, String> headers);

    void clearHeaders();
}
