package com.zenbefen.android.lib_architecture.model

/**
 * 设备信息：系统 API 级别
 */
data class DeviceInfo(val sdkInt: String)
