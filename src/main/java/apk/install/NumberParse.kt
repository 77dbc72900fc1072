package apk.install

/**
 * 转为 Long（数字或数字文本），无法转换时为 defaultValue
 */
fun toLongOrDefault(value: Any?, defaultValue: Long = 0L): Long =
    (value as? Number)?.toLong() ?: value?.toString()?.trim()?.toDoubleOrNull()?.toLong() ?: defaultValue
