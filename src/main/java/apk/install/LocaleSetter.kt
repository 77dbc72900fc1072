package apk.install

import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

/**
 * 应用语言：设为指定语言（需要时重建已打开的页面），应用上下文更新完成后回调是否成功
 */
object LocaleSetter {

    fun setLocale(locale: Locale, recreatePages: Boolean, callback: (Boolean) -> Unit) {
        if (recreatePages) {
            LanguageUtils.applyLanguage(locale, false)
        }
        LanguageUtils.updateAppContextLanguage(locale) { success -> callback(success == true) }
    }
}
