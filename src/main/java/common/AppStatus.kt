package common

import com.zenbefen.android.lib_architecture.framework.ConfigCenter

/**
 * 应用状态
 */
object AppStatus {

    /**
     * 语言跟随系统（主配置 multilingual.followSystem 为 "1"）时不做手动切换
     */
    fun shouldSkipLanguageSwitch(): Boolean = ConfigCenter.mainJson?.multilingual?.followSystem == "1"
}
