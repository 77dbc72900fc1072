/*
 * Wraps the QQ SDK's Tencent instance for login and sharing. initialize must run first with an
 * appId; until then login posts an error message and share reports failure at once. Login replies
 * go to the bus channel named by the request's eventCode, and share outcomes go to the SdkRegistry
 * callback.
 */
package x9

import ab.BaseSdk
import ab.SdkRegistry
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.ShareModel
import jc.AppLogger
import livebus.LiveDataBus
import org.json.JSONObject
import platform.ShareContentType
import platform.ShareType
import java.io.File
import java.io.FileOutputStream

/**
 * QQ 登录与分享（QQ 好友、QQ 空间）
 * 登录结果（QQ 返回的 JSON，或 {"message": ...}）发到登录请求的 LiveDataBus 通道。
 */
object QqAccount : BaseSdk("QQ") {

    private var tencent: Tencent? = null

    override fun initialize(context: Context, params: Map<String, String>) {
        // A missing or empty appId only logs; an instance made by an earlier call is kept.
        val appId = params["appId"]
        if (appId.isNullOrEmpty()) {
            AppLogger.warn("QqAccount", "QQ初始化失败：appId为空")
            return
        }
        tencent = Tencent.createInstance(appId, context)
    }

    override fun onLogin(activity: Activity, loginRequest: AccountLoginRequest) {
        super.onLogin(activity, loginRequest)
        val channel = LiveDataBus.get(loginRequest.eventCode, JSONObject::class.java)
        // Returning the post's Unit result posts the error and ends the method in one expression.
        val api = tencent ?: return channel.postValue(JSONObject().put("message", "QQ未初始化"))
        api.login(activity, "all", object : IUiListener {
            override fun onComplete(response: Any?) {
                // A reply that is not a JSONObject is posted as an empty object.
                channel.postValue(response as? JSONObject ?: JSONObject())
            }

            override fun onError(error: UiError) {
                channel.postValue(JSONObject().put("message", error.errorMessage))
            }

            override fun onCancel() {
                channel.postValue(JSONObject().put("message", "取消登录"))
            }

            // Warnings post nothing to the channel.
            override fun onWarning(code: Int) {
            }
        })
    }

    override fun share(activity: Activity, shareModel: ShareModel) {
        // Without an instance the share fails at once through the callback.
        val api = tencent ?: return SdkRegistry.Callbacks.callback().invoke(false)
        val params = Bundle()
        val image = shareModel.shareImage
        // An image share without a bitmap falls back to the link share with title, summary and
        // url.
        if (shareModel.contentType == ShareContentType.Image && image != null) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, saveImage(activity, image))
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareModel.title)
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareModel.description)
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareModel.shareUrl)
        }
        val listener = object : IUiListener {
            override fun onComplete(response: Any?) = SdkRegistry.Callbacks.callback().invoke(true)
            override fun onError(error: UiError) {
                AppLogger.warn("QqAccount", "share: ${error.errorCode} ${error.errorMessage}")
                SdkRegistry.Callbacks.callback().invoke(false)
            }
            override fun onCancel() = SdkRegistry.Callbacks.callback().invoke(false)
            override fun onWarning(code: Int) {
            }
        }
        // The same params go to QZone or to a QQ friend, chosen by shareType.
        if (shareModel.shareType == ShareType.QZone) api.shareToQzone(activity, params, listener)
        else api.shareToQQ(activity, params, listener)
    }

    /**
     * QQ 分享本地图片：写到缓存目录
     */
    private fun saveImage(context: Context, image: Bitmap): String {
        // Every image share overwrites the same cache file, compressed as JPEG at quality 90 on
        // the calling thread.
        val file = File(context.cacheDir, "qq_share.jpg")
        FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }
}
