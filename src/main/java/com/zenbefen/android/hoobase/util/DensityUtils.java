/*
 * Converts between dp and pixels with the system display density; dp2px and dp only delegate to
 * dpToPx.
 */
package com.zenbefen.android.hoobase.util;

import android.content.res.Resources;

public final class DensityUtils {
    public static int dpToPx(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5, so
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dp(int dpValue) {
        return dpToPx(dpValue);
    }

    public static float dpFromPx(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

}
