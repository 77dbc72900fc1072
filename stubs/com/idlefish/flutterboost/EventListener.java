/*
 * Stand-in for FlutterBoost (not served by any registry). Only the members the app calls.
 */
package com.idlefish.flutterboost;

import java.util.Map;

/** Told of an event sent from the Dart side under the key it was added for. */
public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
