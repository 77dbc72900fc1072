package com.zenbefen.android.factory.interfaces;

/**
 * A list that shows loaded data.
 */
public interface DataListView {
    /**
     * The load has ended: the list shows its rows, or its empty view when it has none.
     */
    void showData(boolean isLoaded);
}
