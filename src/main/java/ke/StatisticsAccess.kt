/*
 * Adapter contract for an analytics SDK: setup from JSON parameters, event strings, and user info
 * both written and read back.
 */
package ke

import android.content.Context
import org.json.JSONObject

/**
 * 一个第三方统计 SDK 的接入（由主配置 thirdpartySDK 按类名加载）：初始化参数、事件、用户信息
 */
interface StatisticsAccess {
    fun init(context: Context, params: JSONObject)

    fun onEvent(statisticsData: String)

    fun setUserInfo(userInfo: JSONObject)

    fun getUserInfo(): JSONObject
}
