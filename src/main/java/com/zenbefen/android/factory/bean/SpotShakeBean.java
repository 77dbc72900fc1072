/*
 * Carries a spot's shake activity as five strings with plain accessors; no field is parsed or
 * checked here.
 */
package com.zenbefen.android.factory.bean;

/**
 * A spot's shake activity (graphic_shortcut): its id, how the prize is claimed (action "yao": by shaking the
 * phone; else by a tap on the button), the button's picture, the prize api (link) and the seconds it stays
 * (time_out).
 */
public class SpotShakeBean extends BaseBean {
    /**
     * activity_id is kept exactly as given, with no trimming and no check for null or empty.
     */
    private String activity_id;
    private String action;
    private String image;
    private String link;
    /**
     * time_out is a String, not a number, so a reader must parse it and handle null or non-numeric
     * text; for example, "30" gives 30 seconds.
     */
    private String time_out;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }
}
