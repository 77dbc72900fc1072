/*
 * Inflates the given layout into this vertical LinearLayout and finds the bar slot, the divider
 * and the pager in it. When the module has a column bar, it is placed in the slot. setViews gives
 * the pager a copy of the page views, and onPageSelected switches the page when a tab is chosen.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages of views (one per tab) under the module's column bar (CompUtil.getColumnBar): the layout given holds the
 * bar's place (tab_layout), its divider and the pager.
 */
public class SimplePagerView extends LinearLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected View tabLayout;
    protected View tabDivider;
    protected ViewPager viewPager;
    protected CompColumnBarBase mCompColumnBarBase;
    protected List<View> views;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public SimplePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        setOrientation(VERTICAL);
        // Attached to this view, so the layout's children become children of this LinearLayout.
        View root = LayoutInflater.from(context).inflate(layoutId, this, true);
        // The layout must contain the ids tab_layout, tab_divider and tab_viewpager. tab_layout
        // must be a FrameLayout, because the bar is added into it.
        tabLayout = root.findViewById(R.id.tab_layout);
        tabDivider = root.findViewById(R.id.tab_divider);
        viewPager = root.findViewById(R.id.tab_viewpager);
        mCompColumnBarBase = CompUtil.getColumnBar(context, module_data);
        if (mCompColumnBarBase != null) {
            ((FrameLayout) tabLayout).addView(mCompColumnBarBase);
        }
    }

    /**
     * The XML constructor sets none of the pager parts, so getViewPager returns null and setViews
     * cannot be used.
     */
    public SimplePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /** The pages' views. */
    public void setViews(final List<View> list) {
        // A copy, so later changes to the caller's list do not change the pages.
        this.views = new ArrayList<>(list);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A view can have only one parent, so a view still held by a previous parent is
                // detached first; otherwise addView would throw.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detached; the view stays in the list and is added again when its page comes
                // back.
                container.removeView((View) object);
            }
        });
    }

    /** Shows the page of the tab chosen. */
    public void onPageSelected(int position) {
        // Skips the call when the tab's page is already showing.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }
}
