/*
 * Deletes a file or a directory tree depth-first, children before their parent, since File.delete
 * fails on a non-empty directory; only the top-level delete's result is returned.
 */
package com.zenbefen.android.util.file;

import java.io.File;

/**
 * File helpers of the module.
 */
public class FileHelper {

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
