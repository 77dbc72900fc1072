/*
 * Sets up a full-size ViewPager and, when the module has one, a tab bar drawn above it. Callers
 * set the columns with setTagBeans and setCompColumnBarData, then set the pages with
 * setViewPagerAdapter. setCurrentIndex moves the pager and the bar together, and onPageSelected
 * keeps currentIndex in step with swipes.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A module's column pages: the column tab bar (the module's CompColumnBar style, through CompUtil) over a pager
 * of one fragment per column.
 */
public class FragmentStatePagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar mActionBar;
    protected ViewPager mViewPager;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected List<TagBean> tagBeanList;
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Changed by setCurrentIndex, including an index the pager cannot show, and by onPageSelected.
     */
    protected int currentIndex;
    /**
     * Remembered so setViewPagerAdapter does not refresh a hidden bar.
     */
    private boolean tabBarEnabled = true;

    public FragmentStatePagerViewOfTabLayout(Context context, int menuHeight, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;
        this.mActionBar = actionBar;
        mViewPager = new ViewPager(context);
        // FragmentStatePagerAdapter puts fragments into the container by its id, so the pager
        // needs a unique one.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // May be null; every use below checks for that.
        mCompColumnBarBase = CompUtil.getColumnBarOfTabLayout(context, module_data);
        if (mCompColumnBarBase != null) {
            addView(mCompColumnBarBase);
        }
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setTagBeans(List<TagBean> tagBeans) {
        this.tagBeanList = tagBeans;
    }

    /** Gives the bar its columns and binds it to the pager. */
    public void setCompColumnBarData() {
        if (mCompColumnBarBase == null) {
            return;
        }
        // Uses the list from setTagBeans, so that call must come first; otherwise the bar is given
        // null.
        mCompColumnBarBase.setTagBeanList(tagBeanList);
        // Passes this view as the page-change listener alongside the pager.
        mCompColumnBarBase.setCompBar(mViewPager, this);
    }

    /** With the bar off (one page, no columns) the bar is hidden. */
    public void enableTabBar(boolean enable) {
        tabBarEnabled = enable;
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /** The pages of the columns; justAddData keeps the pages made before. */
    public void setViewPagerAdapter(final List<Fragment> fragments, List<TagBean> tags, boolean justAddData, FragmentManager fm) {
        // The adapter reads this field, not the parameter, so an existing adapter sees the new
        // list when it is notified.
        this.fragments = fragments;
        if (justAddData && mViewPager.getAdapter() != null) {
            // The default getItemPosition keeps every existing page where it is; new fragments at
            // the end become new pages.
            mViewPager.getAdapter().notifyDataSetChanged();
        } else {
            // With this behaviour each fragment receives setUserVisibleHint, and all pages in
            // range are resumed.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                @Override
                public Fragment getItem(int position) {
                    return FragmentStatePagerViewOfTabLayout.this.fragments.get(position);
                }

                @Override
                public int getCount() {
                    return FragmentStatePagerViewOfTabLayout.this.fragments.size();
                }
            });
        }
        if (mCompColumnBarBase != null && tabBarEnabled) {
            mCompColumnBarBase.updateViewPager(false);
        }
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // An index past the last page, or a missing adapter, is only stored: with 3 pages, index 5
        // leaves the pager and bar where they are.
        if (mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, false);
            if (mCompColumnBarBase != null) {
                mCompColumnBarBase.SelectNextChecked(index);
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The bar's sort button (a module with column sorting). */
    public void initColumnSort() {
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.initTabSortView();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
