package ab

import android.app.Activity
import android.content.Intent
import com.zenbefen.android.lib_architecture.model.AccountLoginRequest
import com.zenbefen.android.lib_architecture.model.ShareModel
import com.zenbefen.android.lib_base.base.BaseApplication
import jc.AppLogger
import tb.ActivityResultCallback

/**
 * 第三方 SDK 的配置登记（主配置 thirdpartySDK 中的 appId、appKey 等）
 *
 * 组件的初始化器登记 SDK 本身（register(sdk)），配置中心登记它的配置（register(name, configs)）；
 * 两者都到了时 SDK 用配置初始化。登录、分享按名称或分享类型交给登记的 SDK。
 */
object SdkRegistry {

    val configs = mutableMapOf<String, Map<String, String>>()

    private val sdks = LinkedHashMap<String, BaseSdk>()

    private val resultHandlers = LinkedHashMap<String, ActivityResultCallback>()

    fun register(name: String, sdkConfigs: Map<String, String>) {
        configs[name] = sdkConfigs
        sdks[name]?.let { initialize(it) }
    }

    fun register(sdk: BaseSdk) {
        sdks[sdk.name] = sdk
        sdk.createResultHandler()?.let { resultHandlers[sdk.name] = it }
        initialize(sdk)
    }

    fun get(name: String): BaseSdk? = sdks[name]

    private fun initialize(sdk: BaseSdk) {
        val params = configs[sdk.name] ?: return
        AppLogger.log("SdkRegistry", "initialize ${sdk.name}")
        sdk.initialize(BaseApplication.getInstance(), params)
    }

    /**
     * 登录：结果由 SDK 发到 [AccountLoginRequest.eventCode] 的 LiveDataBus 通道
     */
    fun requestLogin(name: String, loginRequest: AccountLoginRequest) {
        val sdk = sdks[name]
        val activity = BaseApplication.getInstance().activity
        if (sdk == null || activity == null) {
            AppLogger.warn("SdkRegistry", "login: no sdk $name registered or no activity")
            return
        }
        sdk.onLogin(activity, loginRequest)
    }

    /**
     * 分享到 [ShareModel.shareType] 的平台；[callback] 收到是否成功
     */
    fun share(activity: Activity, shareModel: ShareModel, callback: (Boolean) -> Unit) {
        val sdk = shareModel.shareType?.platform?.let { sdks[it] }
        if (sdk == null) {
            AppLogger.warn("SdkRegistry", "share: no sdk for ${shareModel.shareType}")
            callback(false)
            return
        }
        Callbacks.set(callback)
        sdk.share(activity, shareModel)
    }

    fun dispatchActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        resultHandlers.values.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
    }

    /**
     * 正在等待结果的分享回调；平台回调时取出一次
     */
    object Callbacks {

        private var pending: ((Boolean) -> Unit)? = null

        fun set(callback: (Boolean) -> Unit) {
            pending = callback
        }

        @JvmStatic
        fun callback(): (Boolean) -> Unit = { success ->
            val callback = pending
            pending = null
            callback?.invoke(success)
        }
    }
}
