/*
 * A single callback that receives the position of the page a slider now shows.
 */
package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Told which page a slider shows.
 */
public interface OnPageSelectListener {
    void onPageSelect(int position);
}
