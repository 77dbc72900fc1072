/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.platform.PlatformPlugin;

/**
 * A FragmentActivity that shows one FlutterView over the engine cached under getCachedEngineId()
 * (created and cached on first use).
 */
public class FlutterFragmentCompatActivity extends FragmentActivity implements ExclusiveAppComponent<Activity> {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public boolean shouldRestoreAndSaveState() {
        return true;
    }

    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    public boolean shouldDispatchAppLifecycleState() {
        return true;
    }

    public boolean attachToEngineAutomatically() {
        return true;
    }

    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    public PlatformPlugin providePlatformPlugin(Activity activity, FlutterEngine flutterEngine) {
        return new PlatformPlugin(activity, flutterEngine.getPlatformChannel());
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
