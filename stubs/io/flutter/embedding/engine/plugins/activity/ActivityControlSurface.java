/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.plugin.platform.PlatformViewsController;

/** Which activity the engine's plugins are attached to; a new one detaches the previous one. */
public class ActivityControlSurface {
    private ExclusiveAppComponent<Activity> component;
    private final PlatformViewsController platformViewsController;

    public ActivityControlSurface(PlatformViewsController platformViewsController) {
        this.platformViewsController = platformViewsController;
    }

    public void attachToActivity(ExclusiveAppComponent<Activity> exclusiveActivity, Lifecycle lifecycle) {
        if (component != null && component != exclusiveActivity) {
            component.detachFromFlutterEngine();
        }
        component = exclusiveActivity;
        // Plugins hear nothing of this here. The engine also calls onAttachedToActivity on each
        // ActivityAware plugin at this point, and onDetachedFromActivity when the activity is
        // detached.
        platformViewsController.setContext(exclusiveActivity.getAppComponent());
    }

    public void detachFromActivity() {
        component = null;
    }
}
