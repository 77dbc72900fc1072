package com.zenbefen.android.lib_architecture.model

/**
 * 第三方登录的结果，交给 Flutter（JSON）
 * - [loginState]: 成功时为 "success"
 * - [message]   : 提示文字
 */
data class LoginResult(
    var loginState: String = "",
    var message: String = "",
    var userInfo: UserInfo? = null
)

/**
 * 第三方登录给出的用户凭证：QQ、微博的 accessToken，微信的授权 code
 */
data class UserInfo(
    var accessToken: String? = null,
    var code: String? = null,
    var uid: String? = null
)
