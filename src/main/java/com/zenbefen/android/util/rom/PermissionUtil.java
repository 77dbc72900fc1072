/*
 * Holds the permission groups that pages request, a check that every permission of a group is
 * granted, and the callback through which a request's outcome is reported.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;

/**
 * The permissions the pages ask for, and the answer of a request.
 */
public class PermissionUtil {

    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    /** True when every permission of the group is granted. */
    public static boolean checkPermission(android.content.Context context, String[] permissions) {
        // An empty array never enters the loop and yields true; the first permission that is not
        // granted returns false at once.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA};
    }
}
