/*
 * A navigator that MagicIndicator shows and notifies of pager events, attaching and detaching it.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

/**
 * What a MagicIndicator shows: follows the pager's scrolling and selection.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * MagicIndicator calls this only for a navigator that is a View, right after adding it as a
     * child.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
