/*
 * Sends HTTP requests over HttpURLConnection and reports through a NetworkCallback. The Builder
 * fills one NetworkConfig that the client keeps as shared state. get and post both go through
 * request: it resolves the URL against the base URL, applies per-request overrides to a copy,
 * sends params as a query string or a JSON body, reads the whole reply, maps it with the
 * callback's mapper and calls onSuccess. An IOException instead calls onFailure(null). download
 * saves the reply to a file and maps the save result. Header methods change the shared config, so
 * they affect every later request.
 */
package com.zenbefen.hoonet.framework;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import mapper.ResponseMapper;
import storage.HttpMethod;
import exception.MapperException;
import config.NetworkConfig;

//通过httpurlconnection同步发起请求
public class HttpClient implements INetworkClient {

    private UrlConnectionPool mConnectionPool;

    private NetworkConfig mConfig;

    /**
     * Instances come only from Builder.build, which sets both the config and the connection pool.
     */
    private HttpClient() {

    }

    public static class Builder {

        private NetworkConfig mConfig;

        public Builder() {
            mConfig = new NetworkConfig();
        }

        /**
         * The client gets this Builder's own NetworkConfig, not a copy, so setter calls made on
         * the Builder after build still change the built client.
         */
        public HttpClient build() {
            HttpClient httpClient = new HttpClient();
            httpClient.mConfig = mConfig;
            httpClient.mConnectionPool = new UrlConnectionPool();
            return httpClient;
        }

        public Builder setBaseUrl(String baseUrl) {
            mConfig.setBaseUrl(baseUrl);
            return this;
        }

        public Builder setConnectTimeOut(int connectTimeOut) {
            mConfig.setConnectTimeOut(connectTimeOut);
            return this;
        }

        public Builder setReadTimeOut(int readTimeOut) {
            mConfig.setReadTimeOut(readTimeOut);
            return this;
        }

        public Builder addHeader(String name, String value) {
            mConfig.addHeader(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            mConfig.addHeaders(headers);
            return this;
        }

        public Builder clearHeaders() {
            mConfig.clearHeaders();
            return this;
        }
    }

    private String checkUrl(String url) {
        // Any URL not starting with "http" (which covers "https") is appended to the base URL as
        // is: base "B/" and "user" give "B/user". Null or empty URLs pass through unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return mConfig.getBaseUrl() + url;
        }
        return url;
    }

