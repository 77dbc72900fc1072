/*
 * Builds a tabbed pager with one SpotStyle2ListViewLayout per TabData and starts loading the first
 * tab. Callers set the tabs with setTabs and the first tab's request and content views with
 * setView, then call show. show reuses existing page views by index, creates any missing ones,
 * points each at its index, local flag and tab, and hands them to the base pager and its column
 * bar. getData then posts a page's first load to the handler. The remaining BaseDataList methods
 * return fixed values or do nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.SpotStyle2ListViewLayout;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SoptStyle2DataList extends SimplePagerView implements BaseDataList {
    private String sign;
    private ArrayList<TabData> tabs;
    private View requestView, contentView;
    private FinalDb fdb;
    /**
     * Top margin passed only to newly created list layouts. It stays 0 until show sees more than
     * one tab, then it becomes Util.toDip(45).
     */
    private int listTopMargin;

    public SoptStyle2DataList(Context mContext, String sign, Map<String, String> module_data,
                              HogeActionBar actionBar, FinalDb fdb) {
        super(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.mContext = mContext;
        this.module_data = module_data;
        this.sign = sign;
        this.fdb = fdb;
    }

    /**
     * Constructor for inflation from attributes; it leaves sign, fdb and tabs unset.
     */
    public SoptStyle2DataList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    /**
     * setTabs must be called first, because a null tabs throws at tabs.size().
     */
    public void show(boolean isLocal) {
        // One tab or none hides the tab bar and its divider. For example, 3 tabs show both, and
        // only then is listTopMargin set.
        if (tabs.size() <= 1) {
            tabLayout.setVisibility(GONE);
            tabDivider.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
            tabDivider.setVisibility(VISIBLE);
            listTopMargin = Util.toDip(45);
        }
        if (views == null) {
            views = new ArrayList<>();
        }
        List<View> list = new ArrayList<>();
        SpotStyle2ListViewLayout listViewLayout;
        // Any index past the existing views gets a new layout. With 2 existing views and 4 tabs,
        // indexes 0 and 1 are reused and 2 and 3 are created. Only a layout newly created at index
        // 0 receives requestView and contentView.
        for (int i = 0; i < tabs.size(); i++) {
            if (i >= views.size()) {
                // 新建
                listViewLayout = new SpotStyle2ListViewLayout(getContext(), sign,
                        fdb, tabs.get(i).getTag().toString(), listTopMargin);
                if (i == 0) {
                    listViewLayout.setView(requestView, contentView);
                }
            } else {
                listViewLayout = (SpotStyle2ListViewLayout) views.get(i);
            }
            // New and reused layouts alike are set to this index, the local flag and the tab now
            // at this position.
            listViewLayout.getListView().setIndex(i);
            listViewLayout.getListView().setLocal(isLocal);
            listViewLayout.getListView().setTabData(tabs.get(i));
            list.add(listViewLayout);
        }
        // list holds exactly one layout per tab, so earlier views beyond tabs.size() are not
        // passed to setViews.
        setViews(list);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        // Taps on the column bar go through onPageSelected, which simply defers to the base pager.
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                onPageSelected(position);
            }
        });
        // Only the first page is loaded here; other pages are left to the base pager's selection
        // handling.
        getData(0);
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
    }

    public void setView(View requestView, View contentView) {
        this.requestView = requestView;
        this.contentView = contentView;
    }

    /**
     * Calls firstLoad on the page's list view 10 ms later through the handler, so it runs after
     * the caller returns. Positions at or past the current view count are ignored.
     */
    public void getData(final int position) {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (position < views.size()) {
                    ((SpotStyle2ListViewLayout) views.get(position)).getListView().firstLoad();
                }
            }
        }, 10);
    }

    @Override
    public View getView() {
        // The pager itself is the view handed to callers.
        return this;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public void destory() {

    }

    @Override
    public void setShowHeader(boolean isShowHeader) {

    }

    @Override
    public boolean isNonLeftView() {
        return false;
    }

    @Override
    public void reinit() {

    }

    @Override
    public void setListAdapterType(int position) {

    }

    @Override
    public void setMapping(ViewDataMapping mViewDataMapping, FinalDb fdb) {

    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {

    }
}
