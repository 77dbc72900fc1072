/*
 * Plain data holder that the module passes to VideoPlayerBase.setPlayBean. The player starts at
 * once only when canplay is true and m3u8 is non-empty, and live then tells it how to treat the
 * stream.
 */
package com.zenbefen.android.factory.player.bean;

/**
 * What the module's player is to play: the content's id and its stream (m3u8) url.
 */
public class PlayBean {
    private String id;
    private String m3u8;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    /* the spot detail's: whether it is to be played now, and whether it is a live stream */
    private boolean canplay;
    private boolean live;

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
