/*
 * Turns the share-type string from a page or Flutter call into a share target and the SdkRegistry
 * name of the SDK that handles it; a null platform means no SDK entry. Matching is exact and
 * case-sensitive, unlike ShareContentType: "qq" and "QQ" both give QQ, while "Qq", null and "" all
 * give Unknown.
 */
package platform

/**
 * 分享目标：[value] 是页面/Flutter 传来的分享类型，[platform] 是处理它的 SDK 在 SdkRegistry 的名称
 */
enum class ShareType(val value: String, val platform: String?) {
    WeChat("weiXinFriend", "WeChat"),
    Friends("weiXinTimeline", "WeChat"),
    QQ("qq", "QQ"),
    QZone("qqZone", "QQ"),
    Weibo("sina", "weibo"),
    CopyLink("copylink", null),
    DingTalk("dingtalk", null),
    Unknown("", null);

    companion object {
        /**
         * 按分享类型的值或名称取，都不是时为 Unknown
         */
        fun fromValue(value: String?): ShareType =
            values().firstOrNull { it.value == value || it.name == value } ?: Unknown
    }
}
