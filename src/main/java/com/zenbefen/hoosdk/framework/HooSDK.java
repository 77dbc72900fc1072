/*
 * Process-wide entry point that sets up the uni mini program runtime and opens a mini program from
 * a URL. initialize stores the app credentials, queries app info in the background, registers the
 * expand module, modules and components with HooWgtDownloader, and initializes DCUniMPSDK once.
 * openDravoNor parses the URL into the shared HooConfigure. tryToOpenCacheWgt then either starts
 * HooWgtDownloader or calls releaseDravoNorWithPath, which opens an already released run directory
 * directly or releases the wgt first and opens it from ReleaseCallback. The single instance from
 * getInstance keeps the opened IUniMP handle that close, hide, show and sendHooEvent act on.
 */
package com.zenbefen.hoosdk.framework;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import core.HooConfigure;
import core.HooWgtDownloader;

import interceptor.CommonParamsInterceptor;
import interceptor.HeaderInterceptor;
import interceptor.LoggingInterceptor;
import interceptor.SignInterceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.hoobase.util.HooFileUtils;
import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.framework.module.AbsHooExpandModule;
import com.zenbefen.hoosdk.framework.module.HooModule;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;
import com.taobao.weex.common.WXException;

import appinfo.DravoNorInfoApi;

import exception.HooInitException;

import mapper.ResponseMapper;

import net.HooBaseUrl;

import app.util.JsonUtils;

