/*
 * Hosts a Flutter page in a fragment-based activity that shares one cached engine with other
 * containers, and attaches to that engine only while it is the active page. Builder packs the
 * route url, its params, the unique id, the background mode and the engine flags into an Intent,
 * and the getters read them back from getIntent(). Lifecycle callbacks record lifecycleState and
 * report creation, appearance, disappearance and destruction to the FlutterBoost plugin. On
 * resume, the previously active container detaches and this one attaches through the plugin's
 * callback; onDestroy detaches it again. The attached flag keeps performAttach and performDetach
 * paired, so each runs once per attach cycle.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.android.FlutterFragmentCompatActivity;
import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformPlugin;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import com.idlefish.flutterboost.Assert;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlutterBoostFragmentActivity extends FlutterFragmentCompatActivity implements FlutterViewContainer {

    /**
     * Created in performAttach if null, then destroyed and set to null by releasePlatformChannel,
     * so it exists between an attach and the next detach; the onResume callback asserts it is set.
     */
    public PlatformPlugin platformPlugin;
    /**
     * Fallback id used when the launching Intent has no unique_id extra, such as an activity
     * started without Builder; it stays fixed for the life of this instance.
     */
    public final String defaultUniqueId = UUID.randomUUID().toString();
    /**
     * Gets the texture view when it is created, then is told to restore it on resume and release
     * it on destroy.
     */
    public final FlutterTextureHooker containerHelper = new FlutterTextureHooker();

    // Attach state
    public boolean attached = false;

    /**
     * Found in the decor view during onCreate and detached from the engine at once, so it renders
     * only after performAttach attaches it again.
     */
    public FlutterView flutterView;
    /**
     * Holds the last lifecycle callback recorded; on API 29, onPause and onResume can return
     * before updating it, and isPausedOrStopped reads it.
     */
    public LifecycleStage lifecycleState;

    @NonNull
    @Override
    public String getCachedEngineId() {
        // Every container of this class resolves the same id, which buildIntent also writes as
        // cached_engine_id, so all pages use one engine.
        return "flutter_boost_default_engine";
    }

    @NonNull
    @Override
    public RenderMode getRenderMode() {
        // Texture mode yields a FlutterTextureView, which onFlutterTextureViewCreated hands to
        // containerHelper.
        return RenderMode.texture;
    }

    /**
     * Collects launch options through chained setters and turns them into extras only in
     * buildIntent; nothing is checked, so url can still be null.
     */
    public static class Builder {
        public final Class<? extends FlutterBoostFragmentActivity> activityClass;
        public boolean destroyEngineWithActivity = false;
        public String url;
        public HashMap<String, Object> urlParams;
        /**
         * Kept as the enum's name string because it travels as an Intent extra.
         */
        public String backgroundMode = BackgroundMode.opaque.name();
        public String uniqueIdOverride;

        public Builder(Class<? extends FlutterBoostFragmentActivity> filefragmentActivityClass) {
            activityClass = filefragmentActivityClass;
        }

        @NonNull
        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        @NonNull
        public Builder setUniqueId(@NonNull String uniqueId) {
            uniqueIdOverride = uniqueId;
            return this;
        }

        @NonNull
        public Builder setUrlParams(@NonNull Map<String, Object> urlParams) {
            // A HashMap argument is kept as the same instance, and any other Map is copied into a
            // new HashMap, because the value is put as a Serializable extra.
            this.urlParams = urlParams instanceof HashMap ? (HashMap<String, Object>) urlParams : new HashMap<>(urlParams);
            return this;
        }

        @NonNull
        public Builder setDestroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        @NonNull
        public Builder setBackgroundMode(@NonNull BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        @NonNull
        public Intent buildIntent(@NonNull Context context) {
            // An explicit setUniqueId value wins; otherwise createUniqueId derives the id from
            // url. url_param is null when setUrlParams was never called.
            return new Intent(context, activityClass)
                    .putExtra("cached_engine_id", "flutter_boost_default_engine")
                    .putExtra("destroy_engine_with_activity", destroyEngineWithActivity)
                    .putExtra("background_mode", backgroundMode)
                    .putExtra("url", url)
                    .putExtra("url_param", urlParams)
                    .putExtra("unique_id", null != uniqueIdOverride ? uniqueIdOverride : FlutterBoostUtils.createUniqueId(url));
        }
    }

    @Override
    public String getUniqueId() {
        // hasExtra is checked first, so a missing extra falls back to the random per-instance id
        // instead of null.
        if (!getIntent().hasExtra("unique_id")) {
            return defaultUniqueId;
        }

        return getIntent().getStringExtra("unique_id");
    }

    @Override
    public String getUrl() {
        if (!getIntent().hasExtra("url")) {
            return null;
        }
        return getIntent().getStringExtra("url");
    }

    @Override
    public Map<String, Object> getUrlParams() {
        // Returns null when there is no url_param extra; the cast expects the HashMap that Builder
        // writes.
        return (HashMap) getIntent().getSerializableExtra("url_param");
    }

    @Override
    public boolean shouldRestoreAndSaveState() {
        // A missing extra means restoration stays on. Builder never writes this key, so the result
        // is true unless the caller adds it.
        if (!getIntent().hasExtra("enable_state_restoration")) {
            return true;
        }
        return getIntent().getBooleanExtra("enable_state_restoration", false);
    }

    @Override
    public boolean shouldAttachEngineToActivity() {
        // This method and the next two return false, so the base activity neither binds the shared
        // engine itself nor sends app lifecycle states; performAttach does the binding instead.
        return false;
    }

    @Override
    public boolean shouldDispatchAppLifecycleState() {
        return false;
    }

    @Override
    public boolean attachToEngineAutomatically() {
        return false;
    }

    @Override
    public boolean isPausedOrStopped() {
        // A finishing activity never counts as paused or stopped, even in ON_PAUSE or ON_STOP. The
        // API 29 checks in onPause and onResume call this on the top container.
        return (lifecycleState == LifecycleStage.ON_PAUSE || lifecycleState == LifecycleStage.ON_STOP) && !this.isFinishing();
    }

    @Override
    public boolean isOpaque() {
        // Only the opaque mode counts as opaque. On API 29, a top container that is not opaque can
        // make the container below it skip its onPause and onResume work.
        return getBackgroundMode() == BackgroundMode.opaque;
    }

    @Override
    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView);
        // The view goes to containerHelper after the base handling, so the later restore and
        // release calls have a view to act on.
        containerHelper.hookFlutterTextureView(flutterTextureView);
    }

    @Override
    public void finishWithResult(@Nullable Map<String, Object> result) {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#finishContainer: ").append(this);
        }
        // With a null result, no result is set. A non-null map is copied into a HashMap under
        // ActivityResult and returned with RESULT_OK.
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("ActivityResult", new HashMap(result));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Nullable
    @Override
    public PlatformPlugin providePlatformPlugin(@NonNull Activity activity, @NonNull FlutterEngine flutterEngine) {
        // Returning null means the base class makes no platform plugin; this class creates its own
        // in performAttach and destroys it on detach.
        return null;
    }

    public void attachToEngineIfNeeded() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#attachToEngineIfNeeded: ").append(this);
        }
        // The flag turns repeated calls, one per onResume, into a single attach until
        // detachFromEngineIfNeeded clears it.
        if (!attached) {
            performAttach();
            attached = true;
        }
    }

    public final void performAttach() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#performAttach: ").append(this);
        }
        // The order is: bind the engine's activity surface first, then create the platform plugin
        // on the engine's platform channel, then let the view render from the engine.
        getFlutterEngine().getActivityControlSurface().attachToActivity(getExclusiveAppComponent(), getLifecycle());
        if (platformPlugin == null) {
            platformPlugin = new PlatformPlugin(getActivity(), getFlutterEngine().getPlatformChannel());
        }
        flutterView.attachToFlutterEngine(getFlutterEngine());
    }

    public final void performDetach() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#performDetach: ").append(this);
        }
        // Undoes performAttach in the same order: unbind the activity surface, destroy the
        // platform plugin, then stop the view rendering from the engine.
        getFlutterEngine().getActivityControlSurface().detachFromActivity();
        releasePlatformChannel();
        flutterView.detachFromFlutterEngine();
    }

    /**
     * Detaches the engine.
     */
    @Override
    public void detachFromEngineIfNeeded() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#detachFromEngineIfNeeded: ").append(this);
        }
        // Does nothing when not attached, so onDestroy and other containers' onCreate and onResume
        // can call it without checking state first.
        if (attached) {
            performDetach();
            attached = false;
        }
    }

    @Override
    public void detachFromFlutterEngine() {
        // super is not called, so the base implementation does not run; detaching happens only
        // through detachFromEngineIfNeeded.
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#detachFromFlutterEngine: ").append(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onBackPressed: ").append(this);
        }
        // Back presses go to the FlutterBoost plugin, and super.onBackPressed is not called.
        FlutterBoost.instance().getPlugin().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onConfigurationChanged: ").append(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "PORTRAIT").append(", ").append(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onCreate: ").append(this);
        }
        // The previously active container detaches before super.onCreate, which frees the shared
        // engine before the base activity sets this one up.
        FlutterViewContainer top = FlutterContainerManager.instance().getActiveContainer();
        if (top != null && top != this) {
            top.detachFromEngineIfNeeded();
        }
        super.onCreate(savedInstanceState);
        lifecycleState = LifecycleStage.ON_CREATE;
        // Finds the view that the base class built and detaches it, so this container attaches
        // only when the plugin's appear callback runs in onResume.
        flutterView = FlutterBoostUtils.findFlutterView(getWindow().getDecorView());
        flutterView.detachFromFlutterEngine();
        FlutterBoost.instance().getPlugin().onContainerCreated(this);
    }

    @Override
    public void onDestroy() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onDestroy: ").append(this);
        }
        lifecycleState = LifecycleStage.ON_DESTROY;
        // Detaches before reporting destruction and before super.onDestroy, while the engine and
        // the view can still be used.
        detachFromEngineIfNeeded();
        containerHelper.onFlutterTextureViewRelease();
        FlutterBoost.instance().getPlugin().onContainerDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onPause: ").append(this).append(", isOpaque=").append(isOpaque());
        }
        FlutterViewContainer top = FlutterContainerManager.instance().getTopContainer();
        // On API 29 only, the method returns before recording ON_PAUSE or telling the plugin when
        // another container is on top, is not opaque, and is paused or stopped. Example: the top
        // container has a transparent background, is in ON_PAUSE and is not finishing, so this
        // pause is ignored.
        if (Build.VERSION.SDK_INT == 29) {
            if (top != null && top != this && !top.isOpaque() && top.isPausedOrStopped()) {
                return;
            }
        }
        lifecycleState = LifecycleStage.ON_PAUSE;
        FlutterBoost.instance().getPlugin().onContainerDisappeared(this);
        // Resets the shared renderer's isDisplayingFlutterUi flag after the plugin is told that
        // this container disappeared.
        clearEngineFlag(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onResume: ").append(this).append(", isOpaque=").append(isOpaque());
        }
        FlutterContainerManager manager = FlutterContainerManager.instance();
        // Applies the same API 29 check as onPause, but only when the manager already holds this
        // container.
        if (Build.VERSION.SDK_INT == 29) {
            FlutterViewContainer top = manager.getTopContainer();
            if (manager.hasContainer(this) && top != null && top != this && !top.isOpaque() && top.isPausedOrStopped()) {
                return;
            }
        }
        lifecycleState = LifecycleStage.ON_RESUME;
        // After the texture is restored, the active container is detached, and attaching waits for
        // the plugin's callback. That callback expects performAttach to have set platformPlugin
        // before it refreshes the system UI overlays.
        containerHelper.onFlutterTextureViewRestoreState();
        FlutterViewContainer top = manager.getActiveContainer();
        if (top != null && top != this) {
            top.detachFromEngineIfNeeded();
        }
        FlutterBoost.instance().getPlugin().onContainerAppeared(this, () -> {
            attachToEngineIfNeeded();
            Assert.assertNotNull(platformPlugin);
            platformPlugin.updateSystemUiOverlays();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onSaveInstanceState: ").append(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleState = LifecycleStage.ON_START;
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onStart: ").append(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleState = LifecycleStage.ON_STOP;
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onStop: ").append(this);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#onUserLeaveHint: ").append(this);
        }
    }

    public final void releasePlatformChannel() {
        if (isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("#releasePlatformChannel: ").append(this);
        }
        if (platformPlugin != null) {
            platformPlugin.destroy();
            platformPlugin = null;
        }
    }

    // Resets the renderer's private flag isDisplayingFlutterUi via reflection
    public final void clearEngineFlag(boolean executingDartEntry) {
        // Any failure, such as the renderer having no such field, is caught and the call then has
        // no effect.
        try {
            FlutterRenderer flutterRenderer = getFlutterEngine().getRenderer();
            Field field = FlutterRenderer.class.getDeclaredField("isDisplayingFlutterUi");
            field.setAccessible(true);
            field.setBoolean(flutterRenderer, false);
        } catch (Exception ignored) {
            /* no op */
        }
    }

    @Override
    public Activity getContainerActivity() {
        return this;
    }

    /**
     * Each "#..." block in this class builds its message only when this returns true.
     */
    public final boolean isDebugLogEnabled() {
        return FlutterBoostUtils.isDebugLoggingEnabled();
    }
}
