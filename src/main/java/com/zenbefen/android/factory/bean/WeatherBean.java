/*
 * Holds the weather card's city, temperature range, brief and picture urls, all as text with plain
 * accessors.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The weather of the weather card: the city, the temperature range, the brief and its pictures.
 */
public class WeatherBean {
    private String city_name;
    private String temp_range;
    private String weather_brief;
    /**
     * image_url_list stays null until set, and its getter returns the same list rather than a
     * copy, so a caller that edits it changes this bean. Check for null and empty before reading
     * an index.
     */
    private List<String> image_url_list;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTemp_range() {
        return temp_range;
    }

    public void setTemp_range(String temp_range) {
        this.temp_range = temp_range;
    }

    public String getWeather_brief() {
        return weather_brief;
    }

    public void setWeather_brief(String weather_brief) {
        this.weather_brief = weather_brief;
    }

    public List<String> getImage_url_list() {
        return image_url_list;
    }

    public void setImage_url_list(List<String> image_url_list) {
        this.image_url_list = image_url_list;
    }
}
