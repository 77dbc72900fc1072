/*
 * Logs the raw ad response, parses it into an AdvertisementBean and publishes it through
 * ConfigCenter.launchAd.value, so anything observing that holder receives the parsed ad.
 */
package com.zenbefen.android.lib_architecture.framework

import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import app.util.JsonUtils
import jc.AppLogger

object AppAdResultHandler : (String) -> Unit {
    override fun invoke(result: String) {
        handleResult(result)
    }

    private fun handleResult(result: String) {
        AppLogger.debug("ConfigCenter", "请求应用内广告result:-------->$result")
        val ad = JsonUtils.fromJson(result, AdvertisementBean::class.java)
        ConfigCenter.launchAd.value = ad
    }
}
