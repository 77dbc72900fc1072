package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the column sort views of the column bars.
 */
public abstract class TabSortBaseViewNew extends RelativeLayout {

    public TabSortBaseViewNew(Context context) {
        super(context);
    }

    /** Told of the user's column sort. */
    public interface ITabSort {
    }
}
