/*
 * Keeps at most one loading dialog app-wide, in a static field. showLoading always hides the
 * previous dialog first, and hideLoading dismisses it and drops the reference.
 */
package com.zenbefen.android.factory.progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the module's pages: shown with its message while a page waits, hidden when it is done.
 */
public class ProgressHold {
    private static ProgressDialog loading;

    public static void showLoading(Activity activity, String message) {
        // Hiding first means a second call replaces the dialog instead of stacking two. A null or
        // finishing activity then shows nothing.
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        // Not cancelable, so the back key cannot close it; hideLoading is the way it goes away.
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException e) {
                // the page that owned the dialog has already gone away with its window
            }
        }
        // The reference is cleared even when the dialog was not showing, so the static field does
        // not keep a finished activity's dialog.
        loading = null;
    }
}
