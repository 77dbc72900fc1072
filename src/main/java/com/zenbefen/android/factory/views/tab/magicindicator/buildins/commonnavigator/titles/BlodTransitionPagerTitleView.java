/*
 * A ScaleTransitionPagerTitleView that draws its text with the paint's fake-bold flag while
 * selected and at normal weight otherwise.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A scaling title whose text is bold while it is selected.
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Changing the paint alone doesn't redraw the text, so invalidate is needed.
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
