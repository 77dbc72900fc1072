/*
 * Reports whether the external storage state currently equals MEDIA_MOUNTED.
 */
package com.zenbefen.android.hoobase.util;

import android.os.Environment;

public final class ExternalStorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
