/*
 * Reads the running app's own PackageInfo with no extra flags and returns its version name or
 * code; if the lookup fails, callers get an empty name or 0 instead of an exception.
 */
package com.zenbefen.android.hoobase.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version, from its package info.
 */
public class AppInfoUtils {

    private static PackageInfo packageInfo() {
        try {
            return Utils.getApplication().getPackageManager().getPackageInfo(Utils.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
