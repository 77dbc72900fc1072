package com.zenbefen.android.lib_architecture.model

import android.graphics.Bitmap
import platform.ShareContentType
import platform.ShareType

/**
 * 一次分享的内容
 * - [shareType]  : 分享到哪里
 * - [contentType]: 网页或图片
 * - [scene]      : 微信的分享场景，由微信 SDK 填写
 */
data class ShareModel(
    var shareType: ShareType? = null,
    var contentType: ShareContentType = ShareContentType.Web,
    var title: String = "",
    var description: String = "",
    var shareUrl: String? = null,
    var shareImage: Bitmap? = null,
    var thumbData: ByteArray? = null,
    var scene: Int = 0
)
