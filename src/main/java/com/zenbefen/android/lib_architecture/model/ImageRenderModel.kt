package com.zenbefen.android.lib_architecture.model

/**
 * 正文中一张图片的数据（图片地址由 host + filepath + filename 拼成）
 */
data class ImageRenderModel(
    val host: String? = null,
    val filepath: String? = null,
    val filename: String? = null
)
