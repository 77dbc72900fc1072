/*
 * Wraps the ad list as a mutable ArrayList of nested child beans, each holding two strings. The
 * getter returns the stored list itself, not a copy, so changes made through it show in the bean.
 * The list is null until setCard runs.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The adverts the app's ad config places in the card list (Variable.YD_AD_BEAN): one per card position.
 */
public class YoudaoAdBean {
    private ArrayList<YouDaoeChildAdBean> card;

    public ArrayList<YouDaoeChildAdBean> getCard() {
        return card;
    }

    public void setCard(ArrayList<YouDaoeChildAdBean> card) {
        this.card = card;
    }

    /** One advert: its id and the card style it is shown in. */
    public static class YouDaoeChildAdBean {
        private String ad_id;
        private String cssid;

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getCssid() {
            return cssid;
        }

        public void setCssid(String cssid) {
            this.cssid = cssid;
        }
    }
}
