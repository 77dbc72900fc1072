/*
 * Ordered guide pages; each margin is one comma-separated string of four numbers.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 引导页：每页的背景图、内容图与内容图边距（"左,上,右,下"）
 */
data class GuideConfig(var items: List<GuideItem>? = null) {
    data class GuideItem(var bgImage: String = "", var contentImage: String = "", var margin: String = "0,0,0,0")
}
