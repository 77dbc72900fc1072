/*
 * Sends a WeChat auth request and records the waiting channel, reporting the failure itself when
 * the request cannot go out.
 */
package y9

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zenbefen.android.comp_hgwechat.AccountWeChat
import jc.AppLogger

/**
 * 微信授权登录：发出授权请求，记下等待结果的通道（AuthResultHandler 把结果发到这里）
 */
object WeChatLogin {

    var eventCode: String? = null
        private set

    fun track(eventCode: String) {
        // Stored before any check, since AuthResultHandler.post reads it to deliver even the
        // failures below.
        this.eventCode = eventCode
        if (!AccountWeChat.isRegistered()) {
            AppLogger.warn("WeChatLogin", "微信未注册")
            AuthResultHandler.post(BaseResp.ErrCode.ERR_SENT_FAILED, null)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state carries the event code so it comes back in the reply.
        req.state = eventCode
        // false: 微信未安装或版本不支持，请求没有发出，不会有回调
        if (!AccountWeChat.api.sendReq(req)) {
            AppLogger.warn("WeChatLogin", "微信授权请求未发出")
            AuthResultHandler.post(BaseResp.ErrCode.ERR_SENT_FAILED, null)
        }
    }
}
