/*
 * load is the usual entry point: resolve turns a null or empty icon into null, and show skips
 * null, so the ImageView keeps what it had. Otherwise Glide loads the model into the view, tied to
 * the view's lifecycle.
 */
package util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Icons of the mini-program welcome screen: a mini program's icon url, loaded with Glide; without
 * one the view keeps its placeholder.
 */
public class HooImageLoader {

    public static String resolve(String icon) {
        return TextUtils.isEmpty(icon) ? null : icon;
    }

    /**
     * model may be anything Glide can load, such as a url string or a resource id.
     */
    public static void show(ImageView view, Object model) {
        if (model != null) {
            Glide.with(view).load(model).into(view);
        }
    }

    public static void load(ImageView view, String url) {
        show(view, resolve(url));
    }
}
