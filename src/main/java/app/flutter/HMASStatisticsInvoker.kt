/*
 * Fans statistics events out to third-party statistics SDKs loaded by reflection. On construction
 * it observes mainConfigReady forever. When that becomes true, it reads the "thirdpartySDK" object
 * from the main page config, and each key present there runs an init method. Each init method
 * loads a class by name, builds JSON init parameters from ThirdSdkConfig and appends the instance
 * to statisticsSdks. send then passes every event string to each registered SDK in order. The SDK
 * loaded from the hmas_shw_analytics entry also has its user info refreshed on a background thread
 * at init and on every configUpdated change.
 */
package app.flutter

import android.content.Context
import android.text.TextUtils
import apk.install.CommonMethods
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.ThirdSdkConfig
import jc.AppLogger
import statistics.StatisticsSink
import ke.StatisticsAccess
import app.util.JsonUtils
import app.util.NetworkUtils2
import app.util.SafeExecutor
import app.util.ScreenUtils
import org.json.JSONObject

class HMASStatisticsInvoker(context: Context) : StatisticsSink {

    private val tag = "HMASStatisticsInvoker"
    /**
     * Filled only by the init methods, in init order. Events sent before config is ready reach no
     * SDK. Each further true emission runs the inits again and appends new instances.
     */
    private val statisticsSdks: MutableList<StatisticsAccess> = ArrayList()


    init {
        // The observer is never removed, so it lives as long as the ConfigCenter value does.
        ConfigCenter.mainConfigReady.observeForever {
            onSdkConfigReady(context, it)
        }
    }

    /**
     * These exceptions are not caught: a missing "main" config throws NullPointerException, and
     * malformed JSON throws JSONException. The init methods catch their own exceptions.
     */
    @Throws(Exception::class)
    private fun onSdkConfigReady(context: Context, it: Boolean?) {
        // null and false are ignored; only true starts initialisation.
        if (it == null || it == false) return
        val mainJson: String = ConfigCenter.pageConfigs["main"]!!
        val jsonObj = JSONObject(mainJson)
        // The keys are checked in a fixed order (hmas_sobey, hmas_tmuyun, hmas_shw_analytics,
        // hmas_haibo_statistic), which fixes the order in statisticsSdks and so the order in which
        // events reach the SDKs.
        if (jsonObj.has("thirdpartySDK")) {
            val thirdpartySDK = jsonObj.getJSONObject("thirdpartySDK")
            if (thirdpartySDK.has("hmas_sobey")) {
                initSobeyStatistic(context, thirdpartySDK)
            }
            if (thirdpartySDK.has("hmas_tmuyun")) {
                initTmuyunStatistic(context, thirdpartySDK)
            }
            if (thirdpartySDK.has("hmas_shw_analytics")) {
                initShwAnalytics(context, thirdpartySDK)
            }
            if (thirdpartySDK.has("hmas_haibo_statistic")) {
                initHaiboStatistic(context, thirdpartySDK)
            }
        }
    }

    /**
     * context is not used. Every SDK gets the same raw string, and with an empty list the event is
     * dropped.
     */
    override fun send(context: Context, statisticsData: String) {
        for (statisticsSdk in statisticsSdks) {
            statisticsSdk.onEvent(statisticsData)
        }
    }

