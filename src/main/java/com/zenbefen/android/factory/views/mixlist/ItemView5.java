/*
 * Row style 5 stacks the title, a full-width picture and the time vertically. setImageSize gives
 * the picture a height of 0.56 of the screen width, which ItemView40 reuses.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * Row style 5, a picture set's row: the title above the full-width picture.
 */
public class ItemView5 extends BaseItemView {

    public ItemView5(Context context) {
        super(context);
    }

    public static ItemView5 getInstance(Context context) {
        return new ItemView5(context);
    }

    @Override
    protected void layoutViews(ListViewHolder holder) {
        setOrientation(VERTICAL);
        addView(holder.title);
        // Falls back to 400 pixels while no height has been set.
        addView(holder.index_img, new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight > 0 ? imgHeight : 400));
        addView(holder.time);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Only a known width (imgWidth > 0) switches the height to the screen-width ratio;
        // otherwise the height stays as it was. Example: Variable.WIDTH 1080 gives 1080 × 0.56 =
        // 604.8, and the int cast keeps 604.
        imgHeight = imgWidth > 0 ? (int) (com.zenbefen.android.factory.variable.Variable.WIDTH * 0.56f) : imgHeight;
    }
}
