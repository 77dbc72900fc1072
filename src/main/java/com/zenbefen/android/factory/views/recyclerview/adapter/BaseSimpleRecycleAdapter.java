/*
 * Adapter base that keeps an untyped list of items, which pages extend through appendData and
 * clearData empties. RecyclerView's create, bind, count and view-type calls are routed to
 * overridable methods with an isItem flag. Creating and filling rows is left entirely to the
 * subclass.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's list adapter: its items, appended page by page; the rows are made and filled by the subclass.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    /**
     * A raw list, so items of any type can be added; subclasses cast when they read them.
     */
    protected ArrayList items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context context) {
        this.mContext = context;
    }

    /** the holder of a view the list adds itself (a subclass that has such views says how) */
    public VH getViewHolder(android.view.View view) {
        return null;
    }

    /** a row of the given type; a subclass makes its rows here or in onCreateViewHolder(parent, viewType) */
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Both this method and the two-argument onCreateViewHolder return null by default. A
        // subclass must override one of them, because RecyclerView needs a holder for every row.
        return null;
    }

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows created through RecyclerView always arrive with isItem true.
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        // Counts through getAdapterItemCount, so a subclass can change the count there.
        return getAdapterItemCount();
    }

    /** the row type of an item (one type unless a subclass says otherwise) */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public void appendData(List<?> data) {
        // A null page is ignored and no refresh is sent. An empty page still triggers a refresh.
        if (data != null) {
            items.addAll(data);
            // Redraws the whole list rather than just the appended range.
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it bypass the notify calls.
     */
    public ArrayList getItems() {
        return items;
    }
}
