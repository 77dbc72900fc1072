package com.zenbefen.android.hoobase.util;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Notifies keyboard state listeners once the input method reports that it is hidden.
 */
class KeyboardResultReceiver extends ResultReceiver {

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Listeners are notified when the keyboard was already hidden as well as when it just hid.
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardVisibility.notifyKeyboardChanged();
        }
    }

    protected KeyboardResultReceiver() {
        // A null Handler means results are delivered on the thread that sends them.
        super(null);
    }
}