import util.HooAppPrefs;
import util.HooLog;
import util.HooPaths;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HooSDK {

    private static final String TAG = "HooSDK";

    /**
     * Application context set by initialize; it stays null until then, and openWgtInternal and the
     * downloader calls pass it on.
     */
    private Context mContext;
    /**
     * Handle of the most recently opened mini program, replaced on each open; while it is null,
     * close, hide, show and sendHooEvent return false.
     */
    private IUniMP mIUniMP;
    /**
     * Starts at false and is posted true by openWgtInternal after each open attempt made with
     * needOfFinish set.
     */
    private final MutableLiveData<Boolean> mFinishLiveData = new MutableLiveData<>(false);

    /**
     * App info from the query started in initialize, parsed into JSON only when the response code
     * is 200; it stays null until that callback succeeds.
     */
    public JSONObject mDravoNorConfigs;

    private boolean mUserPrivacy = false;

    /**
     * Shared state for the current open: app id and secret, mini program id, debug flag and open
     * configuration. The mini program id keys every cached path and version lookup in this class.
     */
    private final HooConfigure mHooConfigure = new HooConfigure();

    /**
     * Set by registerHooModule. When it is non-null at initialize time it is registered instead of
     * the init config's expand module, so it must be set before initialize.
     */
    public Class<? extends HooExpandModule> mBaseModule;

    private AbsHooExpandModule mAbsHooExpandModule;

    /**
     * Uses a default HooSdkInitConfig and no init callback.
     */
    public void initialize(Context context, String appId, String appSecret) {
        initialize(context, appId, appSecret, new HooSdkInitConfig.Builder().build(), null);
    }

    /**
     * 打开小程序
     */
    public void openDravoNor(String url) {
        // Only logs whether the URL is a debug or open link; an invalid URL is still parsed and
        // opened below.
        if (HooPaths.isDebugUrl(url) || HooPaths.isOpenUrl(url)) {
            HooLog.info("打开的小程序链接", "url = " + url);
        } else {
            HooLog.debug("打开的小程序链接无效", "url = " + url);
        }

        HooSDK sdk = getInstance();
        // A debug URL makes tryToOpenCacheWgt delete the cached wgt and download again, instead of
        // checking for updates.
        boolean isDebug = HooPaths.isDebugUrl(url);

        // 配置存储
        mHooConfigure.setDebug(isDebug);
        // The mini program id must be stored before tryToOpenCacheWgt, because the cache path and
        // version lookups are keyed by getDravoNorId().
        mHooConfigure.setDravoNorId(HooPaths.parseDravoNorId(url));

        HooOpenConfigure configure = new HooOpenConfigure();
        // 需解析redirect_path
        if (HooPaths.hasRedirectPath(url)) {
            configure.setRedirectPath(HooPaths.parseRedirectPath(url));
        }
        // Extra data is set on every call, while the redirect path is set only when the URL
        // carries one.
        configure.setExtraData(HooPaths.parseExtraData(url));
        // Replaces any open configuration left from an earlier call; openWgtInternal later hands
        // it to the runtime.
        sdk.setHooOpenConfigure(configure);

        // 尝试打开缓存的小程序，否则走下载
        tryToOpenCacheWgt();
    }

    public void initialize(Context context, String appId, String appSecret, HooIDCUniMPPreInitCallback callback) {
        initialize(context, appId, appSecret, new HooSdkInitConfig.Builder().build(), callback);
    }

    /**
     * 此方法已废弃
     *
     * @deprecated 请使用 {@link #initialize(Context, String, String, HooSdkInitConfig, HooIDCUniMPPreInitCallback)}
     */
    @Deprecated
    public void initialize(Context context, String appId, String appSecret, boolean isEnableBackground) {
        initialize(context, appId, appSecret, isEnableBackground, null);
    }

    /**
     * 此方法已废弃
     *
     * @deprecated 请使用 {@link #initialize(Context, String, String, HooSdkInitConfig, HooIDCUniMPPreInitCallback)}
     */
    @Deprecated
    public void initialize(Context context, String appId, String appSecret,
            Map<String, Class<? extends HooModule>> customHooModule) {
        initialize(context, appId, appSecret, false, customHooModule);
    }

    /**
     * 此方法已废弃
     *
     * @deprecated 请使用 {@link #initialize(Context, String, String, HooSdkInitConfig, HooIDCUniMPPreInitCallback)}
     */
    @Deprecated
    public void initialize(Context context, String appId, String appSecret, boolean isEnableBackground,
            Map<String, Class<? extends HooModule>> customHooModule) {
        initialize(context, appId, appSecret, isEnableBackground, customHooModule, "");
    }

    /**
     * 此方法已废弃
     *
     * @deprecated 请使用 {@link #initialize(Context, String, String, HooSdkInitConfig, HooIDCUniMPPreInitCallback)}
     */
    @Deprecated
    public void initialize(Context context, String appId, String appSecret, boolean isEnableBackground,
            Map<String, Class<? extends HooModule>> customHooModule, String customOAID) {
        // Maps the legacy arguments onto a builder; the other fields keep their builder defaults,
        // for example capsule on and font size 22px.
        initialize(context, appId, appSecret, new HooSdkInitConfig.Builder().setCustomOAID(customOAID).setCustomHooModules(customHooModule).setEnableBackground(isEnableBackground).build(), null);
    }

    /**
     * 初始化小程序必要配置
     *
     * @param appId     小程序拿到的appId
     * @param appSecret 小程序拿到的appSecret
     * @param config    初始化配置内容
     */
    public void initialize(Context context, String appId, String appSecret, HooSdkInitConfig config, HooIDCUniMPPreInitCallback callback) {
        // Both credentials are required; an empty or null value throws before any state is
        // changed.
        if (TextUtils.isEmpty(appId)) {
            throw new HooInitException("appId is empty!!");
        }
        if (TextUtils.isEmpty(appSecret)) {
            throw new HooInitException("appSecret is empty!!");
        }

        // A null config behaves like an untouched Builder.
        if (config == null) {
            config = new HooSdkInitConfig.Builder().build();
        }

        // An empty base URL keeps whatever HooBaseUrl.baseUrl already holds; a non-empty one
        // replaces that static value.
        if (!TextUtils.isEmpty(config.getHooBaseUrl())) {
            HooBaseUrl.baseUrl = config.getHooBaseUrl();
        }

        // Keeping the application context means the singleton does not hold on to an Activity that
        // was passed in.
        mContext = context.getApplicationContext();

        // Preferences must be ready before the cached path and version lookups made when a mini
        // program is opened.
        HooAppPrefs.getInstance().init(context);
        mHooConfigure.setAppId(appId);
        mHooConfigure.setAppSecret(appSecret);

        // 获取App的信息配置
        DravoNorInfoApi.getInstance().queryDefaultAppInfo(new NetworkCallback<DravoNorInfoResult>() {

            @Override
            public ResponseMapper<String, DravoNorInfoResult> getMapper() {
                return null;
            }

            @Override
            public void onSuccess(DravoNorInfoResult result) {
                // A null result or a code other than 200 leaves mDravoNorConfigs unchanged, and a
                // parse failure is only logged.
                if (result != null && result.getCode() == 200) {
                    String resultJsonStr = JsonUtils.INSTANCE.toJson(result.getHooResult());

                    try {
                        HooLog.error(TAG, "获取Hoo小程序配置成功");
                        mDravoNorConfigs = JSON.parseObject(resultJsonStr);
                    } catch (Exception e) {
                        HooLog.exception(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(DravoNorInfoResult result) {
                HooLog.error(TAG, "获取Hoo小程序配置失败" + result);
            }
        });

        // Exactly one expand module is registered, in this order of priority: the one from
        // registerHooModule, then the config's, then HooExpandModule itself. A config built
        // without setHooExpandModule has null here and takes the last branch.
        if (mBaseModule != null) {
            HooWgtDownloader.registerExpandModule(mBaseModule);
        } else {
            if (config.getHooExpandModule() != null) {
                HooWgtDownloader.registerExpandModule(config.getHooExpandModule());
            } else {
                HooWgtDownloader.registerExpandModule(HooExpandModule.class);
            }
        }

        // Each name-to-class pair is registered; a null or empty map registers nothing.
        if (config.getCustomHooModules() != null && !config.getCustomHooModules().isEmpty()) {
            for (String key : config.getCustomHooModules().keySet()) {
                HooWgtDownloader.registerModule(key, config.getCustomHooModules().get(key));
            }
        }

        if (config.getCustomHooComponents() != null && !config.getCustomHooComponents().isEmpty()) {
            for (String key : config.getCustomHooComponents().keySet()) {
                HooWgtDownloader.registerComponent(key, config.getCustomHooComponents().get(key));
            }
        }

        // The runtime is initialized only when it reports that it is not yet initialized.
        // Otherwise the settings below are ignored and callback is never invoked.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            DCSDKInitConfig.Builder builder = new DCSDKInitConfig.Builder();
            if (!TextUtils.isEmpty(config.getCustomOAID())) {
                builder.setCustomOAID(config.getCustomOAID());
            }
            DCUniMPSDK.getInstance().initialize(context, builder
                    .setEnableBackground(config.isEnableBackground())
                    .setCapsule(config.isCapsule())
                    .setMenuDefFontColor(config.getMenuDefFontColor())
                    .setMenuDefFontSize(config.getMenuDefFontSize())
                    .setMenuDefFontWeight(config.getMenuDefFontWeight())
                    .setMenuActionSheetItems(config.getSheetItems())
                    .build(), new IDCUniMPPreInitCallback() {
                @Override
                public void onInitFinished(boolean isSuccess) {
                    // The callback is optional; success or failure is passed through unchanged.
                    if (callback != null) {
                        callback.onInitFinished(isSuccess);
                    }
                }
            });
        }
    }

    /**
     * Copies extra data, redirect path and arguments from the open configuration into the
     * runtime's open options.
     */
    private UniMPOpenConfiguration generateUniOpenCfg(final HooOpenConfigure hooConfigure) {
        //传入打开配置
        UniMPOpenConfiguration mOptions = new UniMPOpenConfiguration();
        mOptions.extraData = hooConfigure.getExtraData();
        mOptions.redirectPath = hooConfigure.getRedirectPath();
        mOptions.arguments = hooConfigure.getArguments();
        return mOptions;
    }

    /**
     * Opens the released app at runAppPath, with the stored open configuration if one was set. It
     * is called directly when the run directory is current, or from OpenAfterReleaseTask after a
     * release.
     */
    final void openWgtInternal(String runAppPath, final boolean needOfFinish) {
        HooOpenConfigure openConfig = mHooConfigure.getOpenConfigure();
        try {
            HooLog.info(TAG, "openWgtInternal ---- " + "开始启动小程序" + " closeWelcome: " +
                    needOfFinish);
            if (openConfig != null) {
                mIUniMP = DCUniMPSDK.getInstance().openUniMP(mContext, runAppPath,
                        generateUniOpenCfg(openConfig));
            } else {
                mIUniMP = DCUniMPSDK.getInstance().openUniMP(mContext, runAppPath);
            }
            // Records the root path plus the wgt path derived from runAppPath under the current
            // mini program id; tryToOpenCacheWgt reads it back on the next open.
            HooAppPrefs.saveCachedWgtPath(getInstance().getDravoNorId(), HooPaths.getRootPath() + HooPaths.getWgtPath(runAppPath));
        } catch (Exception e) {
        }
        // With needOfFinish false, as on the cached path taken by tryToOpenCacheWgt, no finish
        // signal is sent.
        if (needOfFinish) {
            getInstance().getFinishLiveData().postValue(true);
        }
    }

    /**
     * Chooses between downloading and using the cached wgt. The saved path comes from preferences
     * under the current mini program id, and an empty string means nothing was saved.
     */
    private void tryToOpenCacheWgt() {
        String wgtCachePath = HooAppPrefs.getCachedWgtPath(getInstance().getDravoNorId(), "");
        HooLog.info(TAG, "本地wgt文件缓存路径: " + wgtCachePath);
        // A debug mini program never reuses its cache: the file is deleted and a fresh download is
        // started.
        if (mHooConfigure.isDebugDravoNor()) {
            // 体验版删除本地缓存
            HooLog.info(TAG, "↓↓↓该小程序是体验版本↓↓↓");
            HooFileUtils.delete(new File(wgtCachePath));
            HooWgtDownloader.start(mContext);
        } else {
            HooLog.info(TAG, "↓↓↓该小程序是正式版本↓↓↓");
            File cachedFile = new File(wgtCachePath);
            // 判断更新
            HooWgtDownloader.checkUpdate(isUpdate -> {
                // In the update callback, an available update or a missing cached file starts a
                // download; otherwise the cached wgt is released or opened without the finish
                // signal.
                HooLog.info(TAG, "检查HooApp版本 isUpdate = " + isUpdate + " isExistWgtFile: " + isExistWgtFile(wgtCachePath,
                        cachedFile));
                //isUpdate true 有版本更新
                //没有升级版本，但最新本地文件不存在 联网下载
                if (isUpdate || isExistWgtFile(wgtCachePath, cachedFile)) {
                    HooWgtDownloader.start(mContext);
                } else {
                    // 直接打开
                    releaseDravoNorWithPath(wgtCachePath, false);
                }
            });
        }
    }

    /**
     * Returns true when there is no usable cached file, either because the saved path is empty or
     * because nothing exists at it. For example, path "" gives true, so a download starts.
     */
    private static boolean isExistWgtFile(String wgtCachePath, File cachedFile) {
        return TextUtils.isEmpty(wgtCachePath) || !cachedFile.exists();
    }

    /**
     * 加载HooApp小程序，若已有小程序缓存运行目录则直接打开
     *
     * @param localWgtPath 本地wgt文件路径
     */
    public void releaseDravoNorWithPath(String localWgtPath, boolean needOfFinish) {
        UniMPReleaseConfiguration uniConfig = new UniMPReleaseConfiguration();
        uniConfig.wgtPath = localWgtPath;
        // The run directory is derived from the mini program id, so setDravoNorId must have run
        // first.
        String runAppPath = HooPaths.getAppRunPath(mHooConfigure.getDravoNorId());
        // The app is opened directly only when this directory already exists and checkCacheVersion
        // reports no change.
        boolean existsApp = DCUniMPSDK.getInstance().isExistsApp(runAppPath);

        HooLog.info(TAG, "打开小程序,有缓存直接走缓存 existsApp: " + existsApp +
                "  checkCacheVersion(): " + checkCacheVersion());
        // 若小程序的缓存目录已经释放过了 && 缓存版本等于app版本
        if (existsApp && !checkCacheVersion()) {
            //直接打开小程序
            HooLog.info(TAG, "open directly");
            // The run directory is current, so nothing is released.
            openWgtInternal(runAppPath, needOfFinish);
            return;
        }
        // The app is opened later by ReleaseCallback, and only if the release reports code 1.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(runAppPath, uniConfig, new ReleaseCallback(this,
                runAppPath, needOfFinish));
    }

    /**
     * Defaults needOfFinish to true, so external callers get the finish signal after opening.
     */
    public void releaseDravoNorWithPath(String localWgtPath) {
        releaseDravoNorWithPath(localWgtPath, true);
    }

    /**
     * 获取上下文
     */
    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * 退出当前小程序
     */
    public boolean close() {
        // Returns false when nothing has been opened yet.
        if (mIUniMP != null) {
            HooLog.log("关闭小程序");
            return mIUniMP.closeUniMP();
        }
        return false;
    }

    /**
     * 隐藏当前小程序
     */
    public boolean hide() {
        if (mIUniMP != null) {
            HooLog.log("隐藏小程序");
            return mIUniMP.hideUniMP();
        }

        return false;
    }

    /**
     * 显示小程序
     */
    public boolean show() {
        if (mIUniMP != null) {
            HooLog.log("显示小程序");
            return mIUniMP.showUniMP();
        }
        return false;
    }

    /**
     * Hoo重写扩展组件注册方法
     *
     * @param name  组件名称
     * @param clazz 组件类
     */
    public void registerComponent(String name, Class<? extends HooComponent> clazz) throws WXException {
        HooWgtDownloader.registerComponent(name, clazz);
    }

    /**
     * Hoo重写扩展模块注册方法
     *
     * @param name  模块名称
     * @param clazz 模块类
     */
    public void registerModule(String name, Class<? extends HooModule> clazz) {
        HooWgtDownloader.registerModule(name, clazz);
    }

    /**
     * Hoo重写扩展模块注册方法
     *
     * @param clazz 模块类
     */
    public void registerHooModule(Class<? extends HooExpandModule> clazz) {
        // Only stored here; it takes effect at the next initialize, where it overrides the init
        // config's expand module.
        mBaseModule = clazz;
    }

    public MutableLiveData<Boolean> getFinishLiveData() {
        return mFinishLiveData;
    }

    public String getAppId() {
        return mHooConfigure.getAppId();
    }

    public String getAppSecret() {
        return mHooConfigure.getAppSecret();
    }

    public String getAppVersion() {
        return mHooConfigure.getAppVersion();
    }

    public String getDravoNorId() {
        return mHooConfigure.getDravoNorId();
    }

    public boolean isDebugDravoNor() {
        return mHooConfigure.isDebugDravoNor();
    }

    private HooSDK() {
    }

    /**
     * Returns true when the latest known version differs from the one last released to the run
     * directory. Dots are stripped and the rest is parsed as an int: for example, latest "1.0.2"
     * and running "1.0.1" become 102 and 101, so the wgt is released again. With nothing stored,
     * both default to "0" and compare equal. Versions must be dotted digit strings or parseInt
     * throws.
     */
    private boolean checkCacheVersion() {
        String appId = getInstance().getDravoNorId();
        String lastVersion = HooAppPrefs.getLatestVersion(appId, "0");
        String runningVersion = HooAppPrefs.getRunAppVersion(appId, "0");
        lastVersion = lastVersion.replace(".", "");
        runningVersion = runningVersion.replace(".", "");
        return Integer.parseInt(lastVersion) != Integer.parseInt(runningVersion);
    }

    /**
     * Runs after a successful release so that the running version matches the latest one and later
     * checkCacheVersion calls report no change. An empty latest version leaves the stored running
     * version as it is.
     */
    final void updateRunAppVersion() {
        String appId = getInstance().getDravoNorId();
        String lastVersion = HooAppPrefs.getLatestVersion(appId, "");
        if (!TextUtils.isEmpty(lastVersion)) {
            HooAppPrefs.saveRunAppVersion(appId, lastVersion);
        }
    }

    /**
     * Opens by id with a prepared configuration and no URL parsing; the debug flag keeps whatever
     * value the last URL open set.
     */
    private void openDravoNor(String appId, HooOpenConfigure configure) {
        HooSDK sdk = getInstance();
        mHooConfigure.setDravoNorId(appId);
        sdk.setHooOpenConfigure(configure);
        tryToOpenCacheWgt();
    }

    /**
     * Returns a new list on each call, holding the header, common params, sign and logging
     * interceptors in that order.
     */
    public List<?> getInterceptors() {
        List<Object> interfaces = new ArrayList<>();
        interfaces.add(new HeaderInterceptor());
        interfaces.add(new CommonParamsInterceptor());
        interfaces.add(new SignInterceptor());
        interfaces.add(new LoggingInterceptor());
        return interfaces;
    }

    public void setUserPrivacy(boolean privacy) {
        mUserPrivacy = privacy;
    }

    public boolean isUserPrivacy() {
        return mUserPrivacy;
    }

    /**
     * 自定义更多menu  click事件
     */
    public void setDefMenuButtonClickCallBack(final IHooMenuButtonClickCallBack callback) {
        // Replaces the runtime's menu click listener; with a null callback, clicks are ignored.
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {
            @Override
            public void onClick(String appId, String itemId) {
                if (callback != null) {
                    callback.onClick(appId, itemId);
                }
            }
        });
    }

    //主动向小程序发送事件通知。success 是否通知成功
    public boolean sendHooEvent(String eventName, Object data) {
        // Events go only to a mini program that is running; otherwise nothing is sent and false is
        // returned.
        if (mIUniMP != null && mIUniMP.isRunning()) {
            return mIUniMP.sendUniMPEvent(eventName, data);
        }
        return false;
    }

    public void setHooOpenConfigure(HooOpenConfigure uniOpenConfig) {
        mHooConfigure.setOpenConfigure(uniOpenConfig);
    }

    public void setOnHooEventCallback(final HooEventCallback eventCallback) {
        // Each runtime event is forwarded to eventCallback, which can reply through a
        // HooJsCallback that invokes the runtime's JS callback. eventCallback is used without a
        // null check, so it must be non-null when an event arrives.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback
                    dcUniMPJSCallback) {
                eventCallback.onHooEventReceive(appId, event, data, new HooJsCallback() {
                    @Override
                    public void invoke(Object result) {
                        dcUniMPJSCallback.invoke(result);
                    }
                });
            }
        });
    }

    /**
     * INSTANCE is created when this holder class is first used, which the JVM does once, so
     * getInstance always returns the same object.
     */
    public static class InstanceHolder {
        public static final HooSDK INSTANCE = new HooSDK();

        public static HooSDK get() {
            return INSTANCE;
        }
    }

    public static HooSDK getInstance() {
        return InstanceHolder.get();
    }

    @Deprecated
    public void setAbsHooExpandModule(AbsHooExpandModule hooExpandModule) {
        // Only stored and returned; nothing else in this class reads it.
        mAbsHooExpandModule = hooExpandModule;
    }

    @Deprecated
    public AbsHooExpandModule getAbsHooExpandModule() {
        return mAbsHooExpandModule;
    }
}
