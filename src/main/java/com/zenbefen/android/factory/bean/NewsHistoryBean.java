/*
 * A stored row holding one audio news item's ids, picture, title, url, column name and play list,
 * all as plain properties.
 */
package com.zenbefen.android.factory.bean;

/**
 * A listened news item kept in FinalDb, with the rest of its column's play list (JSON items joined by ";").
 */
public class NewsHistoryBean {
    /**
     * The int id is 0 until set; nothing here assigns it.
     */
    private int id;
    /**
     * cid and audioid are kept as separate strings, and nothing here ties one to the other.
     */
    private String cid;
    private String audioid;
    private String indexPic;
    private String title;
    private String url;
    private String columnname;
    /**
     * The whole list is one string, so restoring it means splitting it and decoding each part: two
     * items saved as "A;B" split into "A" and "B". This class does none of that splitting or
     * joining.
     */
    private String audio_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }
}
