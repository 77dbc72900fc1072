/*
 * Looks up a drawable by the name passed in the "extra" bundle, shows it in a GuideDialog, and
 * finishes once the dialog is gone. With no extras or a name that resolves to 0, the page ends at
 * once.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;

/**
 * Shows the guide image a page names (extra "extra": its "imgName") over a transparent page, and closes with it.
 */
public class GuideDialogActivity extends Activity {
    private GuideDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getBundleExtra("extra");
        int drawable = extra == null ? 0 : ReflectResourceUtil.getDrawableId(this, extra.getString("imgName"));
        // A result of 0 is taken as no drawable, so the page closes without creating a dialog.
        if (drawable == 0) {
            finish();
            return;
        }
        dialog = new GuideDialog(this, drawable);
    }

    /** The guide keeps its own dismiss listener; the page closes when it has the focus back. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus coming back while the dialog isn't showing means the guide has been dismissed.
        if (hasFocus && dialog != null && !dialog.isShowing()) {
            finish();
        }
    }
}
