/*
 * Callback contract that receives the MotionEvent of a touch-up event.
 */
package com.zenbefen.android.hoowebsdk.webview.event;

import android.view.MotionEvent;

public interface OnUpTouchEventListener {

    void onHandleUpTouchEvent(MotionEvent event);
}
