/*
 * Adds to BaseBean three groups of plain properties: the list fields, the message fields of a spot
 * detail, and the merged detail's links, author and video list. None of the accessors check,
 * convert or copy anything. Status, type and click count are text. indexPic and spot_live_infos
 * are nested objects that stay null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * A live spot (a live text/picture or video report): its title, picture, start time, type (live_type 1: video),
 * status (1: on air, 2: ended...) and the number who joined; a list's CDSP advert slot is one too (cdsp).
 */
public class SpotBean extends BaseBean {
    private String id;
    private String title;
    private String outlink;
    private String start_time;
    /**
     * Compare as text, for example "1".equals(getLive_type()), which gives false rather than
     * failing when the field is null.
     */
    private String live_type;
    private String status;
    /**
     * An ImageData reference, so the picture url is getIndexPic().getUrl(), and that throws a
     * NullPointerException when no picture was set. Width and height come from the same object.
     */
    private ImageData indexPic;
    /**
     * clickCount is text, so a caller raising it, say from "99" to 100, must parse it first and
     * handle null.
     */
    private String clickCount;
    private String module_id;
    private boolean cdsp;
    /**
     * An int that reads 0 until set, so position 0 and an unset value look the same.
     */
    private int adcdsp_pos;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public boolean isCdsp() {
        return cdsp;
    }

    public void setCdsp(boolean cdsp) {
        this.cdsp = cdsp;
    }

    public int getAdcdsp_pos() {
        return adcdsp_pos;
    }

    public void setAdcdsp_pos(int adcdsp_pos) {
        this.adcdsp_pos = adcdsp_pos;
    }

    /* the spot detail: a message's text, time and sender; the spot's topic prefix and management right */
    private String brief;
    private String create_time;
    private String username;
    private String topic_prefix;
    /**
     * tuwenol_manage is text and nothing here turns it into yes or no, so the caller decides which
     * values grant the right.
     */
    private String tuwenol_manage;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTopic_prefix() {
        return topic_prefix;
    }

    public void setTopic_prefix(String topic_prefix) {
        this.topic_prefix = topic_prefix;
    }

    public String getTuwenol_manage() {
        return tuwenol_manage;
    }

    public void setTuwenol_manage(String tuwenol_manage) {
        this.tuwenol_manage = tuwenol_manage;
    }

    /* the spot's merged detail: its links, its author and its videos */
    private String share_url;
    private String content_url;
    private String user_id;
    /**
     * The accessors store and return the list reference as given. It is null until set, and
     * changes made through the returned list change the bean.
     */
    private java.util.ArrayList<SpotLiveInfo> spot_live_infos;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public java.util.ArrayList<SpotLiveInfo> getSpot_live_infos() {
        return spot_live_infos;
    }

    public void setSpot_live_infos(java.util.ArrayList<SpotLiveInfo> spot_live_infos) {
        this.spot_live_infos = spot_live_infos;
    }
}
