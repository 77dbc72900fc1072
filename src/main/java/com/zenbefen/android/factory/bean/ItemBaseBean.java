/*
 * A base class for list items such as NewsBean and SearchResultBean, which inherit all of these
 * accessors. Every field is a plain property with no checks, and the boolean defaults to false.
 * The response is typed as Object, so a reader must know its real class and cast it.
 */
package com.zenbefen.android.factory.bean;

/**
 * Base of a list item: its id, title, column and the module it opens in; cssid names its row style; an advert
 * (ad) keeps its ad service response.
 */
public class ItemBaseBean extends BaseBean {
    private String id;
    private String title;
    private String column_id;
    private String module_id;
    /**
     * cssid is a free string; nothing here checks it against known styles.
     */
    private String cssid;
    private boolean ad;
    /**
     * Marked transient, so Java serialization leaves it out and a copy restored that way holds
     * null here; anything that needs it must set it again afterwards.
     */
    private transient Object response;
    private String video;
    private String outlink;
    private String brief;
    /**
     * content_fromid is separate from id, and nothing here fills one from the other.
     */
    private String content_fromid;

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

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }
}
