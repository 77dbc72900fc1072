package apk.install

import android.app.Activity
import android.content.Intent
import api.ApiRequest
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import storage.Storage
import com.zenbefen.android.lib_architecture.model.Tabbar

/**
 * 应用风格：当前风格标识与其底部导航
 */
object AppStyleManager {

    /**
     * 当前风格标识（切换风格时保存），未设置时为空
     */
    fun getAppStyle(): String = ConfigCenter.loadStringValue("current_app_style")

    /**
     * 当前风格的底部导航，取自主配置
     */
    fun getCurrentTabbar(): Tabbar? = ConfigCenter.mainJson?.tabbar

    /**
     * 切换风格：保存风格标识；需要时重新启动应用使其生效
     */
    fun changeAppStyle(activity: Activity?, appStyle: String, reloadApp: Boolean) {
        Storage.store(ApiRequest("current_app_style", data = appStyle))
        if (reloadApp && activity != null) {
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
        }
    }
}
