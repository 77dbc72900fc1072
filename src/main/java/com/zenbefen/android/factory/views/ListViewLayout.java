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

    public ListViewLayout(Context context, AttributeSet attrs, int defStyle, int bottomPadding) {
        super(context, attrs, defStyle);
        listView = new XListView(context);
        listView.setXListViewListener(this);
        listView.setPadding(0, 0, 0, bottomPadding);
        listView.setClipToPadding(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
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
        if (listView.isRefreshing() && resetListHeaderListener != null) {
            resetListHeaderListener.onResetHeader();
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        boolean empty = adapter == null || adapter.getCount() == 0;
        emptyView.setVisibility(empty && isLoaded ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty && isLoaded ? View.GONE : View.VISIBLE);
    }
}
