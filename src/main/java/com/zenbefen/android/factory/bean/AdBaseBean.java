/*
 * Holds one list of ad entries per player placement behind plain getters and setters; each list
 * stays null until its setter runs.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

import java.io.Serializable;

/**
 * The advertisements of a player, by place: start, pause, end, roll, insert, logo and float.
 */
public class AdBaseBean implements Serializable {
    /**
     * Declared as ArrayList, which is Serializable, so the whole bean and its AdBean entries can
     * go through Java serialization; AdBean implements Serializable too.
     */
    private ArrayList<AdBean> start_bean;
    private ArrayList<AdBean> pause_bean;
    private ArrayList<AdBean> end_bean;
    private ArrayList<AdBean> roll_bean;
    private ArrayList<AdBean> insert_bean;
    private ArrayList<AdBean> logo_bean;
    private ArrayList<AdBean> float_bean;

    /**
     * Getters hand back the stored list itself, not a copy, so a caller that adds or removes
     * entries changes this bean; callers must handle null for a placement that has no ads.
     */
    public ArrayList<AdBean> getStart_bean() {
        return start_bean;
    }

    public void setStart_bean(ArrayList<AdBean> start_bean) {
        this.start_bean = start_bean;
    }

    public ArrayList<AdBean> getPause_bean() {
        return pause_bean;
    }

    public void setPause_bean(ArrayList<AdBean> pause_bean) {
        this.pause_bean = pause_bean;
    }

    public ArrayList<AdBean> getEnd_bean() {
        return end_bean;
    }

    public void setEnd_bean(ArrayList<AdBean> end_bean) {
        this.end_bean = end_bean;
    }

    public ArrayList<AdBean> getRoll_bean() {
        return roll_bean;
    }

    public void setRoll_bean(ArrayList<AdBean> roll_bean) {
        this.roll_bean = roll_bean;
    }

    public ArrayList<AdBean> getInsert_bean() {
        return insert_bean;
    }

    public void setInsert_bean(ArrayList<AdBean> insert_bean) {
        this.insert_bean = insert_bean;
    }

    public ArrayList<AdBean> getLogo_bean() {
        return logo_bean;
    }

    public void setLogo_bean(ArrayList<AdBean> logo_bean) {
        this.logo_bean = logo_bean;
    }

    public ArrayList<AdBean> getFloat_bean() {
        return float_bean;
    }

    public void setFloat_bean(ArrayList<AdBean> float_bean) {
        this.float_bean = float_bean;
    }
}
