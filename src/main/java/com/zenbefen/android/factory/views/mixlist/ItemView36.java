/*
 * ItemView9 row kept as a type of its own. Its listener is static and shared by every instance, so
 * setting it once affects all rows of this style.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.listener.onItemViewNewsListener;

/**
 * Row style 36: the default news row with its listen button's actions (read aloud, share) handled by the list.
 */
public class ItemView36 extends ItemView9 {
    protected static onItemViewNewsListener listener36;

    public ItemView36(Context context) {
        super(context);
    }

    /**
     * Always builds a new row; nothing is cached.
     */
    public static ItemView36 getInstance(Context context) {
        return new ItemView36(context);
    }

    public static void setOnItemViewListener(onItemViewNewsListener onItemViewListener) {
        listener36 = onItemViewListener;
    }
}
