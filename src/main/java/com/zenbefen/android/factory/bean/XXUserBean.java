/*
 * Holds one live-section member's profile, coin counts and follow flag as serializable state. Most
 * fields have paired getters and setters that copy values in and out unchanged. The last three
 * fields have getters but no setters, so this class gives no way to change them. They keep their
 * defaults, null and 0, unless filled at field level, for example by Java deserialization, which
 * restores private fields.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A member of the live section (anchor or viewer): profile, coins and follow state.
 */
public class XXUserBean implements Serializable {
    /**
     * A numeric id, unlike the string id in XXUserInfo; this class does not convert between the
     * two.
     */
    private int id;
    private String username;
    private String nick_name;
    private String avatar;
    private String mobile;
    private String sign;
    private String location;
    /**
     * Stored as a raw int code; this class gives its values no meaning.
     */
    private int sex;
    private String im_token;
    private String salt;
    private String secret;
    /**
     * The coin and follow counts are plain ints that default to 0 and accept any value, negatives
     * included. Nothing here keeps them in step with each other, so each must be set on its own.
     */
    private int balance;
    private int followers;
    private int followings;
    private int present_coin;
    private int receive_coin;
    private int zhubo_number;
    /**
     * Defaults to false, so a bean that was never set reads as not followed.
     */
    private boolean following;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowings() {
        return followings;
    }

    public void setFollowings(int followings) {
        this.followings = followings;
    }

    public int getPresent_coin() {
        return present_coin;
    }

    public void setPresent_coin(int present_coin) {
        this.present_coin = present_coin;
    }

    public int getReceive_coin() {
        return receive_coin;
    }

    public void setReceive_coin(int receive_coin) {
        this.receive_coin = receive_coin;
    }

    public int getZhubo_number() {
        return zhubo_number;
    }

    public void setZhubo_number(int zhubo_number) {
        this.zhubo_number = zhubo_number;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * These fields have getters only. Outside the class, code can read them but not set them.
     */
    private String ago_time;
    private int live_status;
    private int value;

    public String getAgo_time() {
        return ago_time;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getValue() {
        return value;
    }
}
