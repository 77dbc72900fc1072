/*
 * A paged list calls this loader and passes itself, so the loader can report back through
 * RecyclerListener.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * The loader of a list: the first page (refresh) or the next one.
 */
public interface RecyclerDataLoadListener {
    /**
     * is_refresh is true for the first page and false for the next page.
     */
    void onLoadMore(RecyclerListener recyclerLayout, boolean is_refresh);
}
