/*
 * Click filter that ignores clicks within 500 ms of the previous accepted click, timing each
 * instance separately.
 */
package com.zenbefen.android.factory.listeners;

import android.view.View;

public abstract class XXOnLazyClickListener implements View.OnClickListener {

    /**
     * Per instance and starting at zero, so the first click is accepted.
     */
    private long timestamp = 0;

    public abstract void onClickView(final View v);

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - timestamp < 500) {
            return;
        }
        timestamp = nowTime;
        onClickView(v);
    }
}
