/*
 * Callback receiving the chosen share type as a string value.
 */
package com.zenbefen.android.factory.listeners;

public interface OnShareListener {
    void onShare(String type);

}
