/*
 * lv is the list that asks. isRefresh is true for the first page and false for the next one.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Loads a list's data: a refresh (the first page) or the next page.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView lv, boolean isRefresh);
}
