/*
 * Turns a WeChat auth reply into an IAccountAuthResp and posts it to the channel WeChatLogin
 * tracked.
 */
package y9

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zenbefen.android.lib_architecture.model.IAccountAuthResp
import livebus.LiveDataBus

/**
 * 微信授权登录的结果：发到登录请求的 LiveDataBus 通道
 */
object AuthResultHandler {

    fun handle(resp: SendAuth.Resp) {
        post(resp.errCode, resp.code)
    }

    fun post(errCode: Int, code: String?) {
        // Without a tracked login the result is dropped; the code is never cleared here, so later
        // results reuse it.
        val eventCode = WeChatLogin.eventCode ?: return
        LiveDataBus.get(eventCode, IAccountAuthResp::class.java).postValue(AuthResp(errCode, code))
    }

    private class AuthResp(private val errCode: Int, private val code: String?) : IAccountAuthResp {
        override fun getErrCode(): Int = errCode
        override fun getCode(): String? = code
    }
}
