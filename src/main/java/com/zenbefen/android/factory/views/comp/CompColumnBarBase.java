/*
 * Abstract RelativeLayout that a column bar style extends. A caller passes in the tabs, lays the
 * bar out and registers a selection listener. It then calls updatePosition to keep the marked tab
 * in step with the page shown.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the column bar styles (CompColumnBarStyleN), found by name through CompUtil.
 */
public abstract class CompColumnBarBase extends RelativeLayout {

    public CompColumnBarBase(Context context) {
        super(context);
    }

    /* the spot module's: the bar of a SimplePagerView's pages */
    /** The tabs (their titles) the bar shows. */
    public abstract CompColumnBarBase setTagsList(java.util.List<com.zenbefen.android.factory.bean.TabData> tabs);

    /** Lays out the bar with its tabs. */
    public abstract void showColunmBar();

    /** Told the tab the user chose. */
    public abstract void setPageSelectListener(com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener listener);

    /** Marks the tab of the page shown. */
    public abstract void updatePosition(int position, boolean smooth);
}
