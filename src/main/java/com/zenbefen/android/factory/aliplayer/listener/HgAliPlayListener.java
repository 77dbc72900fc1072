/*
 * Implemented by whatever follows a player. HgAliyunPlayerImpl calls these on prepare, on each
 * second of progress, on completion, error, stop and pause, each time with a fresh snapshot.
 */
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;

/**
 * The player's states while it plays.
 */
public interface HgAliPlayListener {
    void onPlay(HgAliPlayerInfo info);

    void onUpdateProgress(HgAliPlayerInfo info);

    void onCompletion(HgAliPlayerInfo info);

    void onError(HgAliPlayerError error);

    void onStop(HgAliPlayerInfo info);

    void onPause(HgAliPlayerInfo info);
}
