/*
 * Loads an image path or url into an ImageView with Glide, tied to the given context's lifecycle;
 * a null context or view makes the call do nothing.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture (an url or a local path) in a view, through Glide.
 */
public class HGLImageLoader {
    public static void loadingImg(Context context, String path, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(path).into(view);
    }
}
