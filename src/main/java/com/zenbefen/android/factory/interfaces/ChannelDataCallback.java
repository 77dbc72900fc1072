/*
 * One method passes the answer on: the isBundleActive flag and the data, which may be of any type.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * The answer of a native step a Flutter channel call waits for.
 */
public interface ChannelDataCallback {
    void dataCallback(boolean isBundleActive, Object data);
}
