/*
 * Declares a single upload entry point that takes the file's content Uri, suffix and name, a
 * listener for its course, and the manager that carries out the upload.
 */
package com.zenbefen.android.factory.compqiniustorages.interfaces;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.factory.compqiniustorages.QiniuStorageManager;

/**
 * How a file is put: the caller fetches the upload token for the bucket, then has the manager upload it.
 */
public interface QiNiuUploadImpl {
    void putFile(Context context, String suffix, String name, Uri uri, QiNiuUploadListener listener, QiniuStorageManager qiniuStorageManager);
}
