/*
 * Item decoration that gives each item half the space on each side and the full space below it.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space around the items of a list or grid.
 */
public class RecyclerViewItemSpaces extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerViewItemSpaces(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halves add up between neighbours: a space of 10 gives 5 + 5 = 10 between two items,
        // but an odd space loses a pixel to integer division, so 11 also gives 5 + 5.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
