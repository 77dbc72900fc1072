package apk.install

/**
 * 配置值的转换：配置里的开关可能是布尔、数字或字符串（"true"、"1"、"yes"）。
 */
object BooleanUtils {

    fun parseBoolean(value: String?): Boolean {
        if (value == null) return false
        val text = value.trim()
        return text.equals("true", true) || text == "1" || text.equals("yes", true)
    }

    fun toBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> parseBoolean(value)
        else -> false
    }

    /**
     * 数字字符串转为 Long（"24"、"24.0" 都为 24），不是数字时为 0
     */
    fun toLong(value: String?): Long {
        val text = value?.trim() ?: return 0L
        return text.toLongOrNull() ?: text.toDoubleOrNull()?.toLong() ?: 0L
    }
}
