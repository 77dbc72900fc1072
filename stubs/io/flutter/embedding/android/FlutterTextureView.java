/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

/** The texture Flutter renders to in RenderMode.texture. */
public class FlutterTextureView extends TextureView {
    /**
     * Bare view; Flutter's implements RenderSurface for a FlutterRenderer.
     */
    public FlutterTextureView(Context context) {
        super(context);
    }
}
