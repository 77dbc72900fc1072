/*
 * Adapts the WeChat OpenSDK to the BaseSdk contract for login, sharing and mini-program launch.
 * initialize reads appId and appSecret from params and calls regToWx. regToWx creates the IWXAPI,
 * registers the app and registers it again on WeChat's refresh broadcast. share and
 * launchMiniProgram use api, so they need a successful regToWx first; otherwise the lateinit
 * property throws.
 */
package com.zenbefen.android.comp_hgwechat

import ab.BaseSdk
import platform.ShareContentType as ContentType
import platform.ShareType
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.ShareModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import jc.AppLogger
import tb.ActivityResultCallback
import y9.WeChatLogin
import y9.WeChatShare

object AccountWeChat : BaseSdk("WeChat") {

    var appId: String? = null
    var appSecret: String? = null

    /**
     * Assigned only in regToWx, after appId passes the empty check.
     */
    lateinit var api: IWXAPI

    //是否注册APP id
    private var registered = false

    override fun initialize(context: Context, params: Map<String, String>) {
        val appId = params["appId"]
        val appSecret = params["appSecret"]
        regToWx(context, appId, appSecret)
    }

    override fun onLogin(activity: Activity, loginRequest: AccountLoginRequest) {
        super.onLogin(activity, loginRequest)
        WeChatLogin.track(loginRequest.eventCode)
    }

    override fun createResultHandler(): ActivityResultCallback {
      return ActivityResultHandler()
    }

    class ActivityResultHandler : ActivityResultCallback {
        /**
         * Activity results are ignored by this handler.
         */
        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        }
    }

    /**
     * 初始化 微信登录
     */
    fun regToWx(context: Context, appId: String?, appSecret: String?) {
        // A null or empty appId returns early, leaving api unassigned and registered false.
        if (TextUtils.isEmpty(appId)) {
            AppLogger.warn("AccountWeChat","微信初始化失败：appId为空")
            return
        }
        AccountWeChat.appId = appId
        AccountWeChat.appSecret = appSecret
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        // The receiver registers appId again each time this WeChat action arrives. It is not
        // unregistered here, so it lives as long as the context.
        context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // 将APP_ID注册到微信
                    api.registerApp(appId)
                }
            }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        setRegistered(true)
    }

    override fun share(
        activity: Activity,
        shareModel: ShareModel
    ) {
        // These are WeChat's scene values: 1 is the timeline, used for Friends, and 0 is a chat
        // session.
        shareModel.scene = if (shareModel.shareType == ShareType.Friends) {//分享到朋友圈
            1
        } else {
            0
        }
        // Web requires a non-null shareUrl, and Image shares only when shareImage exists; other
        // content types do nothing.
        when(shareModel.contentType){
            ContentType.Web -> {
                WeChatShare.shareWebPage(
                    shareModel.shareUrl!!,
                    shareModel.title,
                    shareModel.description,
                    shareModel.thumbData,
                    shareModel.scene
                )
            }
            ContentType.Image ->{
                shareModel.shareImage?.let { WeChatShare.shareImage(it,shareModel.description,shareModel.scene) }
            }
        }
    }

    override fun launchMiniProgram(params: Map<String, String>) {
        super.launchMiniProgram(params)
        val req = WXLaunchMiniProgram.Req()
        // Missing keys become empty strings. miniProgramType defaults to 0, and a non-number such
        // as "abc" is logged while the request keeps its default type.
        req.userName = params["wxUserName"]?:""
        req.path = params["wxPage"]?:""
        try {
            req.miniprogramType = (params["miniProgramType"]?:"0").toInt()
        } catch (e: Exception) {
            AppLogger.error("AccountWeChat", e)
        }
        api.sendReq(req)
    }

    fun isRegistered(): Boolean {
        return registered
    }

    fun setRegistered(registered: Boolean) {
        AccountWeChat.registered = registered
    }
}
