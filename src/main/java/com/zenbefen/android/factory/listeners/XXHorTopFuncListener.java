/*
 * Three top-bar actions: an anchor function, closing the video, and showing a user info dialog.
 */
package com.zenbefen.android.factory.listeners;

import com.zenbefen.android.factory.bean.XXUserBean;

public interface XXHorTopFuncListener {
    void anchorFunc();
    void closeVideo();
    void showObjectInfoDialog(XXUserBean objectBean);
}
