/*
 * Keeps keyboard listeners in a copy-on-write list, so notifyKeyboardChanged walks a snapshot and
 * a listener may add or remove itself while being called.
 */
package com.zenbefen.android.hoobase.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keyboard state listeners; KeyboardResultReceiver tells them when the input method hides.
 */
final class KeyboardVisibility {

    interface Listener {
        void onKeyboardChanged();
    }

    static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    static void notifyKeyboardChanged() {
        for (Listener listener : listeners) {
            listener.onKeyboardChanged();
        }
    }
}
