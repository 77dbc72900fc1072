/*
 * Besides the end of a load, it covers the pull-to-load footer, the failure view, the list's
 * DataListAdapter, the refresh time, two header views and a new-message flag. A DataLoadListener
 * is handed this view with every load.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * A list that shows loaded data.
 */
public interface DataListView {
    /**
     * The load has ended: the list shows its rows, or its empty view when it has none.
     */
    void showData(boolean isLoaded);

    /* the mixed list's and the spot module's */
    void setPullLoadEnable(boolean enable);

    /**
     * This form also says whether the footer is shown.
     */
    void setPullLoadEnable(boolean enable, boolean showFooter);

    void showFailure();

    com.zenbefen.android.factory.adapter.DataListAdapter getAdapter();

    void setRefreshTime(String time);

    void updateRefreshTime();

    void showRefreshProgress(int height);

    android.view.View getHeaderView();

    android.view.View getSecondHeaderView();

    void removeSecondHeaderView();

    boolean getNewMsg();
}
