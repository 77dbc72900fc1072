/*
 * Row style 40 keeps ItemView5's picture sizing but changes the order of the children: the
 * full-width picture comes first, then the title and the brief. Each row instance stores its own
 * news listener.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * Row style 40: a big-picture row (the picture over the title), whose buttons the list handles.
 */
public class ItemView40 extends ItemView5 {
    /**
     * Each row holds its own listener, set through setOnItemViewListener. ItemView9 instead keeps
     * one static listener for all its rows.
     */
    protected onItemViewNewsListener listener;

    public ItemView40(Context context) {
        super(context);
    }

    public static ItemView40 getInstance(Context context) {
        return new ItemView40(context);
    }

    public void setOnItemViewListener(onItemViewNewsListener onItemViewListener) {
        this.listener = onItemViewListener;
    }

    @Override
    protected void layoutViews(ListViewHolder holder) {
        setOrientation(VERTICAL);
        // While imgHeight is 0 or less, the picture is 400 pixels high. Once
        // ItemView5.setImageSize has run with a known width, the height is 0.56 of the screen
        // width.
        addView(holder.index_img, new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight > 0 ? imgHeight : 400));
        addView(holder.title);
        addView(holder.brief);
    }
}
