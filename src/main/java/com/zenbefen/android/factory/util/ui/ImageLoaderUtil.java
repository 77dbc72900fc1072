/*
 * Loads pictures with Glide into image views, into bitmaps, or with callbacks to a
 * LoadingImageListener. The plain overloads all go through load, and the listener ones go through
 * loadWithListener or their own Glide chain. The view loaders build their RequestOptions in
 * options, so the placeholder, error picture, size override and fade-in behave alike everywhere. A
 * placeholder of 0 means none, and a width or height of 0 leaves sizing to Glide. An empty url
 * never starts a request: any placeholder is set directly and any listener is told of a failure.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 * The module's image loading (Glide): the url into the view at the size given, the placeholder while it loads
 * or where there is no url.
 */
public class ImageLoaderUtil {

    /**
     * Placeholder and size as given, with Glide's default fade-in.
     */
    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(context, url, view, placeholder, width, height, true);
    }

    /**
     * No placeholder, so an empty url leaves the view as it was.
     */
    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        load(context, url, view, 0, width, height, true);
    }

    /**
     * Like loadingImg, but without the fade-in.
     */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(context, url, view, placeholder, width, height, false);
    }

    /**
     * Neither a placeholder nor a fade-in.
     */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int width, int height) {
        load(context, url, view, 0, width, height, false);
    }

    private static void load(Context context, String url, ImageView view, int placeholder, int width, int height, boolean anim) {
        // Without a view or a context there is nothing to load into, so the call ends silently.
        if (view == null || context == null) {
            return;
        }
        // An empty url shows the placeholder at once instead of asking Glide for nothing.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        RequestOptions options = options(placeholder, width, height, anim);
        // The application context ties the request to the app's lifecycle, so it is not paused or
        // cleared along with an Activity.
        Glide.with(context.getApplicationContext()).load(url).apply(options).into(view);
    }

    /* the card module's: the placeholders of large and small pictures, and loads that tell a listener */
    public static int loading_400 = com.zenbefen.android.factory.modcardbase.R.drawable.card_loading_400;
    /**
     * loading_400 and loading_50 hold resource ids of the card module's placeholder drawables, for
     * large and small pictures.
     */
    public static int loading_50 = com.zenbefen.android.factory.modcardbase.R.drawable.card_loading_50;

    /**
     * Radius 0 keeps the corners square; the listener is told whether the load succeeded or
     * failed.
     */
    public static void loadingImg(Context context, String url, ImageView view, int placeholder, LoadingImageListener listener, int width, int height) {
        loadWithListener(context, url, view, placeholder, width, height, 0, listener);
    }

    /** The picture with its corners rounded to the radius given (px). */
    public static void loadingCircleImage(Context context, String url, ImageView view, int width, int height, int radius, int placeholder, LoadingImageListener listener) {
        // A radius of 0 or less leaves the corners square.
        loadWithListener(context, url, view, placeholder, width, height, radius, listener);
    }

    private static void loadWithListener(Context context, String url, ImageView view, int placeholder, int width, int height, int radius, final LoadingImageListener listener) {
        if (view == null || context == null) {
            return;
        }
        // The placeholder and the failure callback both happen synchronously, before the method
        // returns.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        RequestOptions options = options(placeholder, width, height, true);
        // RoundedCorners runs on the picture after any size override, so the radius is measured in
        // pixels of the resized picture.
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context.getApplicationContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                // Returning false lets Glide still put the error or loaded picture into the view;
                // the listener only observes.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
                return false;
            }
        }).into(view);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder, 0, 0, true);
    }

    /**
     * Loads the picture of an url as a Bitmap and hands it to the listener.
     */
    public static void loadingImg(Context context, String url, final LoadingImageListener listener) {
        // A missing context or url is reported as a failure at once.
        if (context == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        // Glide.with(context) ties this request to that context's lifecycle. CustomTarget's
        // default size is the original, so the bitmap comes at its own size.
        Glide.with(context).asBitmap().load(url).into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            // Nothing happens on clear, so the listener is not told when Glide takes the bitmap
            // back.
            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    /**
     * The picture of an url into the view, and the listener (where given) told when it is ready or failed.
     */
    public static void loadingImg(Context context, String url, ImageView view, int placeholder, final LoadingImageListener listener,
                                  boolean anim, int width, int height) {
        // A missing view, context, url or listener falls back to load, which needs no callback.
        // The listener hears only of an empty url; if there is a url but no view or context, it is
        // never called.
        if (view == null || context == null || TextUtils.isEmpty(url) || listener == null) {
            load(context, url, view, placeholder, width, height, anim);
            if (listener != null && TextUtils.isEmpty(url)) {
                listener.onLoadFailed();
            }
            return;
        }
        // From here on all four are present, so the listener is called without null checks.
        RequestOptions options = options(placeholder, width, height, anim);
        Glide.with(context.getApplicationContext()).load(url).apply(options)
                .listener(new com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                                com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model,
                                                   com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target,
                                                   com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        listener.onResourceReady(resource);
                        return false;
                    }
                }).into(view);
    }

    /* the spot detail's picture (Spot2LiveFragment) */
    /** What loadingImg(context, view, map, listener) loads: the url, its placeholder, the view's size and the picture's. */
    public static java.util.Map<String, Object> setImageLoadMap(String url, int placeholder, int width, int height, int picWidth, int picHeight) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("url", url);
        map.put("placeholder", placeholder);
        map.put("width", width);
        map.put("height", height);
        map.put("picWidth", picWidth);
        map.put("picHeight", picHeight);
        return map;
    }

    /** The picture a map of setImageLoadMap names, at the view's size. */
    public static void loadingImg(Context context, ImageView view, java.util.Map<String, Object> map, LoadingImageListener listener) {
        // The map must hold Integer values for placeholder, width and height, as setImageLoadMap
        // stores them; a missing one fails when unboxed. The load uses the fade-in.
        loadingImg(context, (String) map.get("url"), view, (Integer) map.get("placeholder"), listener, true,
                (Integer) map.get("width"), (Integer) map.get("height"));
    }

    /** The placeholder (also shown on error), the size and, with anim false, no fade-in. */
    private static RequestOptions options(int placeholder, int width, int height, boolean anim) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            // The placeholder doubles as the error picture, so a failed load looks like one still
            // loading.
            options = options.placeholder(placeholder).error(placeholder);
        }
        // Both sides must be positive: 300 by 0 skips the override, and Glide sizes to the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // dontAnimate drops the fade-in.
        return anim ? options : options.dontAnimate();
    }

    /* the spot detail's */
    /** The picture of an url in the view, at the view's size (no placeholder). */
    public static void loadingImg(Context context, String url, ImageView view) {
        // Placeholder 0 and size 0 by 0: no placeholder, and the picture is sized to the view.
        loadingImg(context, url, view, 0);
    }
}
