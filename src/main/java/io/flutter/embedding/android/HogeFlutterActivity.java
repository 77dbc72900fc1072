/*
 * A Flutter activity that loads the module's configuration when its engine is configured, then
 * attaches the module's method and event channel plugins. withNewEngine returns a builder
 * targeting this class, so each launch runs on a fresh engine.
 */
package io.flutter.embedding.android;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.flutter.channel.EventChanneIPlugin;
import com.zenbefen.android.factory.flutter.channel.MethodChannelPlugin;
import com.zenbefen.android.factory.util.ConfigureUtils;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The factory module's Flutter page (FlutterUtil.goFlutterActivity): an engine of its own starting at the page's
 * route, with the module's method channel (flutter.io/native_channel_method) and event channel on it.
 */
public class HogeFlutterActivity extends FlutterActivity {

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(HogeFlutterActivity.class);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // super runs first so the default engine setup is done before the module's own channels
        // are added.
        super.configureFlutterEngine(flutterEngine);
        // the module's config (and Variable's paths) first, as the module's first page reads it
        ConfigureUtils.init(this);
        MethodChannelPlugin.register(this, flutterEngine);
        EventChanneIPlugin.registerWith(this, flutterEngine);
    }
}
