/*
 * Reads and writes query strings on plain link text, using URLDecoder and URLEncoder with UTF-8.
 */
package urlparams

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 链接上的查询参数
 */
object UrlParams {

    /**
     * 取链接的查询参数（已解码），"?" 之后、"#" 之前；没有时为空
     */
    fun parseQuery(url: String): Map<String, String> {
        // A link with no "?" gives "", which the loop skips.
        val query = url.substringAfter('?', "").substringBefore('#')
        val params = LinkedHashMap<String, String>()
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            // A repeated key keeps its last value in its first place: "a?x=1&y&x=2#f" gives {x=2,
            // y=}, and "+" decodes to a space.
            params[decode(pair.substringBefore('='))] = decode(pair.substringAfter('=', ""))
        }
        return params
    }

    /**
     * 把参数（已编码）追加到链接的查询串
     */
    fun appendParams(url: String, params: Map<String, Any>): String {
        val builder = StringBuilder(url)
        for ((key, value) in params) {
            // Example: "page" with {id to 1, q to "a b"} gives "page?id=1&q=a+b".
            builder.append(if (builder.contains('?')) '&' else '?')
                .append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"))
        }
        return builder.toString()
    }

    private fun decode(text: String): String = try {
        URLDecoder.decode(text, "UTF-8")
    } catch (e: IllegalArgumentException) {
        // Malformed escapes such as "%zz" are kept undecoded.
        text
    }
}
