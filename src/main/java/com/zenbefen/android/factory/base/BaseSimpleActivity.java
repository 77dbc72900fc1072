package com.zenbefen.android.factory.base;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's plain pages with a navigation bar.
 */
public class BaseSimpleActivity extends BaseActivity {

    /** the page's back: closes it */
    public void goBack() {
        finish();
    }

    /** a swipe from left to right over the page (pages that follow swipes override it) */
    protected void left2Right() {
    }

    /** a swipe from right to left over the page */
    protected void right2Left() {
    }

    public void showToast(String message, int duration) {
        CustomToast.showToast(this, message, duration);
    }

    private PermissionUtil.IPermissionCallBack permissionCallBack;
    private int permissionRequestCode;

    /** asks for the permissions not yet granted; the callback hears the answer */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.permissionsGranted();
            return;
        }
        permissionCallBack = callBack;
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallBack == null || requestCode != permissionRequestCode) {
            return;
        }
        PermissionUtil.IPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionsDenied();
                return;
            }
        }
        callBack.permissionsGranted();
    }
}
