package com.zenbefen.android.lib_architecture.model

/**
 * 主题配置（主题包中的 theme.json）；时间为秒
 */
data class ThemeConfigModel(
    var id: Int = 0,
    var version: Int = 0,
    /** GRAY 为灰色主题 */
    var type: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0,
    var validRange: ValidRange? = null,
    var animation: Animation = Animation()
) {
    /**
     * 主题包 image 目录下的 PAG 动画文件
     */
    data class Animation(var splash: String? = null, var mainPage: String? = null)
}

/**
 * 灰色主题的生效范围，1 为生效；global 为 1 时全局生效
 */
data class ValidRange(var global: Int? = null, var splash: Int? = null, var mainTab: Int? = null, var detailPage: Int? = null)
