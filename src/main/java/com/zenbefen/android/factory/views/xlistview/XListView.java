/*
 * Turns a ListView into a pull-to-refresh, load-more list with a text header and footer.
 * onTouchEvent tracks a downward drag from the list's top and starts a refresh when it is released
 * past PULL_DISTANCE. onScrollStateChanged starts load-more when scrolling stops at the end, and a
 * footer tap does the same. Each calls IXListViewListener once and stays busy until stopRefresh or
 * stopLoadMore. The list is its own scroll listener and forwards to any listener the caller sets.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ConvertUtils;

/**
 * A list with pull-to-refresh and load-more: pulled down from its top past the header's height it asks its
 * listener to refresh (the header shows the last refresh time); with pull-load on, reaching its end asks for more
 * (and the footer says so). stopRefresh/stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Raw pixels of downward drag, not scaled by density.
     */
    private static final int PULL_DISTANCE = 150;
    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no touch is in progress; it is reset on every up or cancel.
     */
    private float downY = -1;
    private String refreshTime = "";

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(View.GONE);
        // Header and footer are added as non-selectable rows.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setText("加载更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Calls super because the override below stores the caller's listener instead of
        // installing it.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /**
     * Hiding the footer removes the tap target, and startLoadMore also refuses while this is off.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** The time of the last refresh: epoch milliseconds, shown in the header. */
    public void setRefreshTime(String time) {
        // A positive number is formatted as month-day hour:minute; anything else is kept as given,
        // and null becomes empty.
        long millis = ConvertUtils.toLong(time);
        refreshTime = millis > 0 ? DataConvertUtil.getRefrshTime(millis, "MM-dd HH:mm") : (time == null ? "" : time);
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The caller's listener is only forwarded to, so load-more detection keeps working.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
    }

    /** Refreshes as a pull past the header does. */
    public void startRefresh() {
        // Ignored while a refresh is running, so repeated pulls ask only once.
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新... " + refreshTime);
        headerView.setPadding(0, 30, 0, 30);
        headerView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Load-more waits for any refresh to finish, so the two never run at once.
        if (loadingMore || refreshing || !pullLoadEnable) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * The header's text is left as is; the next pull or refresh sets it again.
     */
    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a drag while the first row (the header) is visible counts. The header
                // appears once the finger moves down, and its text switches when the drag passes
                // PULL_DISTANCE.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && pullRefreshEnable && !refreshing) {
                    float pulled = ev.getRawY() - downY;
                    headerView.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                    headerView.setText(pulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release 200 px below the touch-down starts a refresh; at 100 px the header
                // just hides, unless a refresh is already running.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE) {
                    startRefresh();
                } else if (!refreshing) {
                    headerView.setVisibility(View.GONE);
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The list still scrolls normally; the pull only changes the header.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row visible and with more rows than
        // headers and footers, so an empty list never asks for more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /* the mixed list's */
    private OnExtraHeaderSmoothScrollListener smoothScrollListener;

    /** Told when the list may scroll its extra header (a search bar) out of sight. */
    public interface OnExtraHeaderSmoothScrollListener {
        void SmoothScroll();
    }

    /** A header of its own height above the list's rows (e.g. a search bar). */
    public void setExtraHeaderView(View view, int height) {
        // Added after the refresh header, so it sits below it and is not selectable.
        addHeaderView(view, null, false);
    }

    /** The list scrolls its extra header away once it is laid out. */
    public void setSmoothScroll(final OnExtraHeaderSmoothScrollListener listener) {
        this.smoothScrollListener = listener;
        // Posted so it runs after the current layout; a listener replaced before then is skipped.
        post(new Runnable() {
            @Override
            public void run() {
                if (smoothScrollListener == listener) {
                    listener.SmoothScroll();
                }
            }
        });
    }

    /** Shows the refreshing header while a refresh the page started itself runs (no new refresh is asked). */
    public void showRefreshProgress() {
        // Sets the same busy state as startRefresh without calling the listener, so stopRefresh is
        // still needed to end it.
        refreshing = true;
        headerView.setText("正在刷新... " + refreshTime);
        headerView.setPadding(0, 30, 0, 30);
        headerView.setVisibility(View.VISIBLE);
    }

    /* the spot list's other form */
    /** The room kept above and below the rows (px), e.g. for the main menu over the list's bottom. */
    public void init(int top, int bottom) {
        // With clipToPadding off, rows scroll through the padded space instead of being cut at it.
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        setClipToPadding(false);
    }
}
