/*
 * Callback passing the clicked view and an int index for a host function.
 */
package com.zenbefen.android.factory.listeners;

import android.view.View;

public interface OnHostFunctionListener {
    void OnFunction(View view, int index);
}
