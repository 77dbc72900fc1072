/*
 * A FrameLayout that stacks a centred empty-state TextView over an XListView and acts as the
 * DataListView a list's loader talks to. Pull-to-refresh and load-more become onLoadMore calls on
 * the DataLoadListener with isRefresh true or false. The loader later calls showData or
 * showFailure, which stop both indicators and choose between the rows and the empty view by the
 * adapter's count. Headers are kept in fields and rebuilt into one non-selectable container in a
 * fixed order whenever any of them changes, and choosing a sub column stores it and starts a
 * refresh.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.views.xlistview.XListView;

/**
 * A module's list page body: a pull-to-refresh list (XListView) and its empty view. A refresh or a load-more of
 * the list goes to the DataLoadListener (onLoadMore(this, isRefresh)); showData ends it and shows the rows, or the
 * empty view when there are none.
 */
public class ListViewLayout extends FrameLayout implements DataListView, XListView.IXListViewListener {
    private final XListView listView;
    private final TextView emptyView;
    private DataLoadListener listLoadCall;
    private BaseAdapter adapter;
    private ResetListHeaderListener resetListHeaderListener;

    /** Told when the list's header goes back after a refresh (the rows below it move). */
    public interface ResetListHeaderListener {
        void onResetHeader();
    }

    /** topMargin: the room the list leaves above its rows (e.g. for a tab bar over it). */
    public ListViewLayout(Context context, AttributeSet attrs, int topMargin, int bottomPadding) {
        super(context, attrs);
        listView = new XListView(context);
        listView.setXListViewListener(this);
        listView.setPadding(0, topMargin, 0, bottomPadding);
        // The top margin is list padding with clipping off, so rows scroll up through that space
        // instead of being cut at its edge.
        listView.setClipToPadding(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        // The empty view is added after the list, so it is drawn above the list when both are
        // visible.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public XListView getListView() {
        return listView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setListLoadCall(DataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // A DataListAdapter gets a reference back to this layout before the list starts asking it
        // for rows.
        if (adapter instanceof com.zenbefen.android.factory.adapter.DataListAdapter) {
            ((com.zenbefen.android.factory.adapter.DataListAdapter) adapter).setListView(this);
        }
        listView.setAdapter(adapter);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setResetListHeaderListener(ResetListHeaderListener listener) {
        this.resetListHeaderListener = listener;
    }

    @Override
    public void onRefresh() {
        // Without a listener, a pull does nothing and the list keeps showing its refresh indicator
        // until showData or showFailure runs.
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, false);
        }
    }

    @Override
    public void showData(boolean isLoaded) {
        // The refresh state is read before stopRefresh runs, so the header listener is told only
        // when a refresh, not a load-more, is ending.
        if (listView.isRefreshing() && resetListHeaderListener != null) {
            resetListHeaderListener.onResetHeader();
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        // The empty view shows only when there are no rows and isLoaded is true; with no rows and
        // isLoaded false the list stays visible, for example while a first load is still running.
        boolean empty = adapter == null || adapter.getCount() == 0;
        emptyView.setVisibility(empty && isLoaded ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty && isLoaded ? View.GONE : View.VISIBLE);
    }

    /* the mixed list's and the spot module's */
    private android.widget.LinearLayout headerContainer;
    private View sliderHeader;
    private View cardHeader;
    private View marqueeHeader;
    private View mixTitleHeader;
    private View secondHeader;
    private android.widget.LinearLayout subTagBar;
    private com.zenbefen.android.factory.bean.TagBean subTag;
    private java.util.Map<String, String> module_data;

    /** The list's headers above its rows, in order: sub columns, slide, module card, marquee, title news. */
    private void layoutHeaders() {
        // The container is attached once as a header that cannot be selected, and later calls only
        // refill it.
        if (headerContainer == null) {
            headerContainer = new android.widget.LinearLayout(getContext());
            headerContainer.setOrientation(android.widget.LinearLayout.VERTICAL);
            listView.addHeaderView(headerContainer, null, false);
        }
        headerContainer.removeAllViews();
        // The order is fixed whatever the order the setters were called in; a view still attached
        // elsewhere is detached first, because addView throws for a view that already has a
        // parent.
        for (View view : new View[]{subTagBar, sliderHeader, cardHeader, marqueeHeader, mixTitleHeader, secondHeader}) {
            if (view != null) {
                if (view.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                headerContainer.addView(view);
            }
        }
    }

    public View getHeaderView() {
        return sliderHeader;
    }

    public void setHeaderView(View view) {
        // Each setter replaces its slot and lays out every header again, so passing null removes
        // only that header.
        sliderHeader = view;
        layoutHeaders();
    }

    public void removeHeaderView() {
        setHeaderView(null);
    }

    public View getCardView() {
        return cardHeader;
    }

    public void setCardHeaderView(View view, boolean isTop) {
        cardHeader = view;
        layoutHeaders();
    }

    public void removeCardHeaderView() {
        setCardHeaderView(null, false);
    }

    public View getMarqueeView() {
        return marqueeHeader;
    }

    public void setMarQHeaderView(View view, boolean isTop) {
        marqueeHeader = view;
        layoutHeaders();
    }

    public View getMixTitleHScrollView() {
        return mixTitleHeader;
    }

    public void setMixTitleHScrollView(View view) {
        mixTitleHeader = view;
        layoutHeaders();
    }

    @Override
    public View getSecondHeaderView() {
        return secondHeader;
    }

    @Override
    public void removeSecondHeaderView() {
        secondHeader = null;
        layoutHeaders();
    }

    /** Whether the list has a new message to show in its second header (none in this app). */
    @Override
    public boolean getNewMsg() {
        return false;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable, boolean showFooter) {
        listView.setPullLoadEnable(enable);
    }

    /** The load failed: the list ends its refresh; with no rows it shows the failure text. */
    @Override
    public void showFailure() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Rows already on screen stay when a load fails; the failure text appears only over an
        // empty list.
        if (adapter == null || adapter.getCount() == 0) {
            emptyView.setText("加载失败，下拉重试");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public com.zenbefen.android.factory.adapter.DataListAdapter getAdapter() {
        return adapter instanceof com.zenbefen.android.factory.adapter.DataListAdapter ? (com.zenbefen.android.factory.adapter.DataListAdapter) adapter : null;
    }

    @Override
    public void setRefreshTime(String time) {
        listView.setRefreshTime(time);
    }

    @Override
    public void updateRefreshTime() {
        // Passes the current epoch milliseconds as text rather than a formatted time.
        listView.setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void showRefreshProgress(int height) {
        listView.showRefreshProgress();
    }

    public void setModule_data(java.util.Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /** The sub column chosen in the sub column bar, or null. */
    public com.zenbefen.android.factory.bean.TagBean getSubTag() {
        return subTag;
    }

    /** Shows the sub columns above the list and chooses one (index): the list refreshes with it. */
    public void setSubTagDates(java.util.List<com.zenbefen.android.factory.bean.TabData> tabs, int index, int style) {
        // Each call builds a new bar, and layoutHeaders puts it in place of the previous one
        // because it clears the container first.
        subTagBar = new android.widget.LinearLayout(getContext());
        for (int i = 0; i < tabs.size(); i++) {
            final com.zenbefen.android.factory.bean.TabData tab = tabs.get(i);
            TextView view = new TextView(getContext());
            view.setText(tab.getTitle());
            // This padding is in raw pixels, unlike the converted padding of the other headers.
            view.setPadding(24, 16, 24, 16);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab's data must be a TagBean, or this cast throws.
                    chooseSubTag(v, (com.zenbefen.android.factory.bean.TagBean) tab.getData());
                }
            });
            subTagBar.addView(view);
        }
        layoutHeaders();
        // An index outside the tabs, such as -1, chooses nothing, so no refresh starts.
        if (index >= 0 && index < tabs.size()) {
            chooseSubTag(subTagBar.getChildAt(index), (com.zenbefen.android.factory.bean.TagBean) tabs.get(index).getData());
        }
    }

    private void chooseSubTag(View view, com.zenbefen.android.factory.bean.TagBean tag) {
        for (int i = 0; i < subTagBar.getChildCount(); i++) {
            subTagBar.getChildAt(i).setSelected(subTagBar.getChildAt(i) == view);
        }
        // subTag is stored before onRefresh, so the listener can read the new column through
        // getSubTag when it loads.
        subTag = tag;
        onRefresh();
    }

    /* the spot module's */
    private int index;
    private boolean local;
    private com.zenbefen.android.factory.bean.TabData tabData;

    public ListViewLayout(Context context, AttributeSet attrs) {
        // Same as the four-argument constructor with no top margin and no bottom padding.
        this(context, attrs, 0, 0);
    }

    /** The first load of a list: refreshes it as a pull does (its cached rows show first). */
    public void firstLoad() {
        listView.startRefresh();
    }

    /** The load ended with nothing to show: the empty view. */
    public void showEmpty() {
        // Unlike showData, this shows the empty view whatever rows the adapter holds.
        listView.stopRefresh();
        listView.stopLoadMore();
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /** The list's place among its module's tabs, whether it shows local data, and its tab. */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setTabData(com.zenbefen.android.factory.bean.TabData tabData) {
        this.tabData = tabData;
    }

    /* the spot detail's */
    public void setEmptyTextColor(String color) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name and throws
        // IllegalArgumentException for any other string.
        emptyView.setTextColor(android.graphics.Color.parseColor(color));
    }
}
