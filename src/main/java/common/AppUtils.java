/*
 * Wraps Activity window calls for the web pages: status bar colour, the full-screen flag and its
 * visibility check, navigation-bar detection, and launching a link in an external app. Most
 * methods accept a null Activity and then do nothing or return a neutral value.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.zenbefen.android.hoobase.util.StatusBarUtils;

/**
 * Window and app helpers of the web pages: the status bar's colour and visibility, full screen, the
 * navigation bar, opening a link in the browser.
 */
public class AppUtils {

    /**
     * Named status bar colours; each constant holds the ARGB int that can be passed to
     * setStatusBarColor.
     */
    public enum BarColor {
        WHITE(Color.WHITE);

        private final int color;

        BarColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public static int getStatusBarColor(Activity activity) {
        // A null activity yields 0, which as an ARGB int is fully transparent.
        return activity == null ? 0 : activity.getWindow().getStatusBarColor();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void enterFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void exitFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isStatusBarVisible(Context context) {
        // A non-Activity context has no window to inspect, so the bar is reported as visible.
        if (!(context instanceof Activity)) {
            return true;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        // Visible unless FLAG_FULLSCREEN is set, the flag that enterFullScreen adds and
        // exitFullScreen clears.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * True when the device shows a navigation bar (the system's config_showNavigationBar).
     */
    public static boolean hasNavigationBar(Context context) {
        // getIdentifier returns 0 when the framework lacks this resource, so id > 0 guards
        // getBoolean; all three checks must pass, including a positive
        // StatusBarUtils.getNavBarHeight.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id) && StatusBarUtils.getNavBarHeight() > 0;
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no browser on the device
        }
    }
}
