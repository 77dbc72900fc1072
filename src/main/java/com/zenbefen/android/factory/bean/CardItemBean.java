/*
 * Carries one card row as a flat, mutable bean that extends CustomAdBean, so a row holds whatever
 * that class declares alongside its own content fields. Most values, including counts, flags and
 * times, are strings with no parsing or checks, so callers read text and parse where needed. Four
 * booleans (firstItem, firstSlider, lastItem, read) default to false and change only through their
 * setters. Picture data is held as CardPicBean objects rather than strings, and several card-level
 * fields are repeated here so each row carries them itself.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a card: a content item (title, picture, module and outlink, counts), or the card's title or bottom row.
 */
public class CardItemBean extends CustomAdBean {
    /**
     * Declared apart from the alphabetical block below, with its accessors at the end of the
     * class; it has the same name and type as CardBean's change_type.
     */
    private String change_type;

    private String ad_brief;
    private String brief;
    /**
     * cardId repeats CardBean's cardId on each row; nothing here keeps the two equal.
     */
    private String cardId;
    private String card_mark;
    private String card_mark_color;
    /**
     * childs_data holds the row's sub pictures as CardPicBean objects; it is null until set, and
     * the getter returns the same list, so edits by callers affect the row.
     */
    private List<CardPicBean> childs_data;
    /**
     * comment_num, praise_num and display_num are counts stored as strings, so arithmetic on them
     * needs parsing and writing back.
     */
    private String comment_num;
    private String content_id;
    private String create_time;
    /**
     * cssid is a string whose values are not checked here.
     */
    private String cssid;
    private String dingbian_inner_show;
    private String dingbian_outer_show;
    private String display_num;
    /**
     * duration is a string with no unit or format enforced here.
     */
    private String duration;
    private String fid;
    /**
     * firstItem, firstSlider and lastItem are position markers that default to false; nothing in
     * this class computes them from the list, so they stay false unless the code building the rows
     * sets them.
     */
    private boolean firstItem;
    private boolean firstSlider;
    private String front_color;
    /**
     * indexpic is a CardPicBean object, not a string, and is null until set.
     */
    private CardPicBean indexpic;
    /**
     * is_front_title, is_title and is_top are string flags, so test them by comparing text.
     */
    private String is_front_title;
    private String is_title;
    private String is_top;
    private String itemTag;
    private boolean lastItem;
    /**
     * live_status is a string code whose values are not checked here.
     */
    private String live_status;
    private String material;
    private String module_id;
    private String module_name;
    /**
     * moreText, more_link, showMore and showChange repeat the names and String type of CardBean's
     * settings; nothing copies values between the two here.
     */
    private String moreText;
    private String more_link;
    /**
     * outlink, module_id and module_name are stored as given; nothing here checks that they agree.
     */
    private String outlink;
    private String praise_num;
    /**
     * read defaults to false and changes only through setRead.
     */
    private boolean read;
    private String showChange;
    private String showMore;
    /**
     * source_from, subscribe_name and subscribe_logo are stored as given strings; an unset value
     * is null.
     */
    private String source_from;
    private String subscribe_logo;
    private String subscribe_name;
    private String tag;
    /**
     * tag_color, card_mark_color and front_color are kept as strings, so turning them into colours
     * happens in the code that reads them.
     */
    private String tag_color;
    private String title;
    private String title_icon;
    private String video;
    private String youdao_ad_id;

    public String getAd_brief() {
        return ad_brief;
    }

    public void setAd_brief(String ad_brief) {
        this.ad_brief = ad_brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    /**
     * Returns the stored list itself, or null when unset, so check for null before iterating.
     */
    public List<CardPicBean> getChilds_data() {
        return childs_data;
    }

    public void setChilds_data(List<CardPicBean> childs_data) {
        this.childs_data = childs_data;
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

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isFirstSlider() {
        return firstSlider;
    }

    public void setFirstSlider(boolean firstSlider) {
        this.firstSlider = firstSlider;
    }

    public String getFront_color() {
        return front_color;
    }

    public void setFront_color(String front_color) {
        this.front_color = front_color;
    }

    public CardPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(CardPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_front_title() {
        return is_front_title;
    }

    public void setIs_front_title(String is_front_title) {
        this.is_front_title = is_front_title;
    }

    public String getIs_title() {
        return is_title;
    }

    public void setIs_title(String is_title) {
        this.is_title = is_title;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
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

    public String getSource_from() {
        return source_from;
    }

    public void setSource_from(String source_from) {
        this.source_from = source_from;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getYoudao_ad_id() {
        return youdao_ad_id;
    }

    public void setYoudao_ad_id(String youdao_ad_id) {
        this.youdao_ad_id = youdao_ad_id;
    }

    /**
     * The change_type accessors sit last, apart from the other pairs, but behave like them.
     */
    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }
}
