package app.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON 工具
 */
object JsonUtils {

    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * 是否为合法的 JSON
     */
    fun isValid(json: String?): Boolean {
        return try {
            json != null && JsonParser.parseString(json).let { it.isJsonObject || it.isJsonArray }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 取顶层字段的文本值，没有时为空串
     */
    fun getString(json: String, key: String): String = JSONObject(json).optString(key)

    fun getValue(map: Map<String, Any>, key: String): Any? = map[key]

    /**
     * 按点分路径取值，如 "pageConfig.audioBgColor"；路径不存在时为 null
     */
    fun getValueByPath(json: String, path: String): String? {
        var node: JsonElement? = try {
            JsonParser.parseString(json)
        } catch (e: Exception) {
            return null
        }
        for (key in path.split(".")) {
            node = if (node != null && node.isJsonObject) node.asJsonObject.get(key) else return null
        }
        return when {
            node == null || node.isJsonNull -> null
            node.isJsonPrimitive -> node.asString
            else -> node.toString()
        }
    }

    /**
     * 取子节点的 JSON 文本
     */
    fun findNode(node: JsonObject, key: String): String? = node.get(key)?.toString()

    @JvmStatic
    @Throws(JSONException::class)
    fun toMap(json: String): HashMap<String, Any> {
        val obj = JSONObject(json)
        val map = HashMap<String, Any>()
        obj.keys().forEach { map[it] = obj.get(it) }
        return map
    }
}
