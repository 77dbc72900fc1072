/*
 * Common view of an authorization result: an integer error code and a nullable code.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 第三方授权登录的结果（错误码、授权 code）
 */
interface IAccountAuthResp {
    fun getErrCode(): Int
    fun getCode(): String?
}
