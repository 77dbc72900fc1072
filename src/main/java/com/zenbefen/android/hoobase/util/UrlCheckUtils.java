/*
 * Decides how to open a link. Null or empty links are refused and http(s) links go to
 * HooWebManager. Any other link becomes an ACTION_VIEW intent, started only when some activity
 * resolves it, and from the top activity when there is one.
 */
package com.zenbefen.android.hoobase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.zenbefen.android.hoowebsdk.HooWebManager;

/**
 * Links the web pages hand over: an http(s) link opens in a new web page, any other scheme goes to
 * the app that handles it.
 */
public class UrlCheckUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * @return true when the link was opened
     */
    public static boolean handle(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (isHttpUrl(url)) {
            HooWebManager.getInstance().openHooWeb(url);
            return true;
        }
        Activity activity = ActivityUtils.getTopActivity();
        Context context = activity != null ? activity : Utils.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (activity == null) {
            // The application context is not an activity, so starting an activity from it needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void handleUrl(String url) {
        handle(url);
    }
}
