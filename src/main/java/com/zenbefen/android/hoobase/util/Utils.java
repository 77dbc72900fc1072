/*
 * Returns the Application held by BaseApplication, so hoobase helpers need no Context passed in.
 */
package com.zenbefen.android.hoobase.util;

import android.app.Application;

import com.zenbefen.android.lib_base.base.BaseApplication;

/**
 * Gives the hoobase helpers the running Application.
 */
public final class Utils {

    public static Application getApplication() {
        return BaseApplication.getInstance();
    }
}
