/*
 * Goes through LIBS once at start, builds each named class by reflection and calls its init.
 */
package com.zenbefen.android.factory.util.thirdlib;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;

/**
 * Sets up the module's libraries at the start: each ThirdLibInitialize is found by its class name (a library may not
 * be packaged) and initialized.
 */
public class ThirdLibManager {
    /**
     * Each name must be a class that implements ThirdLibInitialize and has a no-argument
     * constructor.
     */
    private static final String[] LIBS = {
            "com.zenbefen.android.factory.flutter.FlutterUtil"
    };

    public static void initThirdLib(Context context) {
        for (String name : LIBS) {
            try {
                ((ThirdLibInitialize) Class.forName(name).getDeclaredConstructor().newInstance()).init(context);
            } catch (Exception e) {
                // A missing class, a failed cast or a failing init is logged, and the loop moves
                // on to the next name.
                LogUtil.e("ThirdLibManager", name + ": " + e);
            }
        }
    }
}
