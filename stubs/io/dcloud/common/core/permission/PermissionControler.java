package io.dcloud.common.core.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in for DCloud's PermissionControler (the uni-app mini-program SDK is not served): asks the
 * system for permissions on the page's activity, with the caller's request code.
 */
public class PermissionControler {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
