/*
 * Sets images, a downloaded font and rounded backgrounds on views, loading drawables through the
 * application instance rather than a passed context. Images come either by resource id, where zero
 * means none, or by a resource name that is looked up among drawables first and then among
 * mipmaps. The font is applied only while Variable.HAS_NEW_FONT is set and the font file exists
 * under the app's files directory.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_base.base.BaseApplication;

import java.io.File;

/**
 * The module's theme: images by resource id or by the name a config gives (a drawable of the app), and the app's
 * font where one was downloaded (files/font/font.ttf).
 */
public class ThemeUtil {

    public static void setImageResource(Context context, ImageView view, int resId) {
        // A zero id is skipped, so the view keeps the image it already shows; the context argument
        // is not read.
        if (view != null && resId != 0) {
            view.setImageResource(resId);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            setImageResource(view.getContext(), view, resId);
        }
    }

    public static Drawable getDrawable(int resId) {
        // Zero gives null without any lookup, the same answer the name lookup gives when nothing
        // matches.
        return resId == 0 ? null : ContextCompat.getDrawable(BaseApplication.getInstance(), resId);
    }

    /**
     * The drawable of the app with this name (a config's image name), or null.
     */
    public static Drawable getDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Context context = BaseApplication.getInstance();
        // getIdentifier returns 0 when no resource has the name, so a name missing from drawables
        // falls back to mipmap, and 0 from both makes the caller get null.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static void setTextFont(Context context, TextView view) {
        // Returns before touching the file system when no new font is flagged, so the view keeps
        // its current typeface.
        if (!Variable.HAS_NEW_FONT || view == null) {
            return;
        }
        File font = new File(context.getFilesDir(), "font/font.ttf");
        // A new Typeface is created from the file on every call, and a missing file leaves the
        // typeface unchanged.
        if (font.exists()) {
            view.setTypeface(Typeface.createFromFile(font));
        }
    }

    public static void setSolideBg(View view, int color, int radius) {
        // The view must not be null here, unlike in setImageResource; the radius is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** An outlined background of the colour given, corners of the radius given (px). */
    public static void setStrokeBg(TextView view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // The stroke is 1 pixel wide and no fill colour is set, so only the outline shows.
        drawable.setStroke(1, color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
