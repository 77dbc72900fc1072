/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost;

public class FlutterBoost {
    private static final FlutterBoost instance = new FlutterBoost();
    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();

    public static FlutterBoost instance() {
        return instance;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }
}
