/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost;

import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.android.FlutterView;

public class FlutterBoostUtils {
    private static int uniqueIdCounter = 0;

    public static String createUniqueId(String url) {
        // Ids begin with a counter here, where FlutterBoost uses a random UUID.
        return (++uniqueIdCounter) + "_" + url;
    }

    /** The first FlutterView in the view tree, or null. */
    public static FlutterView findFlutterView(View view) {
        if (view instanceof FlutterView) {
            return (FlutterView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FlutterView found = findFlutterView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean isDebugLoggingEnabled() {
        return false;
    }
}
