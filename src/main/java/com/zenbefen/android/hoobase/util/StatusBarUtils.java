package com.zenbefen.android.hoobase.util;

import android.view.View;

public final class StatusBarUtils {

    /**
     * Hides the status bar of the window the view is shown in.
     */
    public static void hideStatusBar(View view) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
