/*
 * Every button call passes the row's ItemBaseBean. onReFrashListViewListener takes no row, so it
 * concerns the whole list.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ItemBaseBean;

/**
 * The actions of a news row's buttons, handled by its list.
 */
public interface onItemViewNewsListener {
    void onReFrashListViewListener();

    void onReadNewsClickListener(ItemBaseBean itemBaseBean);

    void onDownloadClickListener(ItemBaseBean itemBaseBean);

    void onConllectClickListener(ItemBaseBean itemBaseBean);

    void onShareClickListener(ItemBaseBean itemBaseBean);
}
