/*
 * Holds the Weibo adapter, registered as a BaseSdk under "weibo". initialize creates the IWBAPI
 * only when an appKey is given, and onLogin and share fall back to a failure result while it is
 * null. Login outcomes are posted as LoginResult to the LiveDataBus channel named by the request's
 * eventCode, while share failures go through SdkRegistry's shared callback.
 */
package la

import ab.BaseSdk
import ab.SdkRegistry
import android.app.Activity
import android.content.Context
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.LoginResult
import com.zenbefen.android.lib_architecture.model.ShareModel
import com.zenbefen.android.lib_architecture.model.UserInfo
import jc.AppLogger
import livebus.LiveDataBus

/**
 * 组件登记的第三方 SDK
 */
object SdkConfig {

    val weibo: BaseSdk = WeiboAccount

    /**
     * 微博登录与分享；登录结果（LoginResult）发到登录请求的 LiveDataBus 通道
     */
    object WeiboAccount : BaseSdk("weibo") {

        private var api: IWBAPI? = null

        /**
         * A missing or empty appKey leaves api null, so later logins and shares answer with a
         * failure instead of throwing.
         */
        override fun initialize(context: Context, params: Map<String, String>) {
            val appKey = params["appKey"]
            if (appKey.isNullOrEmpty()) {
                AppLogger.warn("WeiboAccount", "微博初始化失败：appKey为空")
                return
            }
            api = WBAPIFactory.createWBAPI(context).also {
                it.registerApp(context, AuthInfo(context, appKey, params["redirectUrl"] ?: "", SCOPE))
            }
        }

        override fun onLogin(activity: Activity, loginRequest: AccountLoginRequest) {
            super.onLogin(activity, loginRequest)
            // The channel is looked up before the null check so that an uninitialised SDK still
            // answers the waiting caller.
            val channel = LiveDataBus.get(loginRequest.eventCode, LoginResult::class.java)
            val wb = api ?: return channel.postValue(LoginResult(message = "微博未初始化"))
            wb.authorize(activity, object : WbAuthListener {
                override fun onComplete(token: Oauth2AccessToken) {
                    // A successful result carries only the token's accessToken and uid.
                    channel.postValue(LoginResult("success", "", UserInfo(accessToken = token.accessToken, uid = token.uid)))
                }

                override fun onError(error: UiError) {
                    // Error and cancel results carry only a message; a null Weibo error message
                    // becomes an empty string.
                    channel.postValue(LoginResult(message = error.errorMessage ?: ""))
                }

                override fun onCancel() {
                    channel.postValue(LoginResult(message = "取消登录"))
                }
            })
        }

        /**
         * 只分享到微博客户端；没有安装时回调失败
         */
        override fun share(activity: Activity, shareModel: ShareModel) {
            val wb = api
            if (wb == null || !wb.isWBAppInstalled) {
                AppLogger.warn("WeiboAccount", "未安装微博")
                SdkRegistry.Callbacks.callback().invoke(false)
                return
            }
            val message = WeiboMultiMessage()
            message.textObject = TextObject().apply {
                // Null parts are dropped: a title of "News" with no shareUrl gives the text
                // "News".
                text = listOfNotNull(shareModel.title, shareModel.shareUrl).joinToString(" ")
            }
            shareModel.shareImage?.let { image -> message.imageObject = ImageObject().apply { setImageData(image) } }
            wb.shareMessage(activity, message, true)
        }

        private const val SCOPE = "email,direct_messages_read,direct_messages_write"
    }
}
