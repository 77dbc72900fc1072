/*
 * Holds a closed live's figures as ints plus a map of scores, each with plain accessors; unset
 * ints read 0.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The figures of a closed live: duration (seconds), likes, audience and the gifts by currency.
 */
public class XXLiveCloseDataBean implements Serializable {
    /**
     * duration is in whole seconds; for example, 3725 shows as 1 h 2 min 5 s after dividing by
     * 3600 and then 60.
     */
    private int duration;
    private int likes;
    private int audience_num;
    /**
     * scores stays null until set, and its getter returns the map without copying.
     */
    private Map<String, ModXXScoreBean> scores;


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getAudience_num() {
        return audience_num;
    }

    public void setAudience_num(int audience_num) {
        this.audience_num = audience_num;
    }

    public Map<String, ModXXScoreBean> getScores() {
        return scores;
    }

    public void setScores(Map<String, ModXXScoreBean> scores) {
        this.scores = scores;
    }
}
