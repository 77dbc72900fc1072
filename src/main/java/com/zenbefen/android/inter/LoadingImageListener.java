/*
 * Callback for a single image load; each caller of onResourceReady chooses T.
 */
package com.zenbefen.android.inter;

/**
 * Told when an image has loaded (the resource) or failed.
 */
public interface LoadingImageListener {
    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
