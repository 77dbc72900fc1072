/*
 * Describes one card as plain mutable fields: a list of CardItemBean rows plus display settings,
 * nearly all carried as strings. Nothing is parsed or validated here, so flags such as is_title,
 * showMore or is_html, and numbers such as display_num, reach callers as raw text and must be
 * compared or parsed there. Unset fields are null, and CDSPAd is false until set.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the card api: its title row settings, the more/change settings and its items.
 */
public class CardBean {
    /**
     * The only boolean field; it defaults to false, and its accessor is isCDSPAd, following the
     * JavaBean boolean naming rule.
     */
    private boolean CDSPAd;
    private String cardId;
    /**
     * Declared as the List interface, so any List implementation can be set; the getter returns
     * that same instance, so edits made by callers change the card.
     */
    private List<CardItemBean> cardItems;
    private String change_type;
    /**
     * contentnumber and display_num are numeric values kept as strings; parse them before any
     * arithmetic, and allow for null or non-numeric text.
     */
    private String contentnumber;
    private String create_time;
    private String dingbian_inner_show;
    private String dingbian_outer_show;
    private String display_num;
    private String front_color;
    /**
     * htmlHeigh and htmlWidth are strings, so sizing a view from them needs parsing; together with
     * htmltext and is_html they form the HTML settings of the card.
     */
    private String htmlHeigh;
    private String htmlWidth;
    private String htmltext;
    /**
     * is_front_title, front_color and the two dingbian fields also exist on CardItemBean as
     * separate fields, so a card and its rows can hold different values.
     */
    private String is_front_title;
    private String is_html;
    private String is_title;
    /**
     * moreText, more_link and showMore, and showChange with change_type, also appear on
     * CardItemBean under the same names; nothing copies values between the two here.
     */
    private String moreText;
    private String more_link;
    private String showChange;
    private String showMore;
    private String title;
    private String title_icon;
    /**
     * create_time, update_time and validtime are strings with no format enforced here.
     */
    private String update_time;
    private String validtime;
    private String video;


    public boolean isCDSPAd() {
        return CDSPAd;
    }

    public void setCDSPAd(boolean CDSPAd) {
        this.CDSPAd = CDSPAd;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns null when no items were set, so loops over it need a null check.
     */
    public List<CardItemBean> getCardItems() {
        return cardItems;
    }

    public void setCardItems(List<CardItemBean> cardItems) {
        this.cardItems = cardItems;
    }

    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getContentnumber() {
        return contentnumber;
    }

    public void setContentnumber(String contentnumber) {
        this.contentnumber = contentnumber;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDingbian_inner_show() {
        return dingbian_inner_show;
    }

    public void setDingbian_inner_show(String dingbian_inner_show) {
        this.dingbian_inner_show = dingbian_inner_show;
    }

    public String getDingbian_outer_show() {
        return dingbian_outer_show;
    }

    public void setDingbian_outer_show(String dingbian_outer_show) {
        this.dingbian_outer_show = dingbian_outer_show;
    }

    public String getDisplay_num() {
        return display_num;
    }

    public void setDisplay_num(String display_num) {
        this.display_num = display_num;
    }

    public String getFront_color() {
        return front_color;
    }

    public void setFront_color(String front_color) {
        this.front_color = front_color;
    }

    public String getHtmlHeigh() {
        return htmlHeigh;
    }

    public void setHtmlHeigh(String htmlHeigh) {
        this.htmlHeigh = htmlHeigh;
    }

    public String getHtmlWidth() {
        return htmlWidth;
    }

    public void setHtmlWidth(String htmlWidth) {
        this.htmlWidth = htmlWidth;
    }

    public String getHtmltext() {
        return htmltext;
    }

    public void setHtmltext(String htmltext) {
        this.htmltext = htmltext;
    }

    public String getIs_front_title() {
        return is_front_title;
    }

    public void setIs_front_title(String is_front_title) {
        this.is_front_title = is_front_title;
    }

    public String getIs_html() {
        return is_html;
    }

    public void setIs_html(String is_html) {
        this.is_html = is_html;
    }

    public String getIs_title() {
        return is_title;
    }

    public void setIs_title(String is_title) {
        this.is_title = is_title;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public String getShowChange() {
        return showChange;
    }

    public void setShowChange(String showChange) {
        this.showChange = showChange;
    }

    public String getShowMore() {
        return showMore;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public void setTitle_icon(String title_icon) {
        this.title_icon = title_icon;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
