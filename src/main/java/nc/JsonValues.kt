/*
 * Lenient converters for values taken from JSONObject.opt, plus a padding type in dp and
 * dp-to-pixel conversion.
 */
package nc

import android.content.res.Resources
import org.json.JSONArray

/**
 * 四边距，单位 dp
 */
data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/*
 * JSON 取值（JSONObject.opt 的结果）转为所需类型，类型不符时为 default
 */
fun Any?.asString(default: String): String = this as? String ?: default

/**
 * Numbers are true only when they truncate to 1 (1.9 is true, 2 is false). Strings are true only
 * for "1" or "true" in any case. Null or any other type gives default.
 */
fun Any?.asBoolean(default: Boolean): Boolean = when (this) {
    is Boolean -> this
    is Number -> toInt() == 1
    is String -> this == "1" || equals("true", true)
    else -> default
}

/**
 * Numbers truncate, so 3.7 gives 3; a string must parse as a whole integer, so "12.5" gives
 * default.
 */
fun Any?.asInt(default: Int): Int = (this as? Number)?.toInt() ?: (this as? String)?.toIntOrNull() ?: default

fun Any?.asFloat(default: Float): Float = (this as? Number)?.toFloat() ?: (this as? String)?.toFloatOrNull() ?: default

/**
 * "左,上,右,下" 或 [左, 上, 右, 下]
 */
fun Any?.asPadding(default: Padding): Padding {
    // JSONArray elements go through optInt, so non-numeric entries become 0 rather than default.
    // Example: "4, 8,4,8" gives Padding(4, 8, 4, 8).
    val parts = when (this) {
        is String -> split(",").map { it.trim().toIntOrNull() }
        is JSONArray -> (0 until length()).map { optInt(it) }
        else -> return default
    }
    // Anything other than exactly four integers, such as "4,8", returns default.
    if (parts.size != 4 || parts.any { it == null }) return default
    return Padding(parts[0]!!, parts[1]!!, parts[2]!!, parts[3]!!)
}

/** dp 转 px */
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density
