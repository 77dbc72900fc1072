/*
 * Callback contract for a long press on a view that returns a boolean result.
 */
package com.zenbefen.android.hoowebsdk.webview.event;

import android.view.View;

public interface OnLongClickListener2 {
    boolean onLongClick(View view);
}
