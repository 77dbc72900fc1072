/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.engine.renderer;

/** Tells whether Flutter UI is being displayed. */
public class FlutterRenderer {
    /**
     * This flag is never set, so it is always false here. The engine's renderer turns it true once
     * a Flutter frame is displayed.
     */
    private boolean isDisplayingFlutterUi = false;

    public boolean isDisplayingFlutterUi() {
        return isDisplayingFlutterUi;
    }
}
