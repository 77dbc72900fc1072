/*
 * Answers every payment request with a failure result, without contacting any payment service.
 */
package pay

import com.zenbefen.android.lib_architecture.model.PayRequest
import jc.AppLogger
import livebus.LiveDataBus
import org.json.JSONObject
import xb.PayRegistry

/**
 * 发起支付：渠道为主配置 thirdpartySDK 中登记的支付（WeChatPay、alipay、unify）
 */
object PayManager {

    /**
     * 支付结果以 JSON 发到 LiveDataBus 的 request.requestId 通道。
     * 支付 SDK（微信、支付宝）不在本应用的构建中，这里直接答复支付不可用。
     */
    fun pay(channel: String, request: PayRequest) {
        AppLogger.debug("PayManager", "pay $channel: ${request.data}")
        // The message tells apart a channel that PayRegistry holds a config for from one it lacks;
        // code is always -1.
        val message = if (PayRegistry.configs.containsKey(channel)) "$channel payment is not available" else "$channel payment is not configured"
        val result = JSONObject().put("code", -1).put("channel", channel).put("message", message)
        // The channel is non-sticky, so observers that attach to requestId after the value is set
        // miss the result.
        LiveDataBus.get(request.requestId, JSONObject::class.java).postValue(result)
    }
}
