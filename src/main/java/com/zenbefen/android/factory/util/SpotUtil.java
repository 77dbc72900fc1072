package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

/**
 * The spot module's view helpers: tag backgrounds, and pictures sized for their place.
 */
public class SpotUtil {
    public static GradientDrawable getGradientDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The picture at the size (its placeholder, a resource, where there is no url). */
    public static void loadImage(Context context, String url, ImageView view, int width, int height, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                ThemeUtil.setImageResource(context, view, placeholder);
            }
            return;
        }
        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(url, width, height), view, width, height);
    }
}
