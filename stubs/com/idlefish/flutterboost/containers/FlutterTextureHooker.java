/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost.containers;

import android.graphics.SurfaceTexture;

import io.flutter.embedding.android.FlutterTextureView;

/** Keeps the texture of a FlutterTextureView so a page shown again gets its last frame back. */
public class FlutterTextureHooker {
    private FlutterTextureView flutterTextureView;
    private SurfaceTexture restoreSurface;

    public void hookFlutterTextureView(FlutterTextureView textureView) {
        flutterTextureView = textureView;
        restoreSurface = textureView == null ? null : textureView.getSurfaceTexture();
    }

    public void onFlutterTextureViewRestoreState() {
        if (flutterTextureView == null) {
            return;
        }
        SurfaceTexture current = flutterTextureView.getSurfaceTexture();
        if (restoreSurface != null && current != restoreSurface) {
            flutterTextureView.setSurfaceTexture(restoreSurface);
        } else if (restoreSurface == null) {
            restoreSurface = current;
        }
    }

    public void onFlutterTextureViewRelease() {
        if (restoreSurface != null) {
            restoreSurface.release();
            restoreSurface = null;
        }
        flutterTextureView = null;
    }
}
