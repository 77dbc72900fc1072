/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls. The same container as the tree's
 * FlutterBoostFragmentActivity, over FlutterActivity.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.RenderMode;
import io.flutter.plugin.platform.PlatformPlugin;

/** A page container over the shared cached engine: attached while it is the resumed container. */
public class FlutterBoostActivity extends FlutterActivity implements FlutterViewContainer {
    private final String defaultUniqueId = UUID.randomUUID().toString();
    private final FlutterTextureHooker textureHooker = new FlutterTextureHooker();
    private FlutterView flutterView;
    private PlatformPlugin platformPlugin;
    private LifecycleStage stage;
    private boolean attached;

    @Override
    public String getCachedEngineId() {
        return FlutterBoost.ENGINE_ID;
    }

    @Override
    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    @Override
    public boolean attachToEngineAutomatically() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FlutterViewContainer top = FlutterContainerManager.instance().getActiveContainer();
        if (top != null && top != this) {
            top.detachFromEngineIfNeeded();
        }
        super.onCreate(savedInstanceState);
        stage = LifecycleStage.ON_CREATE;
        flutterView = FlutterBoostUtils.findFlutterView(getWindow().getDecorView());
        FlutterBoost.instance().getPlugin().onContainerCreated(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stage = LifecycleStage.ON_START;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stage = LifecycleStage.ON_RESUME;
        textureHooker.onFlutterTextureViewRestoreState();
        FlutterViewContainer top = FlutterContainerManager.instance().getActiveContainer();
        if (top != null && top != this) {
            top.detachFromEngineIfNeeded();
        }
        FlutterBoost.instance().getPlugin().onContainerAppeared(this, () -> {
            if (!attached) {
                getFlutterEngine().getActivityControlSurface().attachToActivity(getExclusiveAppComponent(), getLifecycle());
                if (platformPlugin == null) {
                    platformPlugin = new PlatformPlugin(getActivity(), getFlutterEngine().getPlatformChannel());
                }
                flutterView.attachToFlutterEngine(getFlutterEngine());
                attached = true;
            }
            platformPlugin.updateSystemUiOverlays();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        stage = LifecycleStage.ON_PAUSE;
        FlutterBoost.instance().getPlugin().onContainerDisappeared(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stage = LifecycleStage.ON_STOP;
    }

    @Override
    protected void onDestroy() {
        stage = LifecycleStage.ON_DESTROY;
        detachFromEngineIfNeeded();
        textureHooker.onFlutterTextureViewRelease();
        FlutterBoost.instance().getPlugin().onContainerDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        FlutterBoost.instance().getPlugin().onBackPressed();
    }

    @Override
    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView);
        textureHooker.hookFlutterTextureView(flutterTextureView);
    }

    @Override
    public void detachFromEngineIfNeeded() {
        if (attached) {
            getFlutterEngine().getActivityControlSurface().detachFromActivity();
            if (platformPlugin != null) {
                platformPlugin.destroy();
                platformPlugin = null;
            }
            flutterView.detachFromFlutterEngine();
            attached = false;
        }
    }

    @Override
    public Activity getContainerActivity() {
        return this;
    }

    @Override
    public String getUniqueId() {
        return getIntent().hasExtra("unique_id") ? getIntent().getStringExtra("unique_id") : defaultUniqueId;
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getUrlParams() {
        return (HashMap<String, Object>) getIntent().getSerializableExtra("url_param");
    }

    @Override
    public boolean isPausedOrStopped() {
        return stage == LifecycleStage.ON_PAUSE || stage == LifecycleStage.ON_STOP;
    }

    @Override
    public boolean isOpaque() {
        return getBackgroundMode() == BackgroundMode.opaque;
    }

    @Override
    public void finishWithResult(Map<String, Object> result) {
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("ActivityResult", new HashMap<>(result));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private boolean destroyEngineWithActivity = false;
        private String backgroundMode = BackgroundMode.opaque.name();
        private String url;
        private HashMap<String, Object> params;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, ?> params) {
            this.params = params instanceof HashMap ? (HashMap<String, Object>) params : new HashMap<>(params);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra("cached_engine_id", FlutterBoost.ENGINE_ID)
                    .putExtra("destroy_engine_with_activity", destroyEngineWithActivity)
                    .putExtra("background_mode", backgroundMode)
                    .putExtra("url", url)
                    .putExtra("url_param", params)
                    .putExtra("unique_id", uniqueId != null ? uniqueId : FlutterBoostUtils.createUniqueId(url));
        }
    }
}
