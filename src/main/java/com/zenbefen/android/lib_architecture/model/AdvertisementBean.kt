package com.zenbefen.android.lib_architecture.model

/**
 * 广告接口的应答：启动广告、弹窗广告、悬浮广告（launch、float 为一个对象或列表）
 */
data class AdvertisementBean(
    var launch: Any? = null,
    var popup: Popup? = null,
    var float: Any? = null,
    var floatAnimateStyle: String? = null,
    var floatPosition: String? = null,
    var draggable: Boolean? = null
) {
    data class Popup(var url: String? = null, var link: String? = null)
}

/**
 * 一条悬浮广告
 */
data class AdFloat(var url: String? = null, var link: String? = null, var param: Map<String, Any>? = null)
