/*
 * Holds one forecast day as three strings: the low and high temperatures and the day's text.
 */
package com.zenbefen.android.factory.bean;

/**
 * One day of the cloud weather forecast.
 */
public class WeatherCloudDayBean {
    /**
     * tmpMin and tmpMax are text, so values such as "3" and "12" must be parsed before they can be
     * compared; they are never checked against each other.
     */
    private String tmpMin;
    private String tmpMax;
    private String txt_d;

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTxt_d() {
        return txt_d;
    }

    public void setTxt_d(String txt_d) {
        this.txt_d = txt_d;
    }
}
