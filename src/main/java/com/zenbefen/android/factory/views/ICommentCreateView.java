package com.zenbefen.android.factory.views;

/** A page where a comment is written. */
public interface ICommentCreateView {
}
