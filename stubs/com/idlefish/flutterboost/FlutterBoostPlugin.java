/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost;

import com.idlefish.flutterboost.containers.FlutterContainerManager;
import com.idlefish.flutterboost.containers.FlutterViewContainer;

/** Keeps the container stack as containers are created, shown and destroyed. */
public class FlutterBoostPlugin {
    private FlutterBoostDelegate delegate;

    public void setDelegate(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    /** The Dart side's "sendEventToNative": the listeners FlutterBoost keeps for the key. */
    public void sendEventToNative(String key, java.util.Map<String, Object> args) {
        FlutterBoost.instance().dispatchEvent(key, args);
    }

    public void onContainerCreated(FlutterViewContainer container) {
        FlutterContainerManager.instance().addContainer(container);
    }

    /** The container takes the engine; onReady runs once it is the active one. */
    public void onContainerAppeared(FlutterViewContainer container, Runnable onReady) {
        FlutterContainerManager.instance().activateContainer(container);
        if (onReady != null) {
            onReady.run();
        }
    }

    /**
     * Empty here, where FlutterBoost tells the Dart side that the page was hidden.
     */
    public void onContainerDisappeared(FlutterViewContainer container) {
    }

    public void onContainerDestroyed(FlutterViewContainer container) {
        FlutterContainerManager.instance().removeContainer(container);
    }

    /** With no Dart route to pop, back closes the top container. */
    public void onBackPressed() {
        FlutterViewContainer top = FlutterContainerManager.instance().getTopContainer();
        if (top != null) {
            top.finishWithResult(null);
        }
    }
}
