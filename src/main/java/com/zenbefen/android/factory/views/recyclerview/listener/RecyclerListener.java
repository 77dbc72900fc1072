/*
 * The calls a loader makes on its list after each page request; RecyclerViewLayout implements
 * them.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * A list that loads its data page by page: how its loader tells it what came.
 */
public interface RecyclerListener {
    void showData(boolean hasMore);

    void showEmpty();

    void showFailure();

    void setPullLoadEnable(boolean enable);
}
