/*
 * A callback through which a comment presenter gives a page its comment count as text and the
 * loaded comments.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.ArrayList;

/** A page showing a content's comments and their count (CommentPresenter); null list: none could be loaded. */
public interface ICommentDataView {
    void setCommentCount(String count);

    void showCommentList(ArrayList<CommentBean> list);
}
