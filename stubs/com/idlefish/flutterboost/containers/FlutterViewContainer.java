/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;

import java.util.Map;

/** A page showing Flutter content. */
public interface FlutterViewContainer {
    String getUniqueId();

    String getUrl();

    Map<String, Object> getUrlParams();

    boolean isPausedOrStopped();

    boolean isOpaque();

    void finishWithResult(Map<String, Object> result);

    void detachFromEngineIfNeeded();

    Activity getContainerActivity();
}
