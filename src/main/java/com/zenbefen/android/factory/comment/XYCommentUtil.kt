/*
 * Maps a module id string to the module name and the numeric request source code used for
 * comments, falling back to the news values for null or unrecognised input.
 */
package com.zenbefen.android.factory.comment

object XYCommentUtil {

    @JvmStatic
    fun getXYModuleId(modId: String?): String {
        // Only "vod" is renamed, so its output feeds getRequestSourceType: "vod" gives "video",
        // which gives "7".
        return when (modId) {
            "news" -> "news"
            "tuji" -> "tuji"
            "vod" -> "video"
            "live" -> "live"
            "shortvideo" -> "shortvideo"
            "contribute" -> "contribute"
            else -> "news"
        }
    }

    @JvmStatic
    fun getRequestSourceType(modId: String?): String {
        return when (modId) {
            "rong" -> "3"
            "hotlive" -> "2"
            "bbs" -> "1"
            "news" -> "5"
            "tuji" -> "6"
            "video" -> "7"
            "shortvideo" -> "8"
            "contribute" -> "9"
            "live" -> "4"
            else -> "5"
        }
    }
}
