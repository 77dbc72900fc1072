/*
 * The fragment form of the module's Flutter page. When its engine is configured, it loads the
 * module configuration with the fragment's context and attaches the channel plugins to the host
 * activity. setRouter and setSign store the route and sign on the fragment.
 */
package io.flutter.embedding.android;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.flutter.channel.EventChanneIPlugin;
import com.zenbefen.android.factory.flutter.channel.MethodChannelPlugin;
import com.zenbefen.android.factory.util.ConfigureUtils;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The factory module's Flutter page shown as a fragment (FlutterUtil.getFlutterFragment): its route and module sign,
 * and the module's method and event channels on its engine.
 */
public class HogeFlutterFragment extends FlutterFragment {
    private String router;
    private String sign;

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder(HogeFlutterFragment.class);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // the module's config (and Variable's paths) first, as the module's first page reads it
        ConfigureUtils.init(requireContext());
        // requireContext above would already have thrown if the fragment were detached, so
        // getActivity here returns the host activity.
        MethodChannelPlugin.register(getActivity(), flutterEngine);
        EventChanneIPlugin.registerWith(getActivity(), flutterEngine);
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
