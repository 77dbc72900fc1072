package com.zenbefen.android.factory.base;

import android.app.Application;

/**
 * The module's access to its application: the app's Application (lib_base's BaseApplication, the one the
 * manifest starts), where the module's helpers need a context that outlives a page.
 */
public class BaseApplication {
    public static Application getInstance() {
        return com.zenbefen.android.lib_base.base.BaseApplication.getInstance();
    }
}
