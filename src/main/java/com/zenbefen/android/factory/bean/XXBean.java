/*
 * Holds one list item as seven strings with plain accessors. It is Serializable and, unlike its
 * neighbours, does not extend BaseBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A live as a list item of the module (id, title, picture, outlink).
 */
public class XXBean implements Serializable {
    private String id;
    private String title;
    private String indexpic;
    /**
     * outlink is kept as given; nothing here checks whether it is empty or null, so the reader
     * decides whether to follow it.
     */
    private String outlink;
    /**
     * module_id and content_fromid are identifiers held as text, separate from id; create_time is
     * likewise never parsed here.
     */
    private String module_id;
    private String content_fromid;
    private String create_time;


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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
