/*
 * Gives the shared action-bar activity a toast helper that takes a string resource and a back
 * action.
 */
package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;

/**
 * The module's pages with a navigation bar.
 */
public class BaseActivity extends HogeActionBarActivity {

    /* the mixed media module's */
    protected void showToast(int resId, int duration) {
        com.zenbefen.android.util.CustomToast.showToast(this, resId, duration);
    }

    /** Leaves the page. */
    public void goBack() {
        // Back only finishes the activity; pages that need more override goBack.
        finish();
    }
}
