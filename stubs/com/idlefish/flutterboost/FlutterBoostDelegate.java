/*
 * Stand-in for FlutterBoost (not served by any registry). Only the members the app calls.
 */
package com.idlefish.flutterboost;

/** The app's part of routing: opens native pages and the containers of Flutter pages. */
public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
