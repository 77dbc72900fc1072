/*
 * Splits sent-gift items into two lists, this_month and earlier, with plain accessors; unlike the
 * other beans here it does not extend BaseBean.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/*
    送出礼物数据
 */
public class XXSendGiftBean {
    /**
     * Both lists are null, not empty, until set, and their getters return the lists themselves.
     */
    private ArrayList<XXSendGiftItemBean> this_month;

    private ArrayList<XXSendGiftItemBean> earlier;

    public ArrayList<XXSendGiftItemBean> getThis_month() {
        return this_month;
    }

    public void setThis_month(ArrayList<XXSendGiftItemBean> this_month) {
        this.this_month = this_month;
    }

    public ArrayList<XXSendGiftItemBean> getEarlier() {
        return earlier;
    }

    public void setEarlier(ArrayList<XXSendGiftItemBean> earlier) {
        this.earlier = earlier;
    }
}
