/*
 * Adds a card picture's own fields to the advert fields it inherits from CustomAdBean, so one
 * object can describe either an ordinary card entry or an advert slot. Each field is read and
 * written through its own accessor, with no checks, conversion or defaults beyond Java's: null for
 * text and false for the flag. Counts, sizes and the live markers are all kept as text, so any
 * arithmetic or comparison on them is left to the caller.
 */
package com.zenbefen.android.factory.bean;

/**
 * A picture of a card item (its index picture or one of its child items): the url and the item it opens.
 */
public class CardPicBean extends CustomAdBean {
    private String ad_brief;

    private String brief;
    /**
     * Read through isCDSPAd(), the JavaBean form for a boolean, and written through setCDSPAd();
     * it stays false until set.
     */
    private boolean CDSPAd;
    /**
     * The click and comment counts are text, so a caller that shows, adds to or compares them must
     * parse them first and handle null or non-numeric values.
     */
    private String click_num;
    private String comment_num;
    private String content_id;
    private String create_time;
    private String duration;
    private String id;
    /**
     * Height and width are text rather than numbers. To work out an aspect ratio, a caller must
     * parse both and guard against null or a zero height: imgwidth "640" over imgheight "360"
     * gives about 1.78.
     */
    private String imgheight;
    private String imgwidth;
    /**
     * Stored exactly as received. Nothing here maps the text to a boolean, so each caller decides
     * which values count as live and must handle null.
     */
    private String is_live;
    private String lable_left_down;
    private String lable_right_up;
    private String live_status;
    private String module_id;
    private String outlink;
    private String subscribe_id;
    private String subscribe_logo;
    private String subscribe_name;
    private String title;
    /**
     * url and outlink are separate fields, and setting one never changes the other.
     */
    private String url;
    private String youdao_ad_id;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Returns the stored flag as it is; nothing in this class derives it from the advert fields
     * inherited from CustomAdBean.
     */
    public boolean isCDSPAd() {
        return CDSPAd;
    }

    public void setCDSPAd(boolean CDSPAd) {
        this.CDSPAd = CDSPAd;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getLable_left_down() {
        return lable_left_down;
    }

    public void setLable_left_down(String lable_left_down) {
        this.lable_left_down = lable_left_down;
    }

    public String getLable_right_up() {
        return lable_right_up;
    }

    public void setLable_right_up(String lable_right_up) {
        this.lable_right_up = lable_right_up;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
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

    public String getYoudao_ad_id() {
        return youdao_ad_id;
    }

    public void setYoudao_ad_id(String youdao_ad_id) {
        this.youdao_ad_id = youdao_ad_id;
    }

    /**
     * ad_brief is kept apart from brief, so getBrief() on an advert entry never falls back to this
     * value.
     */
    public String getAd_brief() {
        return ad_brief;
    }

    public void setAd_brief(String ad_brief) {
        this.ad_brief = ad_brief;
    }
}
