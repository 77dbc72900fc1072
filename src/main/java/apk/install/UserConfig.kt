package apk.install

import android.content.Context
import com.zenbefen.android.lib_base.base.BaseApplication

/**
 * 会员登录信息与当前语言：由 Flutter 端写入其 SharedPreferences（键带 "flutter." 前缀）
 */
object UserConfig {

    private val prefs get() = BaseApplication.getContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    fun getMemberToken(): String? = prefs.getString("flutter.hmas_token", null)

    fun getMemberInfo(): String? = prefs.getString("flutter.hmas_userInfo", null)

    fun getLanguage(): String = prefs.getString("flutter.hmas_savedCurrentLanguage", null) ?: ""
}
