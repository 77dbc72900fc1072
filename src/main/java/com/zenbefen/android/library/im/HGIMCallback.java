/*
 * Receives the IM engine's events. HGIMEngine posts its calls to the main thread with the close
 * code and reason or the failure text.
 */
package com.zenbefen.android.library.im;

import com.zenbefen.android.library.im.bean.HGWsMessage;

/**
 * What the IM engine reports: the connection's state and the messages of the group.
 */
public interface HGIMCallback {
    void onReceiveMessage(HGWsMessage message);

    void onOpen();

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(String reason);

    void onReconnect();
}
