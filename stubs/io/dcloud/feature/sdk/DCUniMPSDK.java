package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for DCloud's uni-app mini-program SDK (DCUniMPSDK, not served; its engine is a native
 * host program). It initializes and says so; releasing a wgt package that exists on disk marks its
 * run id as released (code 1), a missing one fails (-1); opening a mini-program throws, saying
 * that no mini-program engine runs on this host, so no menu clicks or events ever come.
 */
public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private final Set<String> mReleased = ConcurrentHashMap.newKeySet();
    private boolean mInitialized;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return mInitialized;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        mInitialized = true;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public boolean isExistsApp(String appid) {
        return mReleased.contains(appid);
    }

    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration config, IUniMPReleaseCallBack callback) {
        boolean exists = config.wgtPath != null && new File(config.wgtPath).isFile();
        if (exists) {
            mReleased.add(appid);
        }
        callback.onCallBack(exists ? 1 : -1, null);
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        return openUniMP(context, appid, null);
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        throw new Exception("no uni-app mini-program engine runs on this host: " + appid + " is not opened");
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
    }
}
