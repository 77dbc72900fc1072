/*
 * A care-mode variant that inherits HogeFlutterActivity's engine setup. withNewEngine is
 * redeclared so the built intent starts this class rather than the parent.
 */
package io.flutter.embedding.android;

/**
 * The factory module's care-mode Flutter page (FlutterUtil.goCareFlutterActivity): the app's whole page in care mode;
 * leaving it ("backToApp") leaves the app.
 */
public class CareFlutterActivity extends HogeFlutterActivity {

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(CareFlutterActivity.class);
    }
}
