/*
 * Called once for each slider page as it is created, with that page's pager position.
 */
package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills a slider page when the slider makes it.
 */
public interface LoadImageCallback {
    void loadImage(int position, SliderImageViewItem item);
}
