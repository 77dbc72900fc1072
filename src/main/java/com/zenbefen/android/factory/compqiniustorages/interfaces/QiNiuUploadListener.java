/*
 * Callback contract for one upload; onStart hands over the running task so the caller can cancel
 * it later, and onError carries a numeric status with a message.
 */
package com.zenbefen.android.factory.compqiniustorages.interfaces;

import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;

/**
 * The course of an upload: started (its task and key), progress, the file's url at the end, or an error.
 */
public interface QiNiuUploadListener {
    void onStart(UploadTaskExecutor uploadTask, String key);

    void onProgress(long current, long total);

    void onFinish(String url);

    void onError(int status, String msg);
}
