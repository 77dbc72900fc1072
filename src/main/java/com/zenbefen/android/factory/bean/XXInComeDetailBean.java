/*
 * Holds one entry of an income detail: the sender's avatar, nick name and int id, an int sex, an
 * int value and a time string. XXInComeBean keeps a list of these, and its toString prints each
 * entry through this class's toString.
 */
package com.zenbefen.android.factory.bean;

public class XXInComeDetailBean extends BaseBean {
    private String from_user_avatar;
    private String from_user_nick_name;
    /**
     * value, sex and from_user_id are ints, so each reads as 0 when the source never set it; the
     * coding of sex is not defined here.
     */
    private int value;
    private int sex;
    private String time;
    private int from_user_id;
    /**
     * Unlike XXInComeBean, _data here has only the get_data/set_data pair.
     */
    private String _data;


    public String getFrom_user_avatar() {
        return from_user_avatar;
    }

    public void setFrom_user_avatar(String from_user_avatar) {
        this.from_user_avatar = from_user_avatar;
    }

    public String getFrom_user_nick_name() {
        return from_user_nick_name;
    }

    public void setFrom_user_nick_name(String from_user_nick_name) {
        this.from_user_nick_name = from_user_nick_name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String get_data() {
        return _data;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    /**
     * Leaves _data out of the output; strings print as "null" when unset.
     */
    @Override
    public String toString() {
        return "InComeDetailBean{" +
                "from_user_avatar='" + from_user_avatar + '\'' +
                ", from_user_nick_name='" + from_user_nick_name + '\'' +
                ", value=" + value +
                ", sex=" + sex +
                ", time='" + time + '\'' +
                ", from_user_id=" + from_user_id +
                '}';
    }
}
