/*
 * Extends ItemBaseBean with a search hit's picture, payment marker, source, channel tag, ids and
 * content url, all plain text properties. The picture can be read under two names.
 */
package com.zenbefen.android.factory.bean;

/**
 * One row of the search module's answer.
 */
public class SearchResultBean extends ItemBaseBean {
    private String img_url;
    private String is_payment;
    private String from;
    private String channelTag;
    private String third_id;
    private String third_sec_id;
    private String recId;
    private String infoId;
    private String content_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * An alias that returns the same field as getImg_url(). There is no matching setImgUrl, so the
     * value is written only through setImg_url; code that reads getImgUrl, as NewsBean offers, can
     * read it here.
     */
    public String getImgUrl() {
        return img_url;
    }

    /**
     * is_payment is text and nothing here converts it, so the caller decides which values mean
     * paid.
     */
    public String getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(String is_payment) {
        this.is_payment = is_payment;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
