/*
 * Callback receiving a boolean follow state from follow and unFollow.
 */
package com.zenbefen.android.factory.listeners;

public interface AttentionListener {
    void next(boolean isAttention);
}
