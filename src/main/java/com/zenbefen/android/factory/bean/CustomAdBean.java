/*
 * A base class for advert fields, shared by beans such as CardPicBean, which inherit every
 * accessor here. Each field is a plain property with no checks; the countdown starts at 0. The two
 * tracker strings are stored, but nothing in this class calls or sends them, so reporting exposure
 * and clicks is left to whoever reads them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An item that may be an advert: its id, link, title, material and the trackers its exposure and click report to.
 */
public class CustomAdBean implements Serializable {
    private boolean AD;
    private String ad_content_fromid;
    private String ad_id;
    private String ad_name;
    private String ad_outlink;
    private String ad_pos_id;
    private String ad_publish_time;
    private String ad_title;
    /**
     * Each tracker is a single string kept exactly as set; nothing here splits it, checks it or
     * contacts it.
     */
    private String clktracker;
    private String imptracker;


    public boolean isAD() {
        return AD;
    }

    public void setAD(boolean AD) {
        this.AD = AD;
    }

    public String getAd_content_fromid() {
        return ad_content_fromid;
    }

    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    /* the popup advert (its picture and how long it shows, seconds) */
    private String ad_material;
    /**
     * An int rather than text, so it reads 0 until setCountdownDuration is called, and the caller
     * must decide how to treat that 0.
     */
    private int countdownDuration;

    /**
     * ad_material is kept as the raw string given; nothing here checks that it is a usable picture
     * address.
     */
    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }

    public int getCountdownDuration() {
        return countdownDuration;
    }

    public void setCountdownDuration(int countdownDuration) {
        this.countdownDuration = countdownDuration;
    }
}
