/*
 * Reads strings, colors and manifest meta-data, either from a given context or from
 * BaseApplication.getInstance(), and changes a view's visibility only when it differs.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.lib_base.base.BaseApplication;

/**
 * Resources of the app by id, read through the application when no context is passed.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        // Relies on BaseApplication.getInstance() returning a usable context at call time.
        return BaseApplication.getInstance().getString(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * A meta-data value of the application's manifest entry, or "" when it has none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Manifest meta-data keeps numbers and booleans as such, so String.valueOf gives
                // e.g. "5" or "true"; a missing key or package gives "".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("ResourceUtils", e.getMessage());
        }
        return "";
    }

    public static void setVisibility(android.view.View view, int visibility) {
        // Skips the call when the visibility already matches, and ignores a null view.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** A meta-data value of the app's manifest. */
    public static String getMetaData(String key) {
        return getMetaData(com.zenbefen.android.lib_base.base.BaseApplication.getInstance(), key);
    }
}
