/*
 * Holds a comment target's id and title, and stringValue serialises it to JSON through GsonUtil on
 * every read.
 */
package com.zenbefen.android.factory.comment.bean

import com.zenbefen.android.factory.util.json.GsonUtil

data class XYCommentTargetContent(
    val id: String,
    val title: String
){
    val stringValue: String
        get() = GsonUtil.instance.toJson(this)
}
