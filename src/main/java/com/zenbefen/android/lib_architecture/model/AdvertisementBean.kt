/*
 * Holds the ad response. launch and float are typed Any because each may be one object or a list,
 * so readers must check the shape; popup and AdFloat are typed.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 广告接口的应答：启动广告、弹窗广告、悬浮广告（launch、float 为一个对象或列表）
 */
data class AdvertisementBean(
    var launch: Any? = null,
    var popup: Popup? = null,
    var float: Any? = null,
    var floatAnimateStyle: String? = null,
    /** 0 右下，1 左下 */
    var floatPosition: Int? = null,
    var draggable: Boolean? = null,
    /** 悬浮广告离底部的高度占页面高度的比例（0 到 1 之间） */
    var floatOffsetRatio: String? = null
) {
    data class Popup(var url: String? = null, var link: String? = null)
}

/**
 * 一条悬浮广告
 */
data class AdFloat(var url: String? = null, var link: String? = null, var param: Map<String, Any>? = null)
