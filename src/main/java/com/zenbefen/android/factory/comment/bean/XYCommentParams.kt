package com.zenbefen.android.factory.comment.bean

import com.zenbefen.android.factory.bean.CommentBean

/** The comment count of a content in the XY member system. */
data class XYCommentCountParam(val sourceType: String, val sourceId: String, val moduleId: String)

/** One page of a content's comments in the XY member system. */
data class XYCommentListParam(val sourceType: String, val sourceId: String, val moduleId: String, val page: Int)

/** A page of comments, as the module's comment beans. */
class XYCommentListResult(val oldBeans: List<CommentBean>)
