/*
 * The answer to one start; the player keeps only the latest one and calls it once the stream is
 * prepared or on an error.
 */
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/**
 * The answer of a start: the stream plays, or an error.
 */
public interface HgAliPlayerCallback<T> {
    void onPlayStart();

    void onError(HgAliPlayerError error);
}
