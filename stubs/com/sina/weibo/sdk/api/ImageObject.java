package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's ImageObject (the Weibo SDK is not served).
 */
public class ImageObject {
    private Bitmap image;

    public void setImageData(Bitmap image) {
        this.image = image;
    }
}
