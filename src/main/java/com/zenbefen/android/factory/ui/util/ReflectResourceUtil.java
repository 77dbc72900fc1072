/*
 * Looks up resource ids by name at run time through Resources.getIdentifier, within the app's own
 * package.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resource ids by name (0 where the app has none).
 */
public class ReflectResourceUtil {

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getRawId(Context context, String name) {
        return getId(context, name, "raw");
    }

    private static int getId(Context context, String name, String type) {
        // A null context or empty name gives 0, the same value getIdentifier returns for an
        // unknown name. Callers test for 0 in both cases.
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
