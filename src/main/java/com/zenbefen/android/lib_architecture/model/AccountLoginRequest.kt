package com.zenbefen.android.lib_architecture.model

/**
 * 第三方登录请求；[eventCode] 是调用方等待结果的 LiveDataBus 通道
 */
data class AccountLoginRequest(val eventCode: String)
