/*
 * Linear layout manager that catches an IndexOutOfBoundsException thrown during layout and only
 * prints its stack trace, so that layout pass is dropped instead of crashing the app.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat list's layout manager: a LinearLayoutManager that does not fail when the list changes under a layout pass
 * (messages arrive while the list lays out).
 */
public class ModXingXiuLiveChatLinearLayoutManager extends LinearLayoutManager {

    public ModXingXiuLiveChatLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any other exception type still propagates; only the index error is caught.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
