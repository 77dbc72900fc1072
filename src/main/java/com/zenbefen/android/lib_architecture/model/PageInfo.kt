/*
 * Describes one navigation page. pageTransition is declared in the class body, so equals,
 * hashCode, copy and toString ignore it.
 */
package com.zenbefen.android.lib_architecture.model

import fc.PageType

/**
 * 一个导航页：页面名、页面标识与参数，或外链
 */
data class PageInfo(
    val pageName: String,
    val sign: String,
    val otherParamets: Map<String, Any>? = null,
    val outPageType: PageType? = null,
    val outLink: String? = null
) {
    var pageTransition: PageType? = null
}
