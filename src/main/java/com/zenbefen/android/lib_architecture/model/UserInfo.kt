package com.zenbefen.android.lib_architecture.model

/**
 * 第三方登录得到的凭据：QQ 的 accessToken，微信的 code
 */
data class UserInfo(
    var accessToken: String? = null,
    var code: String? = null
)
