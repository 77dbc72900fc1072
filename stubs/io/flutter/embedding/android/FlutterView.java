/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/** Holds the render surface (a FlutterSurfaceView or FlutterTextureView) and the attached engine. */
public class FlutterView extends FrameLayout {
    private final View renderSurface;
    private FlutterEngine flutterEngine;

    public FlutterView(Context context, RenderMode renderMode) {
        super(context);
        // RenderMode.image also gets a texture view here, while Flutter's FlutterView uses a
        // FlutterImageView for it.
        renderSurface = renderMode == RenderMode.surface ? new FlutterSurfaceView(context) : new FlutterTextureView(context);
        addView(renderSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getRenderSurface() {
        return renderSurface;
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        flutterEngine.getPlatformViewsController().attachToView(this);
    }

    public void detachFromFlutterEngine() {
        if (flutterEngine != null) {
            flutterEngine.getPlatformViewsController().detachFromView();
        }
        flutterEngine = null;
    }
}
