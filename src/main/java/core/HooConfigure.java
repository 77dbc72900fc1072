/*
 * Mutable holder for the SDK's credentials and the mini program to open, filled through setters
 * before use. Only the app version is not stored: getAppVersion asks HooPaths on every call.
 */
package core;

import com.zenbefen.hoosdk.framework.HooOpenConfigure;

import util.HooPaths;

/**
 * Settings of the Hoo SDK: the host app's id and secret, and the mini program being opened (its
 * id, whether it is the debug version, and its open options).
 */
public class HooConfigure {

    private String mAppId;
    private String mAppSecret;
    private String mDravoNorId;
    /**
     * False until setDebug(true) is called.
     */
    private boolean mDebug;
    /**
     * Null until setOpenConfigure is called.
     */
    private HooOpenConfigure mOpenConfigure;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        mAppSecret = appSecret;
    }

    /**
     * The host app's version name.
     */
    public String getAppVersion() {
        // Not cached, so a changed version name shows up on the next call.
        return HooPaths.getAppVersionName();
    }

    public String getDravoNorId() {
        return mDravoNorId;
    }

    public void setDravoNorId(String dravoNorId) {
        mDravoNorId = dravoNorId;
    }

    public boolean isDebugDravoNor() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public HooOpenConfigure getOpenConfigure() {
        return mOpenConfigure;
    }

    public void setOpenConfigure(HooOpenConfigure openConfigure) {
        mOpenConfigure = openConfigure;
    }
}
