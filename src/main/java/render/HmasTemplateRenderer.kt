package render

import org.json.JSONObject

/**
 * 正文模版渲染：模版中的 {{key}} 换成详情数据（customJson）中同名的值，{{hmas_attachments}} 换成
 * 附件数据（正文中原生控件的数据，JSON），{{hmas_sign}} 换成模版标识；详情中没有的 key 换成空字符串。
 */
object HmasTemplateRenderer {

    private val placeholder = Regex("""\{\{\s*(\w+)\s*\}\}""")

    fun render(template: String, attachmentsJson: String, customJson: String, sign: String): String {
        val detail = JSONObject(customJson)
        return placeholder.replace(template) {
            when (val key = it.groupValues[1]) {
                "hmas_attachments" -> attachmentsJson
                "hmas_sign" -> sign
                else -> detail.optString(key)
            }
        }
    }
}
