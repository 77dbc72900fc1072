package com.zenbefen.android.lib_architecture.model

/**
 * 底部导航的一项：sign 对应页面配置，无 sign 时为外链
 */
data class Item(
    var sign: String = "",
    var title: String = "",
    var closeInAudit: Int = 0,
    var pageTransition: String? = null,
    var outlink: String? = null,
    var otherParamets: Map<String, Any>? = null
)
