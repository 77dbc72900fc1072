/*
 * Upload outcome callback: a string on success, or a status code and message.
 */
package com.zenbefen.android.factory.listeners;

public interface UploadListener {

    void onSuccess(String returnValue);

    void onError(int statusCode, String error);
}
