/*
 * Starts Baidu's StatService from remote config. initializeInternal watches
 * ConfigCenter.mainConfigReady. On a true value it parses the "main" page config, walks
 * thirdpartySDK then HGBaiduMTJ, and maps that object to ThirdSdkConfig. If appKey is non-null it
 * sets the authorized state, then initializes and starts the service. A missing key or a null
 * appKey skips setup with no log.
 */
package com.zenbefen.android.comp_mtj

import android.content.Context
import com.baidu.mobstat.StatService
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.ThirdSdkConfig
import com.zenbefen.android.lib_base.base.BaseInitializer
import jc.AppLogger
import org.json.JSONObject
import app.util.JsonUtils

class MtjInitializerAfterPrivacy: BaseInitializer() {
    override fun initializeInternal(context: Context) {
        super.initializeInternal(context)
        // observeForever has no lifecycle owner, so this observer is not removed here. The block
        // reruns on every later true emission, including a value already set at registration.
        ConfigCenter.mainConfigReady.observeForever { ready ->
            if (ready == true) {
                val json = JSONObject(ConfigCenter.pageConfigs["main"]!!)
                if (json.has("thirdpartySDK")) {
                    val thirdSdk = json.getJSONObject("thirdpartySDK")
                    if (thirdSdk.has("HGBaiduMTJ")) {
                        val baiduMTJ =
                            thirdSdk.getJSONObject("HGBaiduMTJ").toString()
                        JsonUtils.fromJson(baiduMTJ, ThirdSdkConfig::class.java).appKey
                            ?.let { baiduAppKey ->
                                StatService.setAuthorizedState(
                                    context,
                                    !ConfigCenter.needsLocalReset()
                                )
                                StatService.init(context, baiduAppKey, "")
                                StatService.start(context)
                                AppLogger.log("百度统计初始化完成")
                            }
                    }
                }
            }
        }
    }
}
