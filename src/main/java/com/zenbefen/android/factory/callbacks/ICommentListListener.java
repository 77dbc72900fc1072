/*
 * Callback that hands a list of comment beans to its implementer through onNext.
 */
package com.zenbefen.android.factory.callbacks;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.ArrayList;

public interface ICommentListListener {
    void onNext(ArrayList<CommentBean> commentList);
}
