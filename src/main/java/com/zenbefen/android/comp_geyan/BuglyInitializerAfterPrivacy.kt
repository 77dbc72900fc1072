/*
 * Sets up Bugly crash reporting once the main config is ready. initializeInternal fills a
 * UserStrategy with the device id and, when basic info exists, the model, version and package
 * name. It then observes ConfigCenter.mainConfigReady. On each true value, it reads the Bugly app
 * id from main, then thirdpartySDK, then HGBugly, and initializes CrashReport with that strategy.
 */
package com.zenbefen.android.comp_geyan

import android.content.Context
import apk.install.CacheCleaner
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.ThirdSdkConfig
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.lib_base.base.BaseInitializer
import com.tencent.bugly.crashreport.CrashReport
import jc.AppLogger
import app.util.JsonUtils
import org.json.JSONObject

/**
 * <p>
 * <b>描述：</b> bugly 异常日志收集组件初始化<br/>
 */
class BuglyInitializerAfterPrivacy : BaseInitializer() {

    override fun initializeInternal(context: Context) {
        super.initializeInternal(context)

        // 注册Bugly异常监控
        val userInfo = CrashReport.UserStrategy(BaseApplication.getApplication())
        userInfo.deviceID = CacheCleaner.getClientId(BaseApplication.getApplication())
        val mainConfig = ConfigCenter.mainJson
        if (mainConfig != null) {
            if (mainConfig.basicInfo != null) {
                userInfo.deviceModel = CacheCleaner.getDeviceModel()
                // Joins the app version and build number with an underscore; for example, 2.3.0
                // and 45 give "2.3.0_45".
                userInfo.appVersion =
                    mainConfig.basicInfo!!.appVersion + "_" + mainConfig.basicInfo!!.buildNumber
                userInfo.appPackageName = BaseApplication.getApplication().packageName
            }
        }

        // The observer is not removed here, so each later true emission repeats the
        // initialization. The lambda captures userInfo, so the fields set above travel with it.
        ConfigCenter.mainConfigReady.observeForever({ ready: Boolean? ->
            if (ready == true) {
                // Once ready is true, the main page config is assumed to exist; a missing entry
                // throws NullPointerException.
                val mainJson = ConfigCenter.pageConfigs["main"]!!
                val mainJsonObject = JSONObject(mainJson)
                if (mainJsonObject.has("thirdpartySDK")) {
                    val sdkConfig = mainJsonObject.getJSONObject(
                        "thirdpartySDK"
                    )
                    if (sdkConfig.has("HGBugly")) {
                        val config = sdkConfig.getJSONObject("HGBugly")
                        val sdkConfigJson = config.toString()
                        val model: ThirdSdkConfig? =
                            JsonUtils.fromJson(
                                sdkConfigJson,
                                ThirdSdkConfig::class.java
                            )
                        // A missing HGBugly block, a failed parse or an absent buglyAppId leads to
                        // no initialization, and nothing is logged.
                        val appID = model?.buglyAppId
                        if (appID != null) {
                            CrashReport.initCrashReport(BaseApplication.getApplication(), appID, false, userInfo)
                            AppLogger.info("Bugly init end ---")
                        }
                    }
                }
            }
        })
    }
}