    // 初始化海博统计
    fun initHaiboStatistic(context: Context, jsonObject: JSONObject?) {
        // Repeats the key check, so a direct call with the wrong object does nothing.
        if (jsonObject != null && jsonObject.has("hmas_haibo_statistic")) {
            try {
                val configJO = jsonObject.getJSONObject("hmas_haibo_statistic")
                val configJOString: String = configJO.toString()
                // Of the parsed config, only apiAccess is passed on.
                val config: ThirdSdkConfig = JsonUtils.fromJson(configJOString, ThirdSdkConfig::class.java)
                AppLogger.logger.info(tag, "------------>$configJO")
                // Loaded by name. If the class is absent, ClassNotFoundException is caught and
                // logged, and this SDK is skipped.
                val clazz: Class<*> = Class.forName("com.zenbefen.android.comp_hmas_haibo_statistic.HmasHaiboStatisticUtils")
                // Needs a no-argument constructor and a StatisticsAccess implementation; otherwise
                // the exception is caught and nothing is added.
                val clsInstance: StatisticsAccess = clazz.getDeclaredConstructor().newInstance() as StatisticsAccess
                val hashMap = JSONObject()
                hashMap.put("isDebugMode", "0")
                hashMap.put("apiAccess", config.apiAccess)
                clsInstance.init(context, hashMap)
                // Added only after init returned without throwing.
                statisticsSdks.add(clsInstance)
                AppLogger.logger.info(tag, "HmasHaiboStatistic统计SDK初始化完成")
            } catch (e: Exception) {
                AppLogger.logger.error(tag, e.toString())
            }
        }
    }


    // 初始化ShwAnalytics统计
    fun initShwAnalytics(context: Context, jsonObject: JSONObject?) {
        if (jsonObject != null && jsonObject.has("hmas_shw_analytics")) {
            try {
                val configJO = jsonObject.getJSONObject("hmas_shw_analytics")
                val configJOString: String = configJO.toString()
                val config: ThirdSdkConfig = JsonUtils.fromJson(configJOString, ThirdSdkConfig::class.java)
                AppLogger.logger.info(tag, "------------>$configJO")
                val clazz: Class<*> = Class.forName("com.zenbefen.android.comp_shw_analytics.ShwAnalyticsStatisticsUtils")
                val clsInstance: StatisticsAccess = clazz.getDeclaredConstructor().newInstance() as StatisticsAccess
                val hashMap = JSONObject()
                hashMap.put("isDebugMode", "0")
                // appKey and siteId come from the parsed config; null fields are put as given.
                hashMap.put("appKey", config.appKey)
                hashMap.put("siteId", config.siteId)
                clsInstance.init(context, hashMap)
                statisticsSdks.add(clsInstance)
                AppLogger.logger.info(tag, "ShwAnalytics统计SDK初始化完成")
                // Pushes user info once now, then again on every configUpdated emission. That
                // observer is never removed.
                startUserInfoUpdate(context, clsInstance)
                ConfigCenter.configUpdated.observeForever {
                    // The emitted value is ignored, so login and logout both refresh.
                    onLoginChanged(context, clsInstance, it)
                }
            } catch (e: Exception) {
                AppLogger.logger.error(tag, e.toString())
            }
        }
    }

    /*********** chapter start  sobey统计初始化 ***********/
    fun initSobeyStatistic(context: Context, jsonObject: JSONObject?) {
        if (jsonObject != null && jsonObject.has("hmas_sobey")) {
            try {
                val sobeyConfig = jsonObject.getJSONObject("hmas_sobey")
                val sobeyConfigStr: String = sobeyConfig.toString()
                val sobeyInfo: ThirdSdkConfig = JsonUtils.fromJson(sobeyConfigStr, ThirdSdkConfig::class.java)
                AppLogger.logger.info(tag, sobeyInfo.toString())
                //定义参数容器
                val params = JSONObject()
                //area_id
                var areaId: String? = null
                //必须是区域ID
                if (sobeyInfo.sobeyAreaId != null) {
                    areaId = sobeyInfo.sobeyAreaId
                }
                params.put("areaId", areaId?:"")
                // App version and network type are captured once, at init time.
                params.put("appVersion", ScreenUtils.StatusBarUtil.getAppVersion())
                params.put("netType", NetworkUtils2.getNetType(context))
                params.put("channelName", "0")
                params.put("isDebugMode", "0")
                //SobeyAppId 不能为null
                if (sobeyInfo.sobeyAppId != null) {
                    val clazz: Class<*> = Class.forName("com.zenbefen.android.comp_sobey.SobeyStatisticsUtils")
                    val clsInstance: StatisticsAccess = clazz.getDeclaredConstructor().newInstance() as StatisticsAccess
                    clsInstance.init(context, params)
                    statisticsSdks.add(clsInstance)
                    AppLogger.logger.info(tag, "统计初始化完成")
                }
            } catch (e: Exception) {
                AppLogger.logger.error(tag, e.toString())
            }
        }
    }
    /*********** chapter end ***********/

