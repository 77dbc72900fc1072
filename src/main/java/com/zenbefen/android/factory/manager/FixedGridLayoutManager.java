/*
 * Only the layout pass differs from GridLayoutManager. Spans and everything else behave as in the
 * base class.
 */
package com.zenbefen.android.factory.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that survives the list's data changing under a layout pass
 * (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException): that pass is left out.
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
