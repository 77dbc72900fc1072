package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The module's image loading (Glide): the url into the view at the size given, the placeholder while it loads
 * or where there is no url.
 */
public class ImageLoaderUtil {

    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(context, url, view, placeholder, width, height, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        load(context, url, view, 0, width, height, true);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(context, url, view, placeholder, width, height, false);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int width, int height) {
        load(context, url, view, 0, width, height, false);
    }

    private static void load(Context context, String url, ImageView view, int placeholder, int width, int height, boolean anim) {
        if (view == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (!anim) {
            options = options.dontAnimate();
        }
        Glide.with(context.getApplicationContext()).load(url).apply(options).into(view);
    }
}
