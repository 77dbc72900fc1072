/*
 * Callback delivering the selected gift and how many to send.
 */
package com.zenbefen.android.factory.listeners;

import com.zenbefen.android.factory.bean.XXGiftBean;

public interface OnSendGiftListener {

    void onSendGift(XXGiftBean selectGift, int number);//礼物类型，礼物个数
}
