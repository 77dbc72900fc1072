/*
 * Lets a module page drive each of its tab lists. A list gives its view, its position and its
 * current list layout, and takes a header flag, an adapter type, a ViewDataMapping with a FinalDb,
 * and the DataLoadListener that loads its data.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.ViewDataMapping;

import net.tsz.afinal.db.FinalDb;

/**
 * A module page's lists (one per tab) as its page holds them.
 */
public interface BaseDataList {
    View getView();

    int getPosition();

    View getCurrentListViewLayout();

    void destory();

    void setShowHeader(boolean isShowHeader);

    boolean isNonLeftView();

    void reinit();

    void setListAdapterType(int position);

    void setMapping(ViewDataMapping mViewDataMapping, FinalDb fdb);

    void setDataLoadListener(DataLoadListener dataLoadListener);
}
