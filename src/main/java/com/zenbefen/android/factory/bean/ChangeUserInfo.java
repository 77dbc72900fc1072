/*
 * Carries the member fields a profile edit sends, as public mutable fields with no accessors, plus
 * one extra name/value pair in extentionBean.
 */
package com.zenbefen.android.factory.bean;

/**
 * The member details a page changes (empty fields stay as they are).
 */
public class ChangeUserInfo {
    public String nickName;
    public String birthday;
    public String sex;
    public String realname;
    public String iden;
    public String address;
    public String brief;
    public String workPlace;
    public String unit;
    public String vin;
    public String identity;
    public ExtentionBean extentionBean;

    /** One more field of the member, by its api name. */
    public static class ExtentionBean {
        public String field;
        public String value;

        /**
         * Stores both strings exactly as given, with no null or empty check.
         */
        public ExtentionBean(String field, String value) {
            this.field = field;
            this.value = value;
        }
    }
}
