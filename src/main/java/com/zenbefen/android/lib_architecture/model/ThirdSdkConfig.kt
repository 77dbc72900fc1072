package com.zenbefen.android.lib_architecture.model

/**
 * 主配置 thirdpartySDK 中一个 SDK 的配置
 */
data class ThirdSdkConfig(
    var appId: String = "",
    var appKey: String = "",
    var appSecret: String = "",
    var redirectUrl: String = "",
    var buglyAppId: String? = null,
    var apiAccess: String = "",
    var siteId: String = "",
    var sobeyAreaId: String? = null,
    var sobeyAppId: String? = null
)
