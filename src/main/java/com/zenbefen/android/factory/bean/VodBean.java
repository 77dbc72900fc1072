package com.zenbefen.android.factory.bean;

/**
 * An audio or video played in the module: its id, title and picture.
 */
public class VodBean extends BaseBean {
    private String id;
    private String title;
    private String indexpic;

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
