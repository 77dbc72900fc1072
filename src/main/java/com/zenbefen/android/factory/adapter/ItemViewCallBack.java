package com.zenbefen.android.factory.adapter;

/**
 * What a list's row views may ask of the page that holds the list (none of the mixed list's rows do).
 */
public interface ItemViewCallBack {
}
