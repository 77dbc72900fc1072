/*
 * Abstract LinearLayout base for column sort panels; it only declares ITabSort, the callback that
 * receives the reordered columns together with an index and two flags.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;

/**
 * Base of the column sorting panels of a column bar: the user's columns in their new order go to ITabSort.
 */
public abstract class TabSortBaseViewNew extends LinearLayout {

    public TabSortBaseViewNew(Context context) {
        super(context);
    }

    public interface ITabSort {
        void callBack(ArrayList<TagBean> beans, int index, boolean justAddData, boolean isOnlyChangeTab);
    }
}
