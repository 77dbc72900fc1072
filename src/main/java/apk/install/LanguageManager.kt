/*
 * Applies the language saved in preferences as the app locale, signals the change through a
 * LiveData flag, and loads string resources for a language code. A language-and-country code such
 * as zh_cn maps to a folder like values-zh-rCN, and a bare language maps to names like values-en.
 * The configured default language or an empty code maps to plain values, and a missing folder
 * falls back to the default strings.
 */
package apk.install

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import jc.AppLogger
import prefs.AppPreferences
import app.util.StringResources
import com.blankj.utilcode.util.LanguageUtils
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

class LanguageManager {

    companion object {
        /**
         * Starts false; in this code it changes through updateLanguageState, which the
         * LocaleSetter callback in applyLanguage invokes.
         */
        val languageState = MutableLiveData(false)

        /**
         * 设置APP语言
         *
         * @param context
         */
        fun applyLanguage(context: Context) {
            AppLogger.logger.info("LanguageUtils", "当前系统语言: ${LanguageUtils.getSystemLanguage()}")
            AppLogger.logger.info("LanguageUtils", "当前AppContext语言: ${LanguageUtils.getAppContextLanguage()}")

            // 判断是否已经保存了用户选中语言,并读取
            val currentSaveLanguage = AppPreferences.getString("flutter.hmas_savedCurrentLanguage").orEmpty()
            AppLogger.logger.info("LanguageUtils", "currentSaveLanguage : $currentSaveLanguage")

            //获取语言缩写和国家缩写
            val split = currentSaveLanguage.split("_")
            // A missing preference reads as empty, and a value without an underscore splits into
            // one part, so both leave the locale untouched; "en_US" becomes Locale("en", "US").
            if (split.size > 1) {
                //设置语言环境
                LocaleSetter.setLocale(Locale(split[0], split[1]), true) { updateLanguageState(it) }
                //页面重启取消动画
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
                }
            }
        }

        /**
         * 赋值  通知刷新
         */
        fun updateLanguageState(value: Boolean) {
            // LiveData.setValue must be called on the main thread and throws otherwise.
            languageState.value = value
        }

        /**
         * 生成values多语言文件夹名称
         * 当languageCode为空时返回默认values文件夹
         *
         * @param languageCode 语言代码（格式：语言代码_国家代码）
         * @return 返回values多语言文件夹名称
         */
        fun getValuesFolderName(languageCode: String = ""): String {
            // 如果languageCode为空，返回默认values文件夹名称
            return if (languageCode.isEmpty()) {
                "values"
            } else {
                // 将languageCode按下划线分割为languageAbbreviation和countryAbbreviation
                val (languageAbbreviation, countryAbbreviation) = languageCode.split("_").let {
                    // 将languageAbbreviation转换为小写，countryAbbreviation转换为大写
                    it[0].lowercase() to if (it.size > 1) it[1].uppercase() else ""
                }

                // 拼接并返回values文件夹名称
                "values-${languageAbbreviation}${if (countryAbbreviation.isNotEmpty()) "-r" + countryAbbreviation else ""}"
            }
        }

        /**
         * 获取指定语言代号的字符串资源Map
         */
        @Throws(IOException::class, JSONException::class, XmlPullParserException::class)
        fun loadStringResources(context: Context, languageCode: String): JSONObject {
            val valuesDic: JSONObject
            AppLogger.logger.info("LanguageUtils", "获取指定语言代号的字符串资源Map,语言代号 = $languageCode")
            // When mainJson or its multilingual section is absent this is null, no code matches
            // it, and every code maps to its own folder.
            val defaultLanguageSign = ConfigCenter.mainJson?.multilingual?.defaultLanguageSign
            var folderName: String = if (languageCode == defaultLanguageSign) {
                // 生成默认语言values多语言文件夹名称
                getValuesFolderName()
            } else {
                // 生成指定语言values多语言文件夹名称
                getValuesFolderName(languageCode)
            }
            AppLogger.logger.info("LanguageUtils", "生成指定语言代号文件夹名称 = $folderName")
            // Only FileNotFoundException falls back to the default strings; other IO, JSON or XML
            // parsing failures propagate to the caller.
            valuesDic = try {
                StringResources.instance.loadStrings(context, folderName)
            } catch (e: FileNotFoundException) {
                AppLogger.logger.warn("LanguageUtils", "找不到该资源 $folderName")
                StringResources.instance.loadDefaultStrings(context)
            }
            AppLogger.logger.info("LanguageUtils", "获取到的字符串数据: $valuesDic")
            return valuesDic
        }

        /**
         * 获取当前系统语言
         * @return 当前系统语言
         */
        fun getSystemLanguage(): String {
            AppLogger.logger.info("LanguageUtils", "获取当前系统语言:" + LanguageUtils.getSystemLanguage())
            // Returns the Locale's toString form, e.g. zh_CN, which differs from the folder naming
            // used above.
            return LanguageUtils.getSystemLanguage().toString()
        }

    }
}
