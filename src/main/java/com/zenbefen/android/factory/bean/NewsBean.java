/*
 * Extends ItemBaseBean with a list row's picture, advert position, slide flag, card mark and its
 * color, top marker, publish time, content id and content url. Every field is a plain property
 * with no checks or conversion.
 */
package com.zenbefen.android.factory.bean;

/**
 * One item of a news list (audio news keep their list as the play list); an advert of the list keeps its
 * position (adPos) or is the slide's (slide).
 */
public class NewsBean extends ItemBaseBean {
    private String imgUrl;
    /**
     * An int, so it is 0 until setAdPos is called, and a caller cannot tell position 0 from an
     * unset value.
     */
    private int adPos;
    private boolean slide;
    private String card_mark;
    /**
     * The color is kept as the raw string given; parsing it into a color value, and handling a bad
     * one, is left to the caller.
     */
    private String card_mark_color;
    /**
     * isTop is text despite its name. getIsTop returns it unchanged, so a caller must decide which
     * values mean top and must handle null.
     */
    private String isTop;
    private String publish_time;
    private String content_id;
    private String content_url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public boolean isSlide() {
        return slide;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
