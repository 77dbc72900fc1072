/*
 * Endpoint configuration: host, path and HTTP method, nested under an api field.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 一个接口的配置
 */
data class Api(var api: ApiX? = null)

data class ApiX(var host: String? = null, var path: String? = null, var method: String? = null)
