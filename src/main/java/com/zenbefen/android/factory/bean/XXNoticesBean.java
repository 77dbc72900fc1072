/*
 * Holds one upcoming live as strings, an int reservation count, two flags and a nested user, each
 * with plain accessors. Unset strings and the user read null, the count reads 0, and both flags
 * read false.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A live notice: the coming live with its time, cover, cover video and reservations.
 */
public class XXNoticesBean implements Serializable {
    private String id;
    private String title;
    private String description;
    private String comments;
    /**
     * time and comments are text; nothing here parses the time or checks that it lies in the
     * future.
     */
    private String time;
    private String cover;
    private String cover_video;
    /**
     * reservation and reserver are kept apart: setting the flag never changes the count, so a
     * caller that flips reserver must adjust the count itself, for example from 41 to 42.
     */
    private int reservation;
    private boolean reserver;
    private XXUserBean user;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_video() {
        return cover_video;
    }

    public void setCover_video(String cover_video) {
        this.cover_video = cover_video;
    }

    public int getReservation() {
        return reservation;
    }

    public void setReservation(int reservation) {
        this.reservation = reservation;
    }

    public boolean isReserver() {
        return reserver;
    }

    public void setReserver(boolean reserver) {
        this.reserver = reserver;
    }

    public XXUserBean getUser() {
        return user;
    }

    public void setUser(XXUserBean user) {
        this.user = user;
    }

    private boolean is_following;

    /**
     * is_following() uses the field's own name instead of an isX or getX form; setIs_following is
     * its matching setter.
     */
    public boolean is_following() {
        return is_following;
    }

    public void setIs_following(boolean is_following) {
        this.is_following = is_following;
    }
}
