/*
 * Stand-in for FlutterBoost (not served by any registry): the native side of its page containers,
 * in plain Java. Only the members the app calls; there is no Dart side to notify.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";
    private static final FlutterBoost instance = new FlutterBoost();
    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private Activity topActivity;

    public static FlutterBoost instance() {
        return instance;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    /**
     * Creates the engine, caches it under ENGINE_ID (the id the containers and tab views use), keeps
     * the app's delegate for the routes, follows the activities, then calls back with the engine.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            // No Dart entrypoint is run on this engine, unlike FlutterBoost's setup, which starts
            // one on it.
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        plugin.setDelegate(delegate);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    /** The activity created or resumed last and not destroyed since. */
    public Activity currentActivity() {
        return topActivity;
    }

    /** FlutterBoost hands the page to the app's delegate, which starts its container. */
    public void open(FlutterBoostRouteOptions options) {
        if (plugin.getDelegate() == null) {
            Log.w("FlutterBoost", "not set up: no delegate for page " + options.pageName() + " " + options.arguments());
            return;
        }
        plugin.getDelegate().pushFlutterRoute(options);
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        final List<EventListener> keyListeners = list;
        keyListeners.add(listener);
        return () -> keyListeners.remove(listener);
    }

    /** An event the Dart side sent to native (the host's part sends it): each listener of its key. */
    void dispatchEvent(String key, Map<String, Object> args) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            return;
        }
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(key, args);
        }
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public interface ListenerRemover {
        void remove();
    }
}
