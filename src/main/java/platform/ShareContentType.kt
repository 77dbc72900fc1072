/*
 * Turns the content kind a share request names into web or image; matching ignores case and tries
 * the value, then the name, so "IMAGE" gives Image, and anything else, null included, becomes web.
 */
package platform

/**
 * 分享内容：网页或图片
 */
enum class ShareContentType(val value: String) {
    Web("web"),
    Image("image");

    companion object {
        /**
         * 按值或名称取（不分大小写），都不是时为网页
         */
        fun fromValue(value: String?): ShareContentType =
            values().firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) } ?: Web
    }
}
