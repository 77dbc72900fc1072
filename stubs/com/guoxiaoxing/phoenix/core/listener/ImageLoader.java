package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Phoenix picker's ImageLoader (com.github.guoxiaoxing:phoenix is not served): the app's way of
 * showing a picture in the picker's views.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imagePath, int type);
}
