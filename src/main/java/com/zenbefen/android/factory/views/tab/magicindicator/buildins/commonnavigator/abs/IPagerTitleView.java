/*
 * Callbacks a navigator title gets as the pager selects and scrolls, with index and total count.
 * onEnter and onLeave carry a fraction for animating between titles.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator.
 */
public interface IPagerTitleView {
    /**
     * CommonNavigator calls this right after onEnter with a full fraction of 1.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent from 0 to 1 as the pager scrolls away from this title */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent from 0 to 1 as the pager scrolls to this title */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
