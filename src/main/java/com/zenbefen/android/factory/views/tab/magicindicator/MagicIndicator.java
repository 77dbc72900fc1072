/*
 * A FrameLayout holding one navigator at a time. It forwards the pager's scroll, select and state
 * events to the navigator. setNavigator detaches the old navigator, clears the children, and adds
 * the new one when it is a View, using the stored layout params.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The module's tab bar over a ViewPager: it holds a navigator (CommonNavigator) and hands it the pager's events.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;
    /**
     * Read only when setNavigator adds a navigator, so params set afterwards apply only to the
     * next navigator.
     */
    private FrameLayout.LayoutParams magicLayoutParams;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without a navigator the event is dropped.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * The layout of the navigator inside the indicator (e.g. centred, wrapping its titles).
     */
    public void setMagicLayoutParams(FrameLayout.LayoutParams params) {
        magicLayoutParams = params;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the current navigator again does nothing, so it is not detached and re-added.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // Removes every child, including the old navigator's view.
        removeAllViews();
        // A navigator that is not a View is stored and still receives the forwarded events, but it
        // is never added or attached.
        if (mNavigator instanceof View) {
            ViewGroup.LayoutParams lp = magicLayoutParams != null ? magicLayoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
