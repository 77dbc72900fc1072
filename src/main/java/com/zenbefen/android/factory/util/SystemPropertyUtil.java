/*
 * Fills Variable with the package name, the files folder path and the version name, all read once
 * from the Context. Other code, such as the version line of the settings page, reads these fields
 * afterwards.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The app's own properties the module reads: its package, version name and files folder (Variable).
 */
public class SystemPropertyUtil {
    public static void initSystemProperties(Context context) {
        Variable.PACKAGE_NAME = context.getPackageName();
        Variable.FILE_PATH = context.getFilesDir().getAbsolutePath();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing version name and a failed package lookup both leave APP_VERSION_NAME as an
            // empty string, never null.
            Variable.APP_VERSION_NAME = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Variable.APP_VERSION_NAME = "";
        }
    }
}
