/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost;

public class Assert {
    public static void assertNotNull(Object object) {
        if (object == null) {
            throw new AssertionError("Object is null");
        }
    }
}
