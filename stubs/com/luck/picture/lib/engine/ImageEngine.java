package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector 2.x's ImageEngine: how the picker's grid loads an image.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
