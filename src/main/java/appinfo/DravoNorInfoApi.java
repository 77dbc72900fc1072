/*
 * Builds query parameters for app-configuration requests and hands them to NetworkManager, which
 * runs them off the calling thread. Every request passes its callback through wrapCallback first,
 * so a successful DravoNorInfoResult goes to HooPaths.clearCachesOnErrorCode before the caller
 * sees it. The four query methods differ only in endpoint and parameters, and
 * queryAppInfoByVersion delegates to queryAppInfoWithConfig with no custom config.
 */
package appinfo;

import com.zenbefen.hoonet.framework.CustomNetworkConfig;
import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;

import config.ApiUrls;
import util.HooPaths;
import http.Method;
import mapper.ResponseMapper;

import java.util.HashMap;
import java.util.Map;

public class DravoNorInfoApi {

    public DravoNorInfoApi() {
    }

    /**
     * Returns the single instance held by InstanceHolder, created when that holder class is first
     * initialized.
     */
    public static DravoNorInfoApi getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取配置文件
     */
    public void queryAppInfo(String code, NetworkCallback<DravoNorInfoResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("application_key", code);

        NetworkManager.getInstance().request(Method.GET, ApiUrls.getAppInfoPath(), params, wrapCallback(callback));
    }

    /**
     * 获取配置文件
     */
    public void queryAppInfoDebug(String code, boolean debug, NetworkCallback<DravoNorInfoResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("application_key", code);
        // The flag is sent as "1" for true and "0" for false, so debug=true yields debug=1.
        params.put("debug", debug ? "1" : "0");

        NetworkManager.getInstance().request(Method.GET, ApiUrls.getDebugAppInfoPath(), params, wrapCallback(callback));
    }

    /**
     * 获取配置文件
     */
    public void queryAppInfoWithConfig(String code, boolean debug, String version,
                                       CustomNetworkConfig config,
                                       NetworkCallback<DravoNorInfoResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("application_key", code);
        params.put("debug", debug ? "1" : "0");
        params.put("version", version);

        // Only this query passes a CustomNetworkConfig through to the client. A null config, as
        // queryAppInfoByVersion sends, matches the four-argument request overload.
        NetworkManager.getInstance().request(Method.GET, ApiUrls.getVersionAppInfoPath(), params,
                config, wrapCallback(callback));
    }

    /**
     * 获取默认的app配置文件
     */
    public void queryDefaultAppInfo(NetworkCallback<DravoNorInfoResult> callback) {
        // No parameters are sent here, and the map argument is null rather than empty.
        NetworkManager.getInstance().request(Method.GET, ApiUrls.getDefaultAppInfoPath(), null,
                wrapCallback(callback));
    }

    /**
     * 下载文件
     */
    public void downloadFile(String fromUrl, String toDir, String fileName, NetworkCallback<Boolean> callback) {
        // NetworkManager wraps this callback again so that it runs on the main thread.
        NetworkManager.getInstance().download2(fromUrl, toDir, fileName,
                wrapCallback(callback));
    }

    /**
     * 查询升级
     */
    public void queryAppInfoByVersion(String code, boolean debug, String version,
                                      NetworkCallback<DravoNorInfoResult> callback) {
        queryAppInfoWithConfig(code, debug, version, null, callback);
    }

    /**
     * Tolerates a null delegate: failures and successes are dropped, and getMapper returns null.
     * NetworkManager wraps the result again and supplies its own mapper, so the mapper returned
     * here is not the one those paths hand to the client.
     */
    public final <T> NetworkCallback<T> wrapCallback(NetworkCallback<T> delegate) {
        return new NetworkCallback<T>() {

            @Override
            public void onFailure(T result) {
                if (delegate != null) {
                    delegate.onFailure(result);
                }
            }

            @Override
            public void onSuccess(T result) {
                // Only DravoNorInfoResult payloads trigger cache clearing; the Boolean results from
                // downloadFile pass straight through. Clearing runs before the delegate is called.
                if (result instanceof DravoNorInfoResult) {
                    HooPaths.clearCachesOnErrorCode((DravoNorInfoResult) result);
                }

                if (delegate != null) {
                    delegate.onSuccess(result);
                }
            }

            @Override
            public ResponseMapper<String, T> getMapper() {
                return delegate != null ? delegate.getMapper() : null;
            }
        };
    }

    public static class InstanceHolder {

        public static final DravoNorInfoApi INSTANCE = new DravoNorInfoApi();

        public static DravoNorInfoApi getInstance() {
            return INSTANCE;
        }
    }

}
