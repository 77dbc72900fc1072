/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost;

import android.util.Log;

public class FlutterBoost {
    private static final FlutterBoost instance = new FlutterBoost();
    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();

    public static FlutterBoost instance() {
        return instance;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    /**
     * FlutterBoost hands the page to the app's delegate (set up with the Flutter engine), which
     * starts its container. No engine or delegate runs here: the page is logged.
     */
    public void open(FlutterBoostRouteOptions options) {
        Log.w("FlutterBoost", "no Flutter host for page " + options.pageName() + " " + options.arguments());
    }
}
