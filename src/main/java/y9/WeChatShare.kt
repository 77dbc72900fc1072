/*
 * Builds WeChat media messages for a web page or an image and sends them through the registered
 * api; only an unsent request is answered here, with a failed callback.
 */
package y9

import ab.SdkRegistry
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.zenbefen.android.comp_hgwechat.AccountWeChat
import jc.AppLogger

/**
 * 微信分享：网页、图片；scene 0 好友，1 朋友圈。结果由 WXEntryActivity 收到微信的回应后给出；
 * 请求没有发出时（微信未安装）直接回调失败。
 */
object WeChatShare {

    fun shareWebPage(url: String, title: String, description: String, thumbData: ByteArray?, scene: Int) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        message.thumbData = thumbData
        send(message, "webpage", scene)
    }

    fun shareImage(image: Bitmap, description: String, scene: Int) {
        val message = WXMediaMessage(WXImageObject(image))
        message.description = description
        send(message, "img", scene)
    }

    private fun send(message: WXMediaMessage, type: String, scene: Int) {
        val req = SendMessageToWX.Req()
        // The type prefix followed by the millisecond clock marks each request, such as "webpage"
        // plus the current millis.
        req.transaction = type + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        // When not registered, the short-circuit means sendReq is never called.
        val sent = AccountWeChat.isRegistered() && AccountWeChat.api.sendReq(req)
        if (!sent) {
            AppLogger.warn("WeChatShare", "微信分享请求未发出")
            SdkRegistry.Callbacks.callback().invoke(false)
        }
    }
}
