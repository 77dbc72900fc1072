/*
 * Holds one live as plain values with getters and setters: its identity and room, stream
 * addresses, display figures, and two nested objects for the user and the video. Most figures are
 * strings, while room_id, duration and income are ints and source_config is a boolean, so unset
 * numbers read 0 and the flag reads false rather than null. Nothing here links the fields, so
 * setting one never changes another.
 */
package com.zenbefen.android.factory.bean;


/**
 * A live of the live section: its room, stream, cover, anchor and figures.
 */
public class XXContentBean extends BaseBean {
    private String id;
    private String title;
    private String cover;
    private String type;
    private String create_time;
    /**
     * room_id is an int, unlike the String id and group_id, so a missing room reads as 0, which
     * callers cannot tell apart from a real 0.
     */
    private int room_id;
    private String group_id;
    /**
     * live_url and stream_url are two separate addresses held as given; neither is derived from
     * the other or from push_md5.
     */
    private String live_url;
    private String stream_url;
    private String push_md5;
    private String screen_mode;
    /**
     * audience_num is a String here, while duration and income are ints, so the count must be
     * parsed before any arithmetic.
     */
    private String audience_num;
    private int duration;
    private int income;
    private String is_following;
    /**
     * source_config defaults to false. Its getter is isSource_config, so code looking for a
     * get-style accessor will not find one.
     */
    private boolean source_config;
    /**
     * user and video stay null until set, and their getters return them without copying.
     */
    private XXUserBean user;
    private XXVideoBean video;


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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getPush_md5() {
        return push_md5;
    }

    public void setPush_md5(String push_md5) {
        this.push_md5 = push_md5;
    }

    public String getScreen_mode() {
        return screen_mode;
    }

    public void setScreen_mode(String screen_mode) {
        this.screen_mode = screen_mode;
    }

    public String getAudience_num() {
        return audience_num;
    }

    public void setAudience_num(String audience_num) {
        this.audience_num = audience_num;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public String getIs_following() {
        return is_following;
    }

    public void setIs_following(String is_following) {
        this.is_following = is_following;
    }

    public boolean isSource_config() {
        return source_config;
    }

    public void setSource_config(boolean source_config) {
        this.source_config = source_config;
    }

    public XXUserBean getUser() {
        return user;
    }

    public void setUser(XXUserBean user) {
        this.user = user;
    }

    public XXVideoBean getVideo() {
        return video;
    }

    public void setVideo(XXVideoBean video) {
        this.video = video;
    }
}
