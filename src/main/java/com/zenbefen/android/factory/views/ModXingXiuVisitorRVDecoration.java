/*
 * Item decoration that adds the same space to the left and right of every item, so neighbouring
 * items sit twice that space apart.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the visitors' avatars of the top bar.
 */
public class ModXingXiuVisitorRVDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels added on each side.
     */
    private final int space;

    public ModXingXiuVisitorRVDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