    /*********** chapter start  Tmuyun统计初始化 ***********/
    fun initTmuyunStatistic(context: Context, jsonObject: JSONObject?) {
        if (jsonObject != null && jsonObject.has("hmas_tmuyun")) {
            try {
                val configJO = jsonObject.getJSONObject("hmas_tmuyun")
                val configJOString: String = configJO.toString()
                val config: ThirdSdkConfig = JsonUtils.fromJson(configJOString, ThirdSdkConfig::class.java)
                AppLogger.logger.info(tag, "------------>hmas_tmuyun")
                val clazz: Class<*> = Class.forName("com.zenbefen.android.comp_tmuyun.TmuyunStatisticsUtils")
                val clsInstance: StatisticsAccess = clazz.getDeclaredConstructor().newInstance() as StatisticsAccess
                val hashMap = JSONObject()
                hashMap.put("isDebugMode", "0")
                // appId and appSecret come straight from the parsed config.
                hashMap.put("appId", config.appId)
                hashMap.put("appSecret", config.appSecret)
                clsInstance.init(context, hashMap)
                statisticsSdks.add(clsInstance)
                AppLogger.logger.info(tag, "天目云统计初始化完成")
            } catch (e: Exception) {
                AppLogger.logger.error(tag, e.toString())
            }
        }
    }
    /*********** chapter end ***********/

    fun startUserInfoUpdate(context: Context, clsInstance: StatisticsAccess) {
        // Each call starts a new thread, which then hands the work to SafeExecutor.execute.
        Thread {
            updateUserInfo(clsInstance, context)
        }.start()
    }

    /**
     * Ignores the login value and always refreshes.
     */
    private fun onLoginChanged(context: Context, clsInstance: StatisticsAccess, it: Boolean?) {
        startUserInfoUpdate(context, clsInstance)
    }

    private fun updateUserInfo(
        clsInstance: StatisticsAccess,
        context: Context,
    ) {
        SafeExecutor.execute {
            val userInfoStr: String? = CommonMethods.getUserInfo()
            // null or empty user info gives a fresh empty object that holds only last_login_ip.
            if (TextUtils.isEmpty(userInfoStr)) {
                clsInstance.setUserInfo(JSONObject())
                // 无用户信息时，直接添加ip
                clsInstance.getUserInfo().put("last_login_ip", NetworkUtils2.getIpAddress(context))
            } else {
                // Malformed user info JSON throws here, inside the SafeExecutor block.
                val userInfo = JSONObject(userInfoStr!!)
                clsInstance.setUserInfo(userInfo)
                val statUserInfo = clsInstance.getUserInfo()
                if (statUserInfo != null) {
                    // The current IP is written when last_login_ip is absent or empty, and a
                    // non-empty value is kept. For example, {"last_login_ip":""} gets the current
                    // IP, while {"last_login_ip":"x"} stays "x".
                    if (statUserInfo.has("last_login_ip")) {
                        val lastLoginIp = statUserInfo.optString("last_login_ip")
                        if (lastLoginIp.isNullOrEmpty()) {
                            clsInstance.getUserInfo()
                                .put("last_login_ip", NetworkUtils2.getIpAddress(context))
                        }
                    } else {
                        clsInstance.getUserInfo()
                            .put("last_login_ip", NetworkUtils2.getIpAddress(context))
                    }
                }
            }
            AppLogger.logger.debug("Kai----updateStatisticsUserInfo---------->" + clsInstance.getUserInfo())
        }
    }
}