    private String formatGetUrlStr(String baseUrl, Map<String, String> params) {
        // With no params the URL is returned untouched, so no bare "?" is added.
        if (TextUtils.isEmpty(baseUrl) || params == null || params.size() < 1) return baseUrl;
        StringBuilder url = new StringBuilder(baseUrl);
        // A url that already has a query gets the pairs after an "&", e.g. "a?x=1" with {y:2}
        // becomes "a?x=1&y=2".
        if (!baseUrl.contains("?")) {
            url.append("?");
        } else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
            url.append("&");
        }
        for (String key : params.keySet()) {
            url.append(Uri.encode(key)).append("=").append(Uri.encode(params.get(key))).append("&");
        }
        url.deleteCharAt(url.length() - 1);
        return url.toString();
    }

    private String mapToJson(Map<String, String> params) {
        // Null params still send "{}" as the POST body.
        return params == null ? "{}" : new JSONObject(params).toString();
    }

    private <R> void request(HttpMethod method, boolean withBody, String url, Map<String, String> params,
                                    CustomNetworkConfig customNetworkConfig, NetworkCallback<R> callback) {
        // Overrides go into a copy of the client's config, so they hold for this request only.
        NetworkConfig config = customNetworkConfig != null ? mConfig.copy() : mConfig;
        if (customNetworkConfig != null) {
            // Zero means "not set" and keeps the client's timeout; the same holds for the read
            // timeout below.
            if (customNetworkConfig.mConnectTimeOut != 0) {
                config.setConnectTimeOut(customNetworkConfig.mConnectTimeOut);
            }
            if (customNetworkConfig.mReadTimeOut != 0) {
                config.setReadTimeOut(customNetworkConfig.mReadTimeOut);
            }
            if (customNetworkConfig.mHeaders != null && !customNetworkConfig.mHeaders.isEmpty()) {
                // Override headers are merged into the copied client headers rather than replacing
                // them.
                config.addHeaders(customNetworkConfig.mHeaders);
            }
        }
        String checkUrl = checkUrl(url);
        BufferedWriter writer = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        StringBuilder resp = new StringBuilder();
        try {
            // Only GET puts params in the query; POST carries them as the JSON body written below.
            String finalUrl = method.equals(HttpMethod.GET) ? formatGetUrlStr(checkUrl, params) : checkUrl;
            URL httpUrl = new URL(finalUrl);
            connection = (HttpURLConnection) mConnectionPool.findHealthyConnection(httpUrl);
            connection.setConnectTimeout(config.getConnectTimeOut());
            connection.setReadTimeout(config.getReadTimeOut());
            Map<String, String> header = config.getHeaders();
            if (!header.isEmpty()) {
                for (String name : header.keySet()) {
                    String value = header.get(name);
                    connection.addRequestProperty(name, value);
                }
            }
            connection.setRequestMethod(method.name());
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // The body must be written before getInputStream, which sends the request and reads
            // the reply.
            if (withBody) {
                connection.setDoOutput(true);
                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), config.getCharset()));
                writer.write(mapToJson(params));
                writer.flush();
            }
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // readLine strips line breaks, so a multi-line reply reaches the mapper joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                resp.append(line);
            }
            ResponseMapper<String, R> mapper = callback.getMapper();
            if (mapper == null) {
                throw new MapperException("mapper cannot be null !!");
            }
            R result = (R) mapper.map(resp.toString());
            callback.onSuccess(result);
        } catch (IOException e) {
            callback.onFailure(null);
        } finally {
            // Runs on success and failure alike, freeing the connection and both streams.
            if (connection != null) {
                connection.disconnect();
            }
            closeStream(reader);
            closeStream(writer);
        }
    }

    /**
     * Creates the directory if needed and replaces any existing file of the same name. It copies
     * the stream in 1 KB chunks and returns false only when an IOException occurs. The caller
     * closes the input stream.
     */
    private Boolean saveFile(BufferedInputStream inputStream, String dirPath, String name) {
        File file = new File(dirPath);
        File target = new File(file, name);
        BufferedOutputStream saveStream = null;
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            if (target.exists()) {
                target.delete();
            }
            target.createNewFile();
            saveStream = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                saveStream.write(buffer, 0, len);
            }
            saveStream.flush();
        } catch (IOException e) {
            return false;
        } finally {
            if (saveStream != null) {
                try {
                    saveStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    /**
     * Uses only the client config, with no per-request overrides. saveFile handles its own write
     * errors, so a failed save reaches onSuccess as the mapped string "false", while connection
     * failures go to onFailure(null).
     */
    @Override
    public <R> void download(String url, Map<String, String> params, String saveDir, String fileName, NetworkCallback<R> callback) {
        String checkUrl = checkUrl(url);
        NetworkConfig config = mConfig;
        BufferedInputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            String finalUrl = formatGetUrlStr(checkUrl, params);
            URL httpUrl = new URL(finalUrl);
            connection = (HttpURLConnection) mConnectionPool.findHealthyConnection(httpUrl);
            connection.setConnectTimeout(config.getConnectTimeOut());
            connection.setReadTimeout(config.getReadTimeOut());
            Map<String, String> header = config.getHeaders();
            if (!header.isEmpty()) {
                for (String name : header.keySet()) {
                    String value = header.get(name);
                    connection.addRequestProperty(name, value);
                }
            }
            connection.setRequestMethod(HttpMethod.GET.name());
            connection.setDoInput(true);
            connection.setUseCaches(false);
            inputStream = new BufferedInputStream(connection.getInputStream());
            Boolean result = saveFile(inputStream, saveDir, fileName);
            ResponseMapper<String, R> mapper = callback.getMapper();
            if (mapper == null) {
                throw new MapperException("mapper cannot be null !!");
            }
            R response = (R) mapper.map(result.toString());
            callback.onSuccess(response);
        } catch (IOException e) {
            callback.onFailure(null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            closeStream(inputStream);
        }
    }

    /**
     * Null-safe; close errors are swallowed so cleanup in finally blocks never throws.
     */
    private void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {}
        }
    }

    /**
     * Changes the shared config, so every later request sends this header; a request with
     * overrides copies the headers as they are at call time.
     */
    @Override
    public void addHeader(String name, String value) {
        mConfig.addHeader(name, value);
    }

    @Override
    public void addHeaders(Map<String, String> headers) {
        mConfig.addHeaders(headers);
    }

    @Override
    public void clearHeaders() {
        mConfig.clearHeaders();
    }

    @Override
    public <R> void get(String url, Map<String, String> params, CustomNetworkConfig customNetworkConfig, NetworkCallback<R> callback) {
        request(HttpMethod.GET, false, url, params, customNetworkConfig, callback);
    }

    @Override
    public <R> void post(String url, Map<String, String> params, CustomNetworkConfig customNetworkConfig, NetworkCallback<R> callback) {
        request(HttpMethod.POST, true, url, params, customNetworkConfig, callback);
    }
}
