/*
 * Adds scaling on top of SimplePagerTitleView's colour handling. onEnter grows the title linearly
 * from the minimum to the maximum scale with the fraction, and onLeave shrinks it back the same
 * way.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A title that grows to maxScale as it is selected and shrinks to minScale as the pager leaves it.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private float mMinScale = 0.75f;
    private float mMaxScale = 1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With the defaults 0.75 and 1, enterPercent 0.4 gives 0.75 + 0.25 × 0.4 = 0.85.
        float scale = mMinScale + (mMaxScale - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // leavePercent 0.4 gives 1 − 0.25 × 0.4 = 0.9; at 1 it reaches the minimum.
        float scale = mMaxScale + (mMinScale - mMaxScale) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Applied from the next enter or leave; the scale already shown is not changed here.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }
}
