/*
 * Wraps a RecyclerView, an empty-state text and a failure text, all full-size in one FrameLayout.
 * The loader is asked for the first page by startRefresh or a tap on the failure text, and for the
 * next page by scrolling down at the bottom. The loader reports back through showData, showEmpty
 * or showFailure. The loading flag is set when a request goes out and cleared by each report, so a
 * single request runs at a time. setHeaderView moves the list into a vertical column below the
 * header.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * The module's paged list: a RecyclerView (with an optional header) that asks its loader for the next page when it is
 * scrolled to the end while loading more is enabled, and shows the list, an empty view or a failure view (a tap on it
 * loads the first page again).
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final TextView failureView;
    private RecyclerDataLoadListener listener;
    /**
     * Turned off by the loader through setPullLoadEnable; it blocks only the scroll-triggered
     * next-page request, not startRefresh.
     */
    private boolean pullLoadEnable = true;
    /**
     * True from a load request until the loader calls one of the show methods. Scroll events keep
     * arriving at the bottom, and this flag stops them from sending the same request again.
     */
    private boolean loading;
    /**
     * While a header is set, the empty and failure states leave the list visible so the header
     * stays shown.
     */
    private View headerView;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Added first, so the state views added after it are drawn on top of it.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = state(context, R.string.factory_no_data);
        failureView = state(context, R.string.factory_loading_failure_retry);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 means the user scrolled down. canScrollVertically(1) being false means
                // the bottom has been reached. The layout pass reports dy 0, so a list shorter
                // than the screen never triggers a next-page request this way.
                if (pullLoadEnable && !loading && listener != null && !view.canScrollVertically(1) && dy > 0) {
                    loading = true;
                    listener.onLoadMore(RecyclerViewLayout.this, false);
                }
            }
        });
    }

    /**
     * Makes a centred full-size text that starts hidden; only the show methods make it visible.
     */
    private TextView state(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setDivider(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    /** a view above the list (it scrolls away with the list's top) */
    public void setHeaderView(View header) {
        // The old column is emptied, which also takes the RecyclerView out of it so it can be
        // moved into the new column. The column is then removed from this layout.
        if (headerView != null) {
            ViewGroup oldColumn = (ViewGroup) headerView.getParent();
            oldColumn.removeAllViews();
            removeView(oldColumn);
        }
        headerView = header;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // On the first call the RecyclerView is a direct child of this layout. On later calls it
        // has already been detached above, and this removal does nothing.
        removeView(recyclerView);
        column.addView(header);
        // Height 0 with weight 1 gives the list all the height left under the header.
        column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Index 0 keeps the column beneath the empty and failure views, as the RecyclerView was
        // before.
        addView(column, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        this.listener = listener;
    }

    /** loads the first page again */
    public void startRefresh() {
        // Without a loader nothing happens, and the loading flag is left unchanged.
        if (listener != null) {
            loading = true;
            // true asks for the first page again, unlike the scroll listener's false.
            listener.onLoadMore(this, true);
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public void showData(boolean hasMore) {
        // hasMore is not read here. Clearing the flag lets the next scroll to the bottom request
        // another page.
        loading = false;
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
    }

    @Override
    public void showEmpty() {
        loading = false;
        // Without a header the list is hidden. With one, the list stays visible and the empty text
        // shows over it.
        recyclerView.setVisibility(headerView == null ? GONE : VISIBLE);
        emptyView.setVisibility(VISIBLE);
        failureView.setVisibility(GONE);
    }

    @Override
    public void showFailure() {
        loading = false;
        recyclerView.setVisibility(headerView == null ? GONE : VISIBLE);
        emptyView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
    }
}
