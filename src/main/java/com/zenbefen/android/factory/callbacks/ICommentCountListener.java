/*
 * Callback that passes a comment count to its implementer as an int.
 */
package com.zenbefen.android.factory.callbacks;

public interface ICommentCountListener {
    void onNext(int result);
}
