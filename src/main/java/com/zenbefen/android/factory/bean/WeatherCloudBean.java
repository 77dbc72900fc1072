/*
 * Holds the cloud weather reading: city and current temperature as text, the current icon as an
 * ImageData, and the days as a list, each with plain accessors.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The weather of the weather card from the cloud weather api: the city, now (temperature and icon) and the days.
 */
public class WeatherCloudBean {
    private String city_name;
    private String now_tmp;
    private ImageData nowICon;
    /**
     * dailyBean stays null until set and is stored and returned without copying. Check for null
     * and size before reading index 0; edits made through the getter change this bean.
     */
    private List<WeatherCloudDayBean> dailyBean;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }

    public ImageData getNowICon() {
        return nowICon;
    }

    public void setNowICon(ImageData nowICon) {
        this.nowICon = nowICon;
    }

    public List<WeatherCloudDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherCloudDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }
}
