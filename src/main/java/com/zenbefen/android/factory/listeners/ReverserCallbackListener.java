/*
 * Callback receiving a boolean reservation state from liveReserver or cancelliveReserver.
 */
package com.zenbefen.android.factory.listeners;

public interface ReverserCallbackListener {
    void onResult(boolean isSubScribe);
}
