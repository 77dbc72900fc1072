/*
 * Adds to BaseActivity permission requests with a single pending callback, and progress and
 * failure views laid over the page's content. requestPermission asks only for the permissions
 * still missing, and onRequestPermissionsResult answers the stored callback once. After
 * initBaseViews, the show methods switch between progress, failure and content by visibility
 * alone.
 */
package com.zenbefen.android.factory.base;

import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.compbase.R;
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
        // Only permissions not yet granted are requested; with CAMERA granted, asking for CAMERA
        // and RECORD_AUDIO requests just RECORD_AUDIO, so the results cover only that one.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // If everything is already granted, the answer is given at once and nothing is stored.
            callBack.permissionsGranted();
            return;
        }
        // Only one request is tracked, so a new one before the answer replaces the callback and
        // the code, and the result of the earlier request is then dropped below.
        permissionCallBack = callBack;
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code, or when no request is waiting, are ignored.
        if (permissionCallBack == null || requestCode != permissionRequestCode) {
            return;
        }
        PermissionUtil.IPermissionCallBack callBack = permissionCallBack;
        // Cleared before the call, so a callback that asks again can register a new request.
        permissionCallBack = null;
        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults.length == 0) {
            callBack.permissionsDenied();
            return;
        }
        // A single entry that is not granted denies the whole request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionsDenied();
                return;
            }
        }
        callBack.permissionsGranted();
    }

    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected TextView mFailureRetryText;

    /**
     * Makes the page's loading and failure views, over its content; the page calls it after setContentView.
     */
    protected void initBaseViews() {
        // A second call does nothing, so the views are never added twice.
        if (mRequestLayout != null) {
            return;
        }
        mRequestLayout = center(new ProgressBar(this));
        mFailureRetryText = new TextView(this);
        mFailureRetryText.setText(R.string.factory_loading_failure_retry);
        mLoadingFailureLayout = center(mFailureRetryText);
        // The overlays are added to the window's content frame after the page's layout, so they
        // are drawn above it.
        ViewGroup content = findViewById(android.R.id.content);
        for (View view : new View[]{mRequestLayout, mLoadingFailureLayout}) {
            view.setVisibility(View.GONE);
            // Each overlay fills the frame and stays GONE until a show method picks it.
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private View center(View child) {
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Shows at most one overlay, and a null shown hides both; before initBaseViews the overlays
     * are null, so only the content's visibility changes.
     */
    private void showState(View shown, View content, boolean contentVisible) {
        for (View view : new View[]{mRequestLayout, mLoadingFailureLayout}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
        if (content != null) {
            content.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void showProgressView(boolean anim, View content) {
        showState(mRequestLayout, content, false);
    }

    protected void showContentView(boolean anim, View content) {
        showState(null, content, true);
    }

    protected void showLoadingFailureContainer(boolean anim, View content) {
        showState(mLoadingFailureLayout, content, false);
    }

    public void showToast(String message) {
        CustomToast.showToast(this, message);
    }

    public void showToast(int resId, int duration) {
        CustomToast.showToast(this, resId, duration);
    }
}
