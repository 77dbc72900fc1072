/*
 * Static factories for the runtime permission sets each feature requests, choosing media
 * permissions by API level where storage access changed. Also holds a check that every permission
 * in a set is granted.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The permission groups the app asks for together, and the check whether a group is held.
 */
public class PermissionGroups {

    /**
     * Like every group here, this returns a new array, so a caller may modify it freely.
     */
    public static String[] locationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * Legacy storage pair; the image and video groups use it as is below API 33.
     */
    public static String[] storagePermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Android 13 splits storage into media permissions: images and videos.
     */
    public static String[] alternateStoragePermissions() {
        return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    }

    /**
     * Android 14 adds partial access to the selected photos and videos.
     */
    public static String[] additionalStoragePermissions() {
        return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
    }

    public static String[] imageStoragePermissions() {
        // From API 33 (TIRAMISU) only READ_MEDIA_IMAGES; below that, the legacy storage pair.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} : storagePermissions();
    }

    public static String[] videoStoragePermissions() {
        // Same API split as the image group, using READ_MEDIA_VIDEO.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_VIDEO} : storagePermissions();
    }

    public static String[] cameraPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static String[] audioPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    public static String[] cameraAudioPermissions() {
        // Camera and microphone together, for capture with sound.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public static String[] calendarPermissions() {
        return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    }

    public static String[] phonePermissions() {
        // Reading phone state plus placing calls; callPhonePermissions is the call-only subset.
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
    }

    public static String[] callPhonePermissions() {
        return new String[]{Manifest.permission.CALL_PHONE};
    }

    /**
     * True only when every permission of the group is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first denied permission; an empty array has nothing to fail, so it returns
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
