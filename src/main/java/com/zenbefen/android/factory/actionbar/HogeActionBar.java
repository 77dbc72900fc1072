/*
 * Gives the module's pages their navigation bar. All behaviour comes from BaseActionBar; this
 * class only declares the menu-click and back-long-click listener interfaces it uses.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The navigation bar of the module's pages (HogeActionBarActivity, BaseFragment).
 */
public class HogeActionBar extends BaseActionBar {

    public HogeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    public interface OnBackLongClickListener {
        void OnBackLongClickListener(int backId, View v);
    }
}
