/*
 * Static factory for the module's player view; both overloads build a VideoPlayerBase on the given
 * context.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Makes the module's player view.
 */
public class VideoPlayer {
    /**
     * Each call returns a new view that has no parent yet; the caller adds it to its layout.
     */
    public static VideoPlayerBase createVideoPlayer(Context context) {
        return new VideoPlayerBase(context);
    }

    /* the spot detail's */
    /** The player of a page style (type: the style's number, e.g. 11 the spot detail's): the module's one player. */
    public static VideoPlayerBase createVideoPlayer(Context context, int type) {
        // type is not read, so every page style gets the same player.
        return createVideoPlayer(context);
    }
}
