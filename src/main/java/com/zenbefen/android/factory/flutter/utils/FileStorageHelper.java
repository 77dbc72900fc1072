/*
 * Recursively copies an asset tree to disk. A path that lists children is treated as a folder and
 * recursed into; anything else is opened and streamed as one file.
 */
package com.zenbefen.android.factory.flutter.utils;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the Flutter pages' resources (fonts, images) out of the assets into the app's files.
 */
public class FileStorageHelper {

    /** Copies the asset folder (or file) assetsPath, with its sub folders, into savePath. */
    public static void copyFilesFromAssets(Context context, String assetsPath, String savePath) {
        try {
            // list gives no names for a plain file, which is how a file is told apart from a
            // folder here.
            String[] fileNames = context.getAssets().list(assetsPath);
            if (fileNames != null && fileNames.length > 0) {
                File dir = new File(savePath);
                if (!dir.exists()) {
                    // mkdirs also creates missing parents. Its result is not checked, so a failure
                    // shows up only when a child file cannot be written.
                    dir.mkdirs();
                }
                for (String fileName : fileNames) {
                    // Asset paths always join with "/", while the target joins with the platform
                    // separator.
                    copyFilesFromAssets(context, assetsPath + "/" + fileName, savePath + File.separator + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(assetsPath);
                // FileOutputStream without append replaces any file already at savePath.
                OutputStream fos = new FileOutputStream(new File(savePath));
                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            // Each recursive call has its own catch, so one file's failure is logged and the loop
            // continues with its siblings. The caller is never told.
            LogUtil.e("FileStorageHelper", "copy " + assetsPath + ": " + e);
        }
    }
}
