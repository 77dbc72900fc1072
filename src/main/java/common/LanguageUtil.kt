/*
 * Reads the device's system locale and applies an app locale by setting the JVM default and
 * rewriting the application resources' configuration in place.
 */
package common

import android.content.res.Resources
import com.zenbefen.android.lib_base.base.BaseApplication
import java.util.Locale

/**
 * 系统语言与应用语言
 */
object LanguageUtil {

    /**
     * 系统语言，如 "zh_CN"
     */
    fun getSystemLanguage(): String = Resources.getSystem().configuration.locales[0].toString()

    /**
     * 设置应用语言
     */
    fun setLocale(locale: Locale) {
        // Resources.getSystem is not changed by this update, so getSystemLanguage still reports
        // the device language afterwards.
        Locale.setDefault(locale)
        val resources = BaseApplication.getContext().resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
