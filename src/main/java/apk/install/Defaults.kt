package apk.install

/**
 * 可空开关的取值：未设置时为 false。
 */
fun Boolean?.orDefault(): Boolean = this ?: false
