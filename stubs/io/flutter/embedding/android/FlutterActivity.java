/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * An Activity that shows one FlutterView over the engine cached under getCachedEngineId() (created
 * and cached on first use); a LifecycleOwner, as Flutter's is.
 */
public class FlutterActivity extends Activity implements ExclusiveAppComponent<Activity>, LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        String engineId = getCachedEngineId();
        flutterEngine = FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            FlutterEngineCache.getInstance().put(engineId, flutterEngine);
        }
        FlutterView flutterView = new FlutterView(this, getRenderMode());
        setContentView(flutterView);
        if (flutterView.getRenderSurface() instanceof FlutterTextureView) {
            onFlutterTextureViewCreated((FlutterTextureView) flutterView.getRenderSurface());
        } else {
            onFlutterSurfaceViewCreated((FlutterSurfaceView) flutterView.getRenderSurface());
        }
        if (attachToEngineAutomatically()) {
            flutterView.attachToFlutterEngine(flutterEngine);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public Context getContext() {
        return this;
    }

    public String getCachedEngineId() {
        return getIntent().getStringExtra("cached_engine_id");
    }

    public RenderMode getRenderMode() {
        return getBackgroundMode() == BackgroundMode.opaque ? RenderMode.surface : RenderMode.texture;
    }

    public BackgroundMode getBackgroundMode() {
        String mode = getIntent().getStringExtra("background_mode");
        return mode == null ? BackgroundMode.opaque : BackgroundMode.valueOf(mode);
    }

    public boolean attachToEngineAutomatically() {
        return true;
    }

    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public ExclusiveAppComponent<Activity> getExclusiveAppComponent() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void detachFromFlutterEngine() {
    }

    @Override
    public Activity getAppComponent() {
        return this;
    }
}
