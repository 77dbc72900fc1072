/*
 * Reads display size and orientation from the application's window manager and configuration.
 * isFullScreenSupported combines the real width and real height to test for a tall aspect ratio.
 */
package com.zenbefen.android.hoobase.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    public static int getScreenWidth() {
        Context context = Utils.getApplication();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // -1 signals that no window manager was available; callers must treat it as unknown.
        if (wm == null) return -1;
        Point point = new Point();
        // getSize may exclude system decoration areas, while getRealSize in the other methods
        // reports the full display.
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getScreenHeight() {
        Context context = Utils.getApplication();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getRealScreenWidth() {
        Context context = Utils.getApplication();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;

    }

    public static boolean isPortrait() {
        return Utils.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A tall (full-screen, 2:1 or longer) display.
     */
    public static boolean isFullScreenSupported() {
        int width = getRealScreenWidth();
        int height = getScreenHeight();
        // Works in either orientation: with 1080x2160, 2*1080-54=2106 and 2160 passes, while
        // 1080x1920 fails. width>0 rejects the -1 case.
        return width > 0 && Math.max(width, height) >= 2 * Math.min(width, height) - Math.min(width, height) / 20;
    }
}
