/*
 * ItemView9 row that also carries a sign string and a DataListView, both set after construction so
 * a subclass or caller can reach them.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.interfaces.DataListView;

/**
 * Row style 37: the default news row of a list that refreshes it in place (its module and list are known).
 */
public class ItemView37 extends ItemView9 {
    /**
     * Both fields stay null until their setters run.
     */
    protected String sign;
    protected DataListView dataListView;

    public ItemView37(Context context) {
        super(context);
    }

    public static ItemView37 getInstance(Context context) {
        return new ItemView37(context);
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDataListView(DataListView dataListView) {
        this.dataListView = dataListView;
    }
}
