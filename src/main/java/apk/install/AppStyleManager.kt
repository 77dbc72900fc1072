package apk.install

import com.zenbefen.android.lib_architecture.framework.ConfigCenter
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
}
