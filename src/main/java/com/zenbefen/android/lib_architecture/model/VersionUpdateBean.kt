package com.zenbefen.android.lib_architecture.model

/**
 * 版本检查接口的应答
 */
data class VersionUpdateBean(var error_code: Int? = null, var result: VersionResult? = null)
