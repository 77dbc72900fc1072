/*
 * Receives the comments that a detail page should show.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.ArrayList;

/** Where a detail page shows its comments. */
public interface INewsDetailComment {
    void showCommentList(ArrayList<CommentBean> list);
}
