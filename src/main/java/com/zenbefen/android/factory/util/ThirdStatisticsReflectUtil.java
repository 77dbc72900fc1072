/*
 * Drives the statistics service through ReflectUtil by class and method name, so nothing here
 * links to that class at compile time.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.ReflectUtil;

/**
 * Baidu mobile statistics (MTJ), called by its class name as the module may be packaged without it: before the
 * user's consent it is set up unauthorized; started once authorized.
 */
public class ThirdStatisticsReflectUtil {
    private static final String STAT_SERVICE = "com.baidu.mobstat.StatService";

    public static void initBaiduMTJ(Context context, boolean authorized) {
        // The authorization state is always set first, with the flag as given. The parameter types
        // have to match the target methods exactly for reflection to find them.
        ReflectUtil.invokeByStaticMethod(STAT_SERVICE, "setAuthorizedState",
                new Class[]{Context.class, boolean.class}, new Object[]{context, authorized});
        if (authorized) {
            ReflectUtil.invokeByStaticMethod(STAT_SERVICE, "start", new Class[]{Context.class}, new Object[]{context});
        }
    }
}
