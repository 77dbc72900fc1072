/*
 * Receives the runtime's result after HooSDK releases a wgt into a run directory. Only code 1
 * counts as success: it first records the latest version as the running one, then posts
 * OpenAfterReleaseTask to open the app. Any other code does nothing, so the app is not opened.
 */
package com.zenbefen.hoosdk.framework;

import util.HooLog;

import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;

import util.MainThreadExecutor;

public class ReleaseCallback implements IUniMPReleaseCallBack {

    public final HooSDK sdk;
    /**
     * Receives runAppPath from releaseDravoNorWithPath, meaning the run directory that
     * openWgtInternal opens.
     */
    public final String wgtPath;
    public final boolean closeWelcome;

    @Override
    public void onCallBack(int code, Object pArgs) {
        if (code == 1) {
            HooLog.info("HooSDK", "openDravoNorWithPath ---- " + "释放wgt完成");
            sdk.updateRunAppVersion();
            MainThreadExecutor.getInstance().post(new OpenAfterReleaseTask(this));
        }
    }

    /**
     * @param sdk          HooSDK
     * @param wgtPath      文件路径
     * @param closeWelcome true 关闭 false 不关闭
     */
    public ReleaseCallback(HooSDK sdk, String wgtPath, boolean closeWelcome) {
        this.sdk = sdk;
        this.wgtPath = wgtPath;
        this.closeWelcome = closeWelcome;
    }
}
