package ab

import android.app.Activity
import android.content.Context
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.ShareModel
import jc.AppLogger
import tb.ActivityResultCallback

/**
 * 第三方平台 SDK（登录、分享、小程序）的基类
 *
 * [name] 是主配置 thirdpartySDK 登记时用的名称（WeChat、QQ、weibo ...），SdkRegistry 按它取配置并初始化。
 */
abstract class BaseSdk(val name: String) {

    /**
     * 登录请求：[AccountLoginRequest.eventCode] 是调用方等待结果的 LiveDataBus 通道
     */
    var loginRequest: AccountLoginRequest? = null

    /**
     * SdkRegistry 取到本 SDK 的配置后调用
     */
    abstract fun initialize(context: Context, params: Map<String, String>)

    open fun onLogin(activity: Activity, loginRequest: AccountLoginRequest) {
        AppLogger.log(name, "login: ${loginRequest.eventCode}")
        this.loginRequest = loginRequest
    }

    /**
     * 分享；结果经 SdkRegistry.Callbacks.callback() 回给调用方
     */
    open fun share(activity: Activity, shareModel: ShareModel) {
        AppLogger.warn(name, "share is not supported: ${shareModel.shareType}")
        SdkRegistry.Callbacks.callback().invoke(false)
    }

    open fun launchMiniProgram(params: Map<String, String>) {
        AppLogger.log(name, "launchMiniProgram: $params")
    }

    /**
     * 页面 onActivityResult 时交给 SDK 的处理者，没有时为 null
     */
    open fun createResultHandler(): ActivityResultCallback? = null
}
