/*
 * Sets up the mini-program welcome screen: attach makes the window draw behind a transparent
 * status bar, and register logs every lifecycle event of the activity it is given.
 */
package util;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * The mini-program welcome screen's window and lifecycle: attach draws it under a transparent
 * status bar; register logs its lifecycle events.
 */
public class HooLifecycleHelper {

    public static void attach(AppCompatActivity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // These flags replace every earlier system UI flag on the decor view; they let content
        // extend under the status bar while the insets stay stable.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void register(AppCompatActivity activity) {
        final String name = activity.getClass().getSimpleName();
        // The class name is taken once, and the observer stays for the activity's lifetime,
        // logging each event at verbose level, e.g. "SomeActivity ON_RESUME".
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) ->
                HooLog.logDetail("HooLifecycle", name + " " + event));
    }
}
