/*
 * A flat, serializable record for one ad entry, with text fields and integer timing fields and no
 * logic of its own.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One player advertisement: what it shows (material), where it links, and when (start, interval, time, position).
 */
public class AdBean implements Serializable {
    private String title;
    private String brief;
    private String link;
    /**
     * type and material are plain strings; nothing here checks them against a fixed set of values,
     * so any meaning is given to them by the code that reads the bean.
     */
    private String type;
    private String material;
    /**
     * The int fields default to 0 when never set, so a missing value cannot be told apart from an
     * explicit 0.
     */
    private int num;
    private int starttime;
    private int interval;
    private int time;
    private int position;
    /**
     * Held as a String, not a boolean, so callers compare its text; it is null until set.
     */
    private String is_over;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }
}
