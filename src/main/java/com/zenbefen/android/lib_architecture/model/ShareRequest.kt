/*
 * Turns a share request into the share page's parameter map. toMap renames the fields to share*
 * keys and drops every null entry, so an absent field has no key at all.
 */
package com.zenbefen.android.lib_architecture.model

/**
 * 网页或小程序发起的分享：标题、链接、缩略图、摘要，分享面板的功能项（publicList）和海报
 */
data class ShareRequest(
    val title: String? = null,
    val link: String? = null,
    val thumb: String? = null,
    val description: String? = null,
    val publicList: List<String>? = null,
    val posters: List<Any>? = null,
    val shareType: String? = null,
    val contentType: String? = null
) {
    /**
     * 分享页（及分享执行）的参数
     */
    fun toMap(): MutableMap<String, Any?> = mutableMapOf(
        "shareTitle" to title,
        "shareLink" to link,
        "shareImageURL" to thumb,
        "shareBrief" to description,
        "publicList" to publicList,
        "posters" to posters,
        "shareType" to shareType,
        "contentType" to contentType
    ).filterValues { it != null }.toMutableMap()

    /**
     * Gives the same map without posters; for example, a request with only title and link gives
     * just shareTitle and shareLink.
     */
    fun toMapWithoutPosters(): MutableMap<String, Any?> = toMap().apply { remove("posters") }
}
