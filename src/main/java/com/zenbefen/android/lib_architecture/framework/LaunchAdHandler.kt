/*
 * Handles a fresh launch ad response by parsing it and reading the ad JSON cached under
 * SPLASH_AD_CONTENT. It then has ConfigCenter save both sets of launch entries into the advert
 * directory. Finally it replaces that cache with the new response.
 */
package com.zenbefen.android.lib_architecture.framework

import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import com.zenbefen.android.lib_architecture.model.Launch
import app.util.JsonUtils
import jc.AppLogger
import api.ApiRequest
import storage.Storage

object LaunchAdHandler : (String) -> Unit {

    override fun invoke(result: String) {
        handleResult(result)
    }

    private fun handleResult(result: String) {
        val ad = JsonUtils.fromJson(result, AdvertisementBean::class.java)
        val launch = ad?.launch

        val launchAd = ConfigCenter.loadStringValue("SPLASH_AD_CONTENT")
        val adBean = JsonUtils.fromJson(launchAd, AdvertisementBean::class.java)
        val advertDir = ConfigCenter.getAdvertDir()
        // New launch ads and the previously cached ones are both handed over for saving
        val list = mutableListOf<Launch>()
        try {
            // The launch field may be one object, which gives one Launch, or an array, which gives
            // one Launch per element; any other value or null leaves the list empty. Each entry is
            // serialised back to JSON so Launch.parse can read it.
            if (launch is Map<*, *>) {
                val it = Launch(0)
                it.parse(JsonUtils.toJson(launch))
                list.add(it)
            } else if (launch is List<*>) {
                launch.forEach {
                    val launchBean = Launch(0)
                    launchBean.parse(JsonUtils.toJson(it))
                    list.add(launchBean)
                }
            }
            // The cached ad is normalised the same way, so a missing cache gives an empty
            // cachedList.
            val cachedList = mutableListOf<Launch>()
            val cachedLaunch = adBean?.launch
            if (cachedLaunch is Map<*, *>) {
                val it = Launch(0)
                it.parse(JsonUtils.toJson(cachedLaunch))
                cachedList.add(it)
            } else if (cachedLaunch is List<*>) {
                cachedLaunch.forEach {
                    val launchBean = Launch(0)
                    launchBean.parse(JsonUtils.toJson(it))
                    cachedList.add(launchBean)
                }
            }
            ConfigCenter.saveLaunches(list, cachedList, advertDir)
        } catch (ignored: Exception) {
            //ignore
        }
        AppLogger.info("ConfigCenter", "启动广告---更新启动广告缓存")
        // This runs after the try, so the new response is stored even when saving failed, and the
        // next call reads it as the cached list.
        Storage.store(ApiRequest("SPLASH_AD_CONTENT", data = JsonUtils.toJson(ad)))
    }
}
