/*
 * Connects the host to the mini-program engine: registration helpers add native modules and
 * components, start opens the welcome activity by class name, download fetches a wgt package and
 * hands the saved file to HooSDK, and checkUpdate asks the app-info API whether a newer version
 * exists. Failures in registration and download are only logged; a failed update check is reported
 * as false.
 */
package core;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.framework.HooComponent;
import com.zenbefen.hoosdk.framework.HooExpandModule;
import com.zenbefen.hoosdk.framework.HooSDK;
import com.zenbefen.hoosdk.framework.HooSDKEngine;
import com.zenbefen.hoosdk.framework.module.HooModule;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;

import appinfo.DravoNorInfoApi;
import mapper.ResponseMapper;
import util.HooAppPrefs;
import util.HooLog;
import util.HooPaths;

/**
 * Registers the host's modules and components with the mini-program engine, asks whether a mini
 * program has a newer version, starts its download through the welcome screen and downloads the
 * package.
 */
public class HooWgtDownloader {

    private static final String TAG = "HooWgtDownloader";

    /**
     * The name under which a mini program calls the host's expand module.
     */
    public static final String EXPAND_MODULE = "HooExpandModule";

    /**
     * The loading screen: it queries the mini program's package, downloads and opens it.
     */
    private static final String WELCOME_ACTIVITY = "com.zenbefen.hoosdk.framework.DravoNorWelcomeActivity";

    /**
     * Receives checkUpdate's answer, true only for a confirmed newer version.
     */
    public interface UpdateCallback {
        void onResult(boolean isUpdate);
    }

    public static void registerExpandModule(Class<? extends HooExpandModule> clazz) {
        // Registered under the fixed name EXPAND_MODULE, whatever the class.
        registerModule(EXPAND_MODULE, clazz);
    }

    public static void registerModule(String name, Class<? extends HooModule> clazz) {
        // A false return from HooSDKEngine.registerModule is only logged; the caller gets no
        // signal.
        if (!HooSDKEngine.registerModule(name, clazz)) {
            HooLog.error(TAG, "模块注册失败: " + name);
        }
    }

    public static void registerComponent(String name, Class<? extends HooComponent> clazz) {
        // WXException from the engine is caught and logged, so a failed component registration
        // does not stop the caller.
        try {
            WXSDKEngine.registerComponent(name, clazz);
        } catch (WXException e) {
            HooLog.logError(TAG, "组件注册失败: " + name, e);
        }
    }

    public static void start(Context context) {
        // setClassName names the activity as a string, so no compile-time reference to the welcome
        // class is needed; NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent().setClassName(context, WELCOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads a mini program's wgt package into dir (as getAppPath names it), then releases and
     * opens it; closeWelcome closes the welcome screen once it is open. A failed download only logs.
     */
    public static void download(String url, final String dravoNorId, final String dir, final boolean closeWelcome) {
        // dir and fileName are joined by plain string concatenation, so dir must end with a path
        // separator.
        final String fileName = HooPaths.getAppPath(dravoNorId);
        HooLog.info(TAG, "下载小程序包: " + url);
        DravoNorInfoApi.getInstance().downloadFile(url, dir, fileName, new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean saved) {
                // Only an explicit TRUE releases the package; false or null logs the saved path
                // instead.
                if (Boolean.TRUE.equals(saved)) {
                    HooSDK.getInstance().releaseDravoNorWithPath(dir + fileName, closeWelcome);
                } else {
                    HooLog.error(TAG, "小程序包保存失败: " + dir + fileName);
                }
            }

            @Override
            public void onFailure(Boolean saved) {
                HooLog.error(TAG, "小程序包下载失败: " + url);
            }

            @Override
            public ResponseMapper<String, Boolean> getMapper() {
                return null;
            }
        });
    }

    /**
     * Asks the app-info API whether a version newer than the running one exists; a failed request
     * counts as no update.
     */
    public static void checkUpdate(final UpdateCallback callback) {
        HooSDK sdk = HooSDK.getInstance();
        String id = sdk.getDravoNorId();
        // The query sends the running version stored for this id, or an empty string when none is
        // stored, together with the debug flag.
        DravoNorInfoApi.getInstance().queryAppInfoByVersion(id, sdk.isDebugDravoNor(),
                HooAppPrefs.getRunAppVersion(id, ""), new NetworkCallback<DravoNorInfoResult>() {
                    @Override
                    public void onSuccess(DravoNorInfoResult result) {
                        // All three must hold: code 200 with a hooResult whose newVersion is false
                        // yields false, as do code 500 or a null hooResult.
                        callback.onResult(result.getCode() == 200 && result.getHooResult() != null
                                && result.getHooResult().isNewVersion());
                    }

                    @Override
                    public void onFailure(DravoNorInfoResult result) {
                        callback.onResult(false);
                    }

                    @Override
                    public ResponseMapper<String, DravoNorInfoResult> getMapper() {
                        return null;
                    }
                });
    }
}
