/*
 * Holds one income record: its user, title, cover, nick name, an int income, a type and a list of
 * XXInComeDetailBean entries. The _data field is reachable through two accessor pairs,
 * get_data/set_data and getData/setData, which read and write the same field. flagExpand starts at
 * 0 for every new instance and changes only through its setter. A private static helper turns a
 * JSONObject into a map of string values.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XXInComeBean extends BaseBean {

    private int id;
    private UserBean user;
    private String create_time;
    private String title;
    private String cover;
    private String zhubo_nick_name;
    /**
     * An int, so it is 0 when the source never set it.
     */
    private int income;
    private String type;
    /**
     * Stored by reference and null until set; callers iterating it must check for null first.
     */
    private List<XXInComeDetailBean> content_income_detail;
    private String _data;
    private int flagExpand = 0;

    /**
     * Walks the object's keys with keys(), asks JsonUtil.parseJsonBykey for each key's value as a
     * string and puts the pair into a new HashMap, so an empty object gives an empty map and key
     * order is not kept. HashMap accepts null values, so a key stays in the map even if that call
     * yields null.
     */
    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            String value = JsonUtil.parseJsonBykey(object, key);
            map.put(key, value);
        }
        return map;
    }

    public int getFlagExpand() {
        return flagExpand;
    }

    public void setFlagExpand(int flagExpand) {
        this.flagExpand = flagExpand;
    }

    public String getZhubo_nick_name() {
        return zhubo_nick_name;
    }

    public void setZhubo_nick_name(String zhubo_nick_name) {
        this.zhubo_nick_name = zhubo_nick_name;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public String get_data() {
        return _data;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public List<XXInComeDetailBean> getContent_income_detail() {
        return content_income_detail;
    }

    public void setContent_income_detail(List<XXInComeDetailBean> content_income_detail) {
        this.content_income_detail = content_income_detail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Reads the same _data field as get_data, so a value set through either pair is seen by the
     * other.
     */
    public String getData() {
        return _data;
    }

    public void setData(String data) {
        this._data = data;
    }

    /**
     * Prints user and the detail list through their own toString, or as "null" when unset, so each
     * XXInComeDetailBean appears in its own format; _data and flagExpand are left out of the
     * output.
     */
    @Override
    public String toString() {
        return "InComeBean{" +
                "id=" + id +
                ", user=" + user +
                ", create_time='" + create_time + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", zhubo_nick_name='" + zhubo_nick_name + '\'' +
                ", income=" + income +
                ", type='" + type + '\'' +
                ", detailsLists=" + content_income_detail +
                '}';
    }
}
