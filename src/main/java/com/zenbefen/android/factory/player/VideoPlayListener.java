/*
 * Callbacks through which the player hands its button presses and url requests back to the page or
 * list that holds it.
 */
package com.zenbefen.android.factory.player;

/** The player's buttons, handled by the page or list that holds it. */
public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void share();

    void comment();

    void back();

    void fullScreen();

    void finish();
}
