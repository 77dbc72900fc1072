/*
 * Holds the signed-in member's details as strings, a list of bound platforms and a session token,
 * each with a getter and setter. Flags such as isSign, is_bind_mobile and is_exist_password are
 * kept as text, so readers compare their string values and must handle null. The class is
 * Serializable with no declared serialVersionUID, so adding or removing a field changes the
 * computed one, and copies serialized before that change no longer read back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in member, as the member info api answers it.
 */
public class UserBean implements Serializable {
    private String member_id;
    private String member_name;
    private String nick_name;
    private String avatar;
    private String mobile;
    private String isSign;
    private String type;
    private String sex;
    private String brief;
    private String name;
    /**
     * identification, passport and mobile are plain strings, held without any masking or format
     * check.
     */
    private String identification;
    private String address;
    private String passport;
    /**
     * is_bind_mobile and is_exist_password are stored as given; this class never derives them from
     * mobile or passport.
     */
    private String is_bind_mobile;
    private String is_exist_password;
    /**
     * bindPlats stays null until set. getBindPlats returns the same list object, so a caller that
     * changes it also changes this member's list.
     */
    private List<BindPlatBean> bindPlats;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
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

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    public void setBindPlats(List<BindPlatBean> bindPlats) {
        // The list is stored without copying, so later changes the caller makes to it also show
        // here.
        this.bindPlats = bindPlats;
    }

    /** the session's token the sign-in gives the member (kept with the stored member) */
    private String token;

    /**
     * getToken returns null until setToken has been called; no method here clears or checks the
     * token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
