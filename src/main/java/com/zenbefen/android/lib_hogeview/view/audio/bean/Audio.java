/*
 * Mutable audio entry with one getter and setter per string field, all null until set.
 * AudioListPlayer plays getUrl when it is non-null and otherwise getM3u8.
 */
package com.zenbefen.android.lib_hogeview.view.audio.bean;

/**
 * 一条音频：id、标题、播放地址（m3u8，或网页给的 url）、封面、副标题（频道名）、时间状态与是否可播
 */
public class Audio {
    private String id;
    private String title;
    private String m3u8;
    private String url;
    private String indexPic;
    private String subTitle;
    /**
     * timeStatus and canPlay stay strings, and this class does not interpret their values.
     */
    private String timeStatus;
    private String canPlay;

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

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    /** 网页直接给的播放地址（有时优先于 m3u8） */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String getCanPlay() {
        return canPlay;
    }

    public void setCanPlay(String canPlay) {
        this.canPlay = canPlay;
    }
}
