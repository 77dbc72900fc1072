/*
 * Click filter that drops any click within 500 ms of the last accepted click.
 */
package com.zenbefen.android.factory.listeners;

import android.view.View;

/**
 * 防重复点击类
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    /**
     * Static, so every instance shares one window: a click on one view blocks a click on any other
     * view.
     */
    private static long lastClickTime;
    public abstract void onClickEffective(final View v);

    //重复点击的时间间隔
    private static final int FAST_CLICK_DELAY_TIME = 500;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // 如果再次点击的时间小于设置的间隔时间，则判断为连续点击
        if (timeD < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp. For clicks at 0, 300 and 600 ms, 0 is accepted,
        // 300 is dropped and 600 is accepted.
        lastClickTime = time;
        return false;
    }
    @Override
    public void onClick(View v) {
        if (isFastDoubleClick())
            return;
        else
            onClickEffective(v);
    }

}
