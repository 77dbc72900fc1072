/*
 * Once the main config is ready, this compares the saved language with the system language and, if
 * they differ, switches the app locale. It registers a permanent observer on
 * ConfigCenter.mainConfigReady at startup. On a mismatch it recreates the current screen, but only
 * when that screen is SplashActivity. dependencies() makes the ConfigCenter initializer run first.
 */
package com.zenbefen.android.lib_architecture.startup

import android.content.Context
import androidx.startup.Initializer
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.splash.SplashActivity
import common.AppStatus
import common.LanguageUtil
import java.util.Locale
import kotlinx.coroutines.runBlocking
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.util.LogUtil
import storage.Storage

class MultiLanguageInitializer : Initializer<Boolean> {
    private val TAG  = "MultiLanguageInitializer"
    override fun create(context: Context): Boolean {
        ConfigCenter.mainConfigReady.observeForever {
            if (it == true) {
                // When the app status asks to skip switching, the observer returns and leaves the
                // locale alone.
                if (AppStatus.shouldSkipLanguageSwitch()) return@observeForever
                val hmasMultiLanguage = ConfigCenter.mainJson
                val defaultLanguage = hmasMultiLanguage?.multilingual?.defaultLanguageSign ?: ""
                // runBlocking stops the observer's thread until the stored value is read. If
                // nothing is saved, the config's default language sign is used.
                val currentLanguage  = runBlocking { (Storage.fetchSuspend("hmas_savedCurrentLanguage", String::class.java,defaultLanguage)) }
                val systemLanguage = LanguageUtil.getSystemLanguage()
                LogUtil.info(TAG,"当前系统语言：$systemLanguage")
                LogUtil.info(TAG,"当前配置语言：$currentLanguage")
                // This is a substring test, so any system language string that contains the saved
                // value counts as a match and nothing changes.
                if (systemLanguage.contains(currentLanguage)) {
                    // 不需要切换语言
                } else {
                    // Only values with an underscore are applied, such as "en_US" giving
                    // Locale("en", "US"). Values without one are logged but never set.
                    val split = currentLanguage.split("_")
                    if (split.size > 1) {
                        LogUtil.info(TAG,"系统语言和配置语言不一致手动切换语言配置")
                        LanguageUtil.setLocale(Locale(split[0], split[1]))
                        // 需要切换语言，则切换语言并且重新加载
                        val currentActivity = BaseApplication.getInstance().activity
                        (currentActivity as? SplashActivity)?.takeIf { currentActivity is SplashActivity }?.let {
                            with(it) {
                                // Using no_anim for both directions hides the transition while the
                                // activity is recreated.
                                overridePendingTransition(
                                    R.anim.no_anim, R.anim.no_anim
                                )
                                recreate()
                            }
                        }
                    }
                }
            }
        }
        // The result is always true, even before the config is ready or a switch is made.
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(ConfigCenterInitializer::class.java)
    }
}
