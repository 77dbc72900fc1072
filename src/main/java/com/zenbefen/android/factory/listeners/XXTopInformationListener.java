/*
 * Top-bar callbacks: close the video, or show a user info dialog together with the follow flag.
 */
package com.zenbefen.android.factory.listeners;

import com.zenbefen.android.factory.bean.XXUserBean;

public interface XXTopInformationListener {
    void closeVideo();
    void showObjectInfoDialog(boolean isFollow,XXUserBean objectBean);
}
