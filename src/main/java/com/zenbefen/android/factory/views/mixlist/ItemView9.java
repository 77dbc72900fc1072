/*
 * Row style 9 lays the text column and a right-hand picture side by side. setImageSize resizes the
 * picture to the base class's computed size once the row has its children.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * Row style 9, the mixed list's default news row: the title, brief and time, the picture on the right.
 */
public class ItemView9 extends BaseItemView {
    /**
     * Static, so one listener serves every ItemView9 row; a later setOnItemViewListener call
     * replaces it for all of them.
     */
    protected static onItemViewNewsListener listener;

    public ItemView9(Context context) {
        super(context);
    }

    public static ItemView9 getInstance(Context context) {
        return new ItemView9(context);
    }

    public static void setOnItemViewListener(onItemViewNewsListener onItemViewListener) {
        listener = onItemViewListener;
    }

    @Override
    protected void layoutViews(ListViewHolder holder) {
        setOrientation(HORIZONTAL);
        addView(textColumn(holder), weight());
        // Sizes the picture at 300 × 225 pixels until the base class supplies a size; each side
        // falls back on its own.
        addView(holder.index_img, new LayoutParams(imgWidth > 0 ? imgWidth : 300, imgHeight > 0 ? imgHeight : 225));
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Child 1 is the picture, because layoutViews adds the text column first. With fewer than
        // two children the layout has not been built yet, so there is nothing to resize.
        android.view.ViewGroup.LayoutParams params = getChildCount() > 1 ? getChildAt(1).getLayoutParams() : null;
        if (params != null) {
            params.width = imgWidth;
            params.height = imgHeight;
        }
    }
}
