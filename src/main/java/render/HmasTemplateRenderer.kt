/*
 * Builds an article body from a template. readTemplate finds the template in the downloaded news
 * folder or in assets, and render fills in its placeholders from the detail JSON, the attachment
 * data and the sign. The two run in that order, with render taking readTemplate's text; an empty
 * template gives an empty body.
 */
package render

import android.content.Context
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * 正文模版渲染：模版中的 {{key}} 换成详情数据（customJson）中同名的值，{{hmas_attachments}} 换成
 * 附件数据（正文中原生控件的数据，JSON），{{hmas_sign}} 换成模版标识；详情中没有的 key 换成空字符串。
 */
object HmasTemplateRenderer {

    /**
     * Matches {{key}} with optional spaces inside the braces; a key is only letters, digits and
     * underscores, so "{{ title }}" matches and "{{news-title}}" does not.
     */
    private val placeholder = Regex("""\{\{\s*(\w+)\s*\}\}""")

    /**
     * 模版文件：下载的正文模版（current_news_path）中有就用它，否则用 assets 中的；都没有时为空
     */
    fun readTemplate(context: Context, path: String): String {
        val newsDir = ConfigCenter.loadStringValue("current_news_path").removePrefix("file://")
        val file = File(newsDir, path)
        // The emptiness test comes first, so an unset folder never resolves path against the
        // file-system root.
        if (newsDir.isNotEmpty() && file.exists()) return file.readText()
        return try {
            // A template that is missing from assets throws IOException, which becomes an empty
            // string.
            context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            ""
        }
    }

    fun render(template: String, attachmentsJson: String, customJson: String, sign: String): String {
        // customJson that is not a JSON object throws JSONException out of render.
        val detail = JSONObject(customJson)
        // Each lambda result is inserted literally, so a "$" or "\" in the values is never read as
        // a group reference.
        return placeholder.replace(template) {
            // Example: "<h1>{{title}}</h1>{{hmas_sign}}" with customJson {"title":"Hi"} and sign
            // "s1" gives "<h1>Hi</h1>s1"; a number value such as 3 is inserted as "3".
            when (val key = it.groupValues[1]) {
                "hmas_attachments" -> attachmentsJson
                "hmas_sign" -> sign
                else -> detail.optString(key)
            }
        }
    }
}
