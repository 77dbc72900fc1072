/*
 * Lays out one view per adapter item in a vertical LinearLayout, so every row is measured and
 * drawn and no view is recycled. setAdapter moves a single DataSetObserver from the old adapter to
 * the new one and rebuilds the rows. Each change notice rebuilds all rows through fill. A click on
 * a row is forwarded with its position and the adapter's item id.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list made of plain rows in a LinearLayout (for lists inside lists): a row per item of its adapter, made again
 * when the adapter's data changes; a click on a row goes to its OnItemClickListener.
 */
public class SimulateListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * A single observer instance is kept so it can be unregistered from the adapter it was
     * registered on.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(SimulateListView parent, View view, int position, long id);
    }

    public SimulateListView(Context context) {
        this(context, null);
    }

    public SimulateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering stops the replaced adapter's changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        // Every rebuild discards all rows and passes null as convertView, so no view is reused
        // between rebuilds.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is captured for each row, and the listener field is read at
                        // click time, so a listener set after fill still receives clicks.
                        onItemClickListener.onItemClick(SimulateListView.this, row, position, adapter.getItemId(position));
                    }
                }
            });
            addView(row);
        }
    }
}
