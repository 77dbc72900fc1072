/*
 * An adapter whose rows come from one growing list: pages are appended in turn and the list is
 * cleared on refresh. The subclass builds the row views.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, appended page by page; the subclass makes the rows.
 */
public abstract class DataListAdapter extends BaseAdapter {
    /**
     * A raw list, so items of any type can be mixed, for example content rows and adverts.
     */
    protected ArrayList items = new ArrayList();

    public void appendData(ArrayList list) {
        if (list != null) {
            items.addAll(list);
        }
        // A null page adds nothing, but the list is still told to redraw.
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are added in front or removed.
        return position;
    }

    /* the mixed list's and the spot module's */
    /** the list showing the adapter's rows (its DataListView sets it) */
    protected Object listView;
    /** extra rows mixed into the next page (e.g. the list's adverts at their positions) */
    protected ArrayList exData;
    protected ItemViewCallBack imageFetcher;

    public DataListAdapter() {
    }

    public DataListAdapter(ItemViewCallBack imageFetcher) {
        this.imageFetcher = imageFetcher;
    }

    public void setListView(Object listView) {
        this.listView = listView;
    }

    public void setExData(ArrayList exData) {
        this.exData = exData;
    }
}
