/*
 * Publishes the application in static fields as soon as its base context is attached. In onCreate
 * it records every activity created and destroyed in one ordered list, sets default Glide options,
 * starts ARouter with route groups loaded by class name, and registers the web page interceptor
 * with FlutterRouter. The activity list backs the count, top-activity and finish helpers.
 */
package com.zenbefen.android.lib_base.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.List;

import app.dorveria.WebPageRouterInterceptor;
import app.util.ImageUtil;
import jc.AppLogger;
import router.FlutterRouter;

/**
 * The app's Application: keeps the one instance the modules reach it by, the stack of live
 * activities, and starts the router.
 */
public class BaseApplication extends Application {

    /**
     * application and instance are always assigned together; all four static accessors return
     * application.
     */
    public static BaseApplication application;
    public static BaseApplication instance;

    /**
     * Kept in creation order, oldest first. An activity is added in onActivityCreated and removed
     * only in onActivityDestroyed, so one that has finished but is not yet destroyed still counts.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return application;
    }

    public static BaseApplication instance() {
        return application;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the content providers run their initializers, which Android does before onCreate.
        application = this;
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate, so only activities created after this point enter the list.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                activities.remove(activity);
            }
        });
        // Images load with Glide's defaults where a caller passes no options of its own.
        ImageUtil.Companion.setDefaultOptions(new RequestOptions());
        // Must come first, because addRouteGroups calls ARouter.getInstance(), which needs init to
        // have run.
        ARouter.init(this);
        // Each name is tried on its own: a group that cannot be loaded is logged and skipped, and
        // the rest are still added.
        addRouteGroups(
                "com.alibaba.android.arouter.routes.ARouter$$Group$$arouter",   // ARouter's services (autowired, interceptors)
                "com.alibaba.android.arouter.routes.ARouter$$Group$$launcher",
                "com.alibaba.android.arouter.routes.ARouter$$Group$$home",
                "com.alibaba.android.arouter.routes.ARouter$$Group$$news_detail",
                "com.alibaba.android.arouter.routes.ARouter$$Group$$scan",
                "com.alibaba.android.arouter.routes.ARouter$$Group$$web");
        // Web links (http/https, web://) go to the web page route handler; nothing else in the tree
        // registers it, so it is registered with the router at its start.
        FlutterRouter.INSTANCE.register(new WebPageRouterInterceptor());
    }

    /**
     * The route groups are generated classes that ARouter finds by scanning the app's dex files (or
     * through its Gradle register plugin); neither runs here, so the groups are added by name, one
     * line per group. ARouter looked up its interceptor service at init, before its own group was
     * there: its after-init step runs again once the groups are in.
     */
    private void addRouteGroups(String... groups) {
        for (String name : groups) {
            try {
                // Loads the class by name, builds it with its public no-argument constructor and
                // hands it to ARouter. ReflectiveOperationException covers a missing class, a
                // missing constructor or an access failure.
                ARouter.getInstance().addRouteGroup((IRouteGroup) Class.forName(name).getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                AppLogger.warn("BaseApplication", "route group not in the build: " + name);
            }
        }
        // afterInit is a private static method of _ARouter. It is found with getDeclaredMethod,
        // opened with setAccessible and invoked with a null receiver; a failure is logged, and the
        // groups already added stay in place.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            AppLogger.exception("BaseApplication", e);
        }
    }

    /** Number of activities alive now. */
    public int getActivityCount() {
        return activities.size();
    }

    /** The live activities, oldest first. */
    public List<Activity> getActivities() {
        // Returns the tracked list itself, not a copy, so a caller's changes alter what the
        // lifecycle callbacks maintain.
        return activities;
    }

    /** The activity created last, or null. */
    public Activity getActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every activity above the first one. */
    public void finishAllSecondActivity() {
        // Counts down to index 1 and leaves index 0, so with four activities it finishes 3, 2 and
        // 1. finish() does not shrink the list at once, because removal waits for
        // onActivityDestroyed, so the indexes stay valid during the loop.
        for (int i = activities.size() - 1; i > 0; i--) {
            activities.get(i).finish();
        }
    }

    /** Asks with the given message, then finishes every activity. */
    public void exitApp(Activity activity, String message) {
        // The dialog is shown on the given activity. Cancel only dismisses it; OK finishes every
        // tracked activity from newest to oldest, index 0 included.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        activities.get(i).finish();
                    }
                })
                .show();
    }
}
