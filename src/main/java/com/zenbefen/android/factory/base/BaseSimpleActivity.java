package com.zenbefen.android.factory.base;
import com.zenbefen.android.util.CustomToast;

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
}
