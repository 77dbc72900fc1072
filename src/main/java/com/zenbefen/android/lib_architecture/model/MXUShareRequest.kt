/*
 * Maps the web container's share fields onto ShareRequest's map. link is contentURL, or webLink if
 * that is null; brief becomes description; and a non-null webLink is also kept under its own key.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 网页容器导航栏的分享参数（HooWebFragment 组装的 title、brief、contentURL、imageLink、webLink）
 */
data class MXUShareRequest(
    val title: String? = null,
    val brief: String? = null,
    val contentURL: String? = null,
    val imageLink: String? = null,
    val webLink: String? = null
) {
    fun toMapWithoutPosters(): MutableMap<String, Any?> =
        ShareRequest(title = title, link = contentURL ?: webLink, thumb = imageLink, description = brief)
            .toMapWithoutPosters().apply { webLink?.let { put("webLink", it) } }
}
