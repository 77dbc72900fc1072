/*
 * Builds a horizontally scrolling strip of pager titles with an indicator layer beneath them, all
 * built from a CommonNavigatorAdapter. init tears down and recreates the whole view tree in three
 * cases: when an adapter is set, when the adapter reports a data change, and when the navigator is
 * attached. Layout then measures every title into PositionData and hands that list to the
 * indicator. Pager callbacks are forwarded to the titles and the indicator, and mSelectedIndex
 * carries the selection across rebuilds. Adjust mode and tab padding are read only inside init, so
 * changing them takes effect at the next rebuild.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.IPagerNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles (scrolling when they don't fit, or spread evenly with setAdjustMode) with an indicator
 * under the selected one.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private LinearLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mTabPaddingHorizontal;
    private int mTabPaddingVertical;
    /**
     * -1 means no title is selected yet; onPageSelected then deselects every other title instead
     * of only the old one.
     */
    private int mSelectedIndex = -1;
    /**
     * Refilled in onLayout with one entry per title in child order; the indicator is handed this
     * same list object, not a copy.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Registered only on the current adapter; any notifyDataSetChanged on it rebuilds the whole
     * strip.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Moves the observer from the old adapter to the new one so only the current adapter triggers
     * rebuilds. Passing the same adapter returns without a rebuild; passing null leaves an empty
     * strip with no indicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setTabItemPadding(int horizontal, int vertical) {
        mTabPaddingHorizontal = horizontal;
        mTabPaddingVertical = vertical;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * Returns null for an index outside the laid-out titles or before the first init.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        return mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount() ? null
                : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /**
     * The indicator container is added before the title row so it draws below the titles inside
     * the shared FrameLayout. In adjust mode the scroll view fills the viewport and the title row
     * matches its width, so titles split it by weight. Otherwise each title wraps its content and
     * the row can scroll.
     */
    private void init() {
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(mAdjustMode);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new LinearLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new FrameLayout.LayoutParams(mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cleared before the null-adapter return so a stale indicator gets no more callbacks.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                View view = (View) title;
                view.setPadding(mTabPaddingHorizontal, mTabPaddingVertical, mTabPaddingHorizontal, mTabPaddingVertical);
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(getContext(), i))
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView(view, lp);
                // Every title starts deselected; the reselect below then marks the right one.
                title.onDeselected(i, count);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The old selection survives a rebuild. mSelectedIndex is reset to -1 so onPageSelected
        // deselects all the others, then the old index is reselected, or 0 if it is now out of
        // range. For example, with 5 selected and the count shrunk to 3, title 0 is selected.
        int selected = mSelectedIndex;
        mSelectedIndex = -1;
        if (count > 0) {
            onPageSelected(selected < 0 || selected >= count ? 0 : selected);
        }
    }

    /**
     * Title bounds exist only after layout. For a TextView the content span is its measured text
     * width centred in the title: a title from 100 to 200 with text 40 wide gives content
     * 130..170. Any other view uses its full width.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            int textWidth = v instanceof TextView ? (int) ((TextView) v).getPaint().measureText(((TextView) v).getText().toString()) : data.width();
            data.mContentLeft = data.horizontalCenter() - textWidth / 2;
            data.mContentRight = data.mContentLeft + textWidth;
            data.mContentTop = data.mTop;
            data.mContentBottom = data.mBottom;
            mPositionDataList.add(data);
        }
        // The indicator is re-placed at the selected title with zero offset so it lines up after a
        // rebuild or size change.
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            if (mSelectedIndex >= 0) {
                mIndicator.onPageScrolled(mSelectedIndex, 0, 0);
            }
        }
    }

    /**
     * Only mid-scroll (offset above 0 with a next title present) does the current title leave and
     * the next enter, both by the same fraction. The indicator gets every call so it can
     * interpolate.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        if (positionOffset > 0 && position + 1 < count) {
            IPagerTitleView current = getPagerTitleView(position);
            IPagerTitleView next = getPagerTitleView(position + 1);
            if (current != null) {
                current.onLeave(position, count, positionOffset, true);
            }
            if (next != null) {
                next.onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Only the new title and the previously selected one are touched, or every title while nothing
     * was selected; the rest keep their state.
     */
    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == position) {
                title.onEnter(i, count, 1, true);
                title.onSelected(i, count);
            } else if (i == mSelectedIndex || mSelectedIndex < 0) {
                title.onLeave(i, count, 1, true);
                title.onDeselected(i, count);
            }
        }
        mSelectedIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Scrolls so the selected title's centre sits mid-strip; before the first layout the
        // position list is empty and nothing scrolls.
        if (position < mPositionDataList.size() && mScrollView != null) {
            PositionData data = mPositionDataList.get(position);
            mScrollView.smoothScrollTo(data.horizontalCenter() - mScrollView.getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Rebuilds so settings made before attachment take effect.
     */
    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * Goes through the adapter so the observer's rebuild runs; without an adapter nothing happens.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
