package com.zenbefen.android.factory.aliplayer.bean;

/**
 * The player's position and the stream's duration (milliseconds).
 */
public class HgAliPlayerInfo {
    /**
     * Both values are fixed when the snapshot is made, and the player builds a new one for each
     * report.
     */
    private final int currentPosition;
    private final int duration;

    public HgAliPlayerInfo(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }
}
