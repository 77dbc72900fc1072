/*
 * Runs the HTTP traffic behind DravoNorInfoApi with one shared client and a cached thread pool.
 * Each request or download first refreshes the common headers on the client and then submits the
 * call to the pool, so the caller's thread never blocks. The client's callback is wrapped so that
 * results are re-posted to the main thread. The same wrapper provides the mapper that turns the
 * response string into a DravoNorInfoResult, decrypting its inner payload, or into a Boolean.
 */
package appinfo;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.zenbefen.hoonet.framework.CustomNetworkConfig;
import com.zenbefen.hoonet.framework.HttpClient;
import com.zenbefen.hoonet.framework.INetworkClient;
import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.framework.HooSDK;
import com.zenbefen.hoosdk.model.DravoNorConfigInfo;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;

import config.ApiUrls;
import exception.RequestException;
import app.hooutil.CryptoUtil;
import util.HooLog;
import util.HooPaths;
import http.Method;
import mapper.ResponseMapper;
import net.HooBaseUrl;
import util.MainThreadExecutor;
import util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager {

    /**
     * Headers are applied to this shared client rather than passed with each call.
     */
    public final INetworkClient client;

    public final ExecutorService executor;

    public NetworkManager() {
        HttpClient.Builder builder = new HttpClient.Builder();
        // The base URL comes from HooBaseUrl, and the connect and read timeouts are both 20000.
        builder.setBaseUrl(HooBaseUrl.baseUrl)
                .setConnectTimeOut(20000)
                .setReadTimeOut(20000);

        client = builder.build();
        // A cached pool creates threads as needed and reuses idle ones, so concurrent requests are
        // not queued behind one another.
        executor = Executors.newCachedThreadPool();
    }

    public static NetworkManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 添加 Header
     */
    public final void addCommonHeaders() {
        // Called before each request and download, so the timestamp and its signature are fresh
        // for every call. The signature is HooPaths.md5Sign over the same millisecond timestamp
        // string sent in X-API-TIMESTAMP.
        Map<String, String> headers = new HashMap<>();

        headers.put("X-APP-ID", HooSDK.getInstance().getAppId());

        String timestamp = String.valueOf(System.currentTimeMillis());
        headers.put("X-API-TIMESTAMP", timestamp);
        headers.put("X-API-SIGNATURE", HooPaths.md5Sign(timestamp));

        headers.put("X-DEVICE-ID", "");
        headers.put("X-CITY-NAME", "");
        headers.put("X-MEMBER-ID", "");
        headers.put("X-ACCESS-TOKEN", "");

        headers.put("X-APP-VERSION", HooPaths.getAppVersionName());
        headers.put("X-CHANNEL-ID", "hmas");
        headers.put("X-DEVICE-TYPE", "android");


        // Device headers are merged last, so a key present in both maps would take the device
        // value.
        Map<String, String> headerMap = getDeviceHeaders();

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }

        client.addHeaders(headers);
    }

    /**
     * 获取设备头
     */
    public final Map<String, String> getDeviceHeaders() {
        Map<String, String> map = new HashMap<>();
        HooSDK hooSDK = HooSDK.getInstance();
        // Network type and SDK level are sent only when isUserPrivacy() returns true. Otherwise
        // the map is empty and no device header is added.
        if (hooSDK.isUserPrivacy()) {
            map.put("X-NET-TYPE", NetworkUtil.getNetworkType(hooSDK.getApplicationContext()));
            map.put("X-DEVICE-VERSION", String.valueOf(Build.VERSION.SDK_INT));
        }
        return map;
    }

    /**
     * 下载文件
     */
    public void download2(String url, String dirPath, String fileName,
                          NetworkCallback<Boolean> callback) {
        // Headers are refreshed on the calling thread, and the download itself runs on the pool.
        addCommonHeaders();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.download(url, null, dirPath, fileName, wrapBooleanCallback(callback));
            }
        });
    }

    /**
     * POST、GET 请求
     */
    public void request(final Method method, final String path, final Map<String, String> params,
                        final NetworkCallback<DravoNorInfoResult> callback) {
        // Same as the five-argument overload with a null CustomNetworkConfig.
        request(method, path, params, null, callback);
    }

    /**
     * POST、GET 请求
     */
    public void request(final Method method, final String path, final Map<String, String> params,
                        final CustomNetworkConfig config, NetworkCallback<DravoNorInfoResult> callback) {
        addCommonHeaders();

        // The wrapper is built once here and captured by the task, so the client's callbacks reach
        // the caller on the main thread.
        final NetworkCallback<DravoNorInfoResult> wrapped = wrapAppInfoCallback(callback);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                switch (method) {
                    case GET: {
                        client.get(path, params, config, wrapped);
                        break;
                    }
                    case POST: {
                        client.post(path, null, config, wrapped);
                        break;
                    }
                    default: {
                        // The exception is thrown on the pool thread, so neither the caller of
                        // request nor the callback receives it.
                        throw new RequestException("不支持的请求类型");
                    }
                }

            }
        });
    }

    /**
     * Re-posts onFailure and onSuccess to the main thread through MainThreadExecutor. It ignores
     * the delegate's own mapper and uses one that decodes the response instead. The delegate is
     * dereferenced without a check, so it must be non-null; DravoNorInfoApi always passes a
     * wrapper here.
     */
    public final NetworkCallback<DravoNorInfoResult> wrapAppInfoCallback(final NetworkCallback<DravoNorInfoResult> delegate) {
        return new NetworkCallback<DravoNorInfoResult>() {
            @Override
            public void onFailure(final DravoNorInfoResult result) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onFailure(result);
                    }
                });
            }

            @Override
            public void onSuccess(final DravoNorInfoResult result) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onSuccess(result);
                    }
                });
            }

            @Override
            public ResponseMapper<String, DravoNorInfoResult> getMapper() {
                return new ResponseMapper<String, DravoNorInfoResult>() {
                    @Override
                    public DravoNorInfoResult map(String data) {
                        DravoNorInfoResult infoResult;

                        try {
                            // Two-stage parse: the outer JSON envelope first, then its result
                            // field, decrypted and parsed as DravoNorConfigInfo.
                            infoResult = JSON.parseObject(data, DravoNorInfoResult.class);

                            String result = CryptoUtil.decrypt(infoResult.getResult());
                            // A failure in the inner parse is only logged. The envelope is still
                            // returned, with no DravoNorConfigInfo set.
                            try {
                                DravoNorConfigInfo appConfigInfo =
                                        JSON.parseObject(result, DravoNorConfigInfo.class);
                                infoResult.setHooResult(appConfigInfo);
                            } catch (Exception e) {
                                HooLog.logError("NetworkManager", e.getMessage(), e);
                            }

                        } catch (Exception e) {
                            // Any failure in the outer parse or in decrypting the result field
                            // yields a fresh result with code -1 and a parse-error message instead
                            // of propagating.
                            infoResult = new DravoNorInfoResult();
                            infoResult.setCode(-1);
                            infoResult.setMessage("数据解析异常");
                            HooLog.logError("NetworkManager", e.getMessage(), e);
                        }

                        // Apart from that -1 fallback, the code and message are whatever the
                        // parsed envelope carried.
                        return infoResult;
                    }
                };
            }
        };
    }

    /**
     * Applies the same main-thread re-posting to downloads. The mapper is Boolean.valueOf, so only
     * a response equal to "true", ignoring case, maps to true; anything else, including null, maps
     * to false.
     */
    public final NetworkCallback<Boolean> wrapBooleanCallback(final NetworkCallback<Boolean> delegate) {
        return new NetworkCallback<Boolean>() {
            @Override
            public void onFailure(final Boolean result) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onFailure(result);
                    }
                });
            }

            @Override
            public void onSuccess(final Boolean result) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onSuccess(result);
                    }
                });
            }

            @Override
            public ResponseMapper<String, Boolean> getMapper() {
                return new ResponseMapper<String, Boolean>() {
                    @Override
                    public Boolean map(String data) {
                        return Boolean.valueOf(data);
                    }
                };
            }
        };
    }


    /**
     * SingletonHolder
     */
    public static class InstanceHolder {

        /**
         * Created on first use of InstanceHolder, and JVM class initialization makes that creation
         * happen once even with concurrent callers.
         */
        public static final NetworkManager INSTANCE = new NetworkManager();

        public static NetworkManager getInstance() {
            return INSTANCE;
        }
    }
}
