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
}
