/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine's platform views: the factories by view type, and the views the Dart side asked for on
 * the "flutter/platform_views" channel ("create" with id, viewType and params; "dispose" with id).
 * The views are kept by id and added to the FlutterView the engine is attached to, as the engine
 * adds them into its view hierarchy; nothing composes them into a Flutter frame here.
 */
public class PlatformViewsController implements PlatformViewRegistry {
    private static final String TAG = "PlatformViewsController";
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final SparseArray<PlatformView> views = new SparseArray<>();
    private Context context;
    private ViewGroup flutterView;

    public PlatformViewRegistry getRegistry() {
        return this;
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public PlatformView getPlatformViewById(int viewId) {
        return views.get(viewId);
    }

    /** The context views are made in (the engine's, or the activity it is attached to). */
    public void attach(Context context, BinaryMessenger messenger) {
        this.context = context;
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler(this::onMethodCall);
    }

    public void attachToView(ViewGroup flutterView) {
        this.flutterView = flutterView;
    }

    public void detachFromView() {
        flutterView = null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("create".equals(call.method)) {
            Integer id = call.argument("id");
            String viewType = call.argument("viewType");
            PlatformViewFactory factory = factories.get(viewType);
            if (id == null || factory == null) {
                result.error("error", "Trying to create a platform view of unregistered type: " + viewType, null);
                return;
            }
            // params are passed on as the channel decoded them, and getCreateArgsCodec is never
            // used. The engine decodes the params bytes with that codec before calling create.
            PlatformView platformView = factory.create(context, id, call.argument("params"));
            // A repeated id replaces the earlier entry, while its view stays in flutterView and is
            // not disposed. The engine refuses a create for an id already in use.
            views.put(id, platformView);
            View view = platformView.getView();
            if (flutterView != null && view != null && view.getParent() == null) {
                flutterView.addView(view);
            }
            result.success(id);
        } else if ("dispose".equals(call.method)) {
            Integer id = call.arguments instanceof Integer ? (Integer) call.arguments : call.argument("id");
            PlatformView view = id == null ? null : views.get(id);
            if (view != null) {
                View shown = view.getView();
                if (shown != null && shown.getParent() instanceof ViewGroup) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
                view.dispose();
                views.remove(id);
            }
            result.success(null);
        } else {
            Log.d(TAG, "platform view call " + call.method);
            result.notImplemented();
        }
    }
}
