/*
 * Finds the open HooWebActivity pages in the app's activity list and finishes them on request.
 * webPages rebuilds an oldest-first list on every call, skipping pages already finishing. close,
 * closeToSign and closeWithActivity each choose what to finish from that list or the given
 * activity.
 */
package hoo.ui;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.zenbefen.android.hoowebsdk.webactivity.HooWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open web pages (HooWebActivity), newest last: close the top one, those above a page, or one.
 */
public class WebStackManager {
    private static final WebStackManager INSTANCE = new WebStackManager();

    public static WebStackManager getInstance() {
        return INSTANCE;
    }

    private List<Activity> webPages() {
        List<Activity> pages = new ArrayList<>();
        // blankj lists the activities newest first
        for (Activity activity : ActivityUtils.getActivityList()) {
            // Leaving out finishing pages keeps a repeated close from picking a page that is
            // already going away.
            if (activity instanceof HooWebActivity && !activity.isFinishing()) {
                // Inserting at 0 reverses the source order, so A opened before B gives [A, B] and
                // the last element is the top page.
                pages.add(0, activity);
            }
        }
        return pages;
    }

    /**
     * Closes the top web page.
     */
    public void close(boolean animated) {
        List<Activity> pages = webPages();
        if (!pages.isEmpty()) {
            pages.get(pages.size() - 1).finish();
        }
    }

    /**
     * Closes the web pages above the newest one opened with this uniqueSign; none such: nothing.
     */
    public void closeToSign(String sign) {
        List<Activity> pages = webPages();
        // Scans from the top, so the newest page with the sign wins. For example, [A(s), B, C(s),
        // D] with sign s finishes only D.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (sign != null && sign.equals(pages.get(i).getIntent().getStringExtra("uniqueSign"))) {
                for (Activity page : pages.subList(i + 1, pages.size())) {
                    page.finish();
                }
                return;
            }
        }
    }

    public void closeWithActivity(Activity activity) {
        if (activity instanceof HooWebActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
