/*
 * Extends SimplePagerView with pages that are fragments. setViews builds a FragmentPagerAdapter
 * over a copy of the list and adds every page at once. A touch listener can block swiping, and
 * enableTabBar hides the bar area and its divider.
 */
package com.zenbefen.android.factory.views.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages of fragments (one per tab) under the module's column bar: SimplePagerView's layout, with the pages made by
 * the given fragment manager; the bar may be hidden (enableTabBar) and the swipe between pages turned off
 * (setEnablePager).
 */
public class FragmentPagerView extends SimplePagerView {
    private List<Fragment> fragments;
    /**
     * Read by the touch listener on each touch event, so a change applies from the next touch.
     * setCurrentItem still moves the pager.
     */
    private boolean enablePager = true;

    public FragmentPagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, layoutId, module_data, actionBar);
        viewPager.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a pager that is not enabled takes the swipe itself, so no page follows it
                return !enablePager;
            }
        });
    }

    public void setEnablePager(boolean enablePager) {
        this.enablePager = enablePager;
    }

    /** Shows or hides the column bar and its divider. */
    public void enableTabBar(boolean enable) {
        // tabLayout and tabDivider come from the layout SimplePagerView inflated.
        tabLayout.setVisibility(enable ? VISIBLE : GONE);
        tabDivider.setVisibility(enable ? VISIBLE : GONE);
    }

    /** The pages' fragments, kept by the manager of the page that holds this view. */
    public void setViews(List<Fragment> list, FragmentManager fragmentManager) {
        // A copy, so later changes to the caller's list do not change the page count.
        this.fragments = new ArrayList<>(list);
        // With this behaviour only the current page's fragment is resumed; the others stop at
        // STARTED.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the given instance. The adapter only calls getItem when no fragment
                // tagged for that position exists in the manager yet.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // the pages are added now, not at the pager's first layout: each is made with its holder's page and is
        // ready for what the holder hands it (the pager finds them by their tags when it lays them out)
        adapter.startUpdate(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            adapter.instantiateItem(viewPager, i);
        }
        // Commits the transaction opened by startUpdate, adding all the fragments together.
        adapter.finishUpdate(viewPager);
        viewPager.setAdapter(adapter);
    }
}
