/*
 * Each picture arrives as a Bitmap together with its page position; the height is reported on its
 * own.
 */
package com.zenbefen.android.factory.interfaces;

import android.graphics.Bitmap;

/**
 * Told the slider's height and each page's loaded picture.
 */
public interface SliderImageLoadListener {
    void setSliderHeight(int height);

    void putImageBitmap(int position, Bitmap bitmap);
}
