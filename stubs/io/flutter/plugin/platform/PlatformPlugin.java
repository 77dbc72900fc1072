/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

/** Applies the page's system UI for Flutter; with no Dart side there is no overlay style to apply. */
public class PlatformPlugin {
    private Activity activity;

    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
        // platformChannel is ignored here, while the library's plugin sets its message handler on
        // it.
        this.activity = activity;
    }

    public void updateSystemUiOverlays() {
    }

    public void destroy() {
        activity = null;
    }
}
