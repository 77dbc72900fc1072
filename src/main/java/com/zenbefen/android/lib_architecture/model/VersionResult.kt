package com.zenbefen.android.lib_architecture.model

/**
 * 版本检查的结果
 */
data class VersionResult(
    var is_update: String = "",
    var version: String = "",
    var content: String = "",
    var download_url: String = "",
    /** force 为强制更新 */
    var upgrade_mode: String = "",
    var inner_update: String = ""
)
