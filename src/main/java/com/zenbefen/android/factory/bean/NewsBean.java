package com.zenbefen.android.factory.bean;

/**
 * One item of a news list (audio news keep their list as the play list).
 */
public class NewsBean extends BaseBean {
    private String id;
    private String title;
    private String imgUrl;
    private String column_id;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }
}
