/*
 * Keeps one process-wide MediaPlayer for short clips. Each openAndPlay releases the previous
 * player first, then prepares the new source asynchronously and starts it once it is ready, so at
 * most one clip plays.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zenbefen.android.util.LogUtil;

/**
 * Plays one sound at a time (a guide page's audio).
 */
public class AudioPlaySimpleManager {
    private static AudioPlaySimpleManager instance;
    private MediaPlayer player;

    public static synchronized AudioPlaySimpleManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlaySimpleManager();
        }
        return instance;
    }

    public void openAndPlay(Context context, Uri uri) {
        // Releasing the old player first ensures that two clips never overlap.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once, and playback starts in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("AudioPlaySimpleManager", "can't play " + uri + ": " + e);
            // A failure during setup releases the half-built player, so the next call starts
            // clean.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states such as not yet
                // prepared. The exception is ignored because release follows in any case.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
