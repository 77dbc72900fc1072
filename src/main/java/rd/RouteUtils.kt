/*
 * Helpers that turn links into ARouter navigation: trimming a link, reading its query, adding a
 * page sign, and copying params into a Postcard.
 */
package rd

import android.net.Uri
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.Postcard

object RouteUtils {

    /**
     * 实际打开的链接：去掉首尾的空白
     */
    fun parseRoute(route: String): String = route.trim()

    /**
     * 链接的查询参数（已解码）；没有参数时为空
     */
    fun parseParams(route: String): Map<String, Any> {
        val uri = Uri.parse(route)
        // Opaque links such as "mailto:a" have no query that Uri can read, so they give an empty
        // map.
        if (uri.isOpaque) return emptyMap()
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }

    /**
     * 原生页面名（ARouter 路径或 hmas:// 链接）加上页面标识 hmas_page_sign；页面名为空时为空
     */
    fun buildRoute(pageName: String, sign: String?): String {
        if (pageName.isEmpty()) return ""
        if (sign.isNullOrEmpty()) return pageName
        // Example: "/news/detail" with sign "s1" becomes "/news/detail?hmas_page_sign=s1"; if
        // "?id=2" is already there, the sign follows "&" instead.
        return pageName + (if (pageName.contains("?")) "&" else "?") + "hmas_page_sign=" + Uri.encode(sign)
    }

    /**
     * 参数放进 ARouter 跳转的 extras
     */
    fun putParams(postcard: Postcard, params: Map<String, Any?>) {
        // bundleOf takes the pairs as they are, so every value must be a type a Bundle can hold,
        // or bundleOf throws IllegalArgumentException.
        postcard.extras.putAll(bundleOf(*params.toList().toTypedArray()))
    }
}
