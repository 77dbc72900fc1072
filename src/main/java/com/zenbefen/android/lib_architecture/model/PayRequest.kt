package com.zenbefen.android.lib_architecture.model

/**
 * 一次支付请求：结果在 LiveDataBus 的 [requestId] 通道上返回；[data] 为 H5 传来的支付参数（JSON）
 */
data class PayRequest(val requestId: String, val data: String)
