/*
 * Drops null-valued entries before opening the page; for example, {title: "a", url: null} is
 * passed on as {title: "a"}.
 */
package helper

import android.content.Context
import apk.install.CommonMethods

/**
 * 打开分享页，带分享参数（空值不带）
 */
object ShareLauncher {
    fun startShare(context: Context, params: Map<String, Any?>) {
        val args = mutableMapOf<String, Any>()
        params.forEach { (key, value) -> if (value != null) args[key] = value }
        CommonMethods.openSharePage(context, args)
    }
}
