package com.zenbefen.android.lib_architecture.model

/**
 * 第三方登录的结果：状态（success 为成功）、提示与用户信息
 */
data class LoginResult(
    var loginState: String = "failure",
    var message: String = "",
    var userInfo: UserInfo? = null
)
