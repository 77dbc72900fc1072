/*
 * Callback through which the player's holder learns that playback reached the end.
 */
package com.zenbefen.android.factory.player;

/** The video played to its end. */
public interface OnCompletionListener {
    void onComplement();
}
