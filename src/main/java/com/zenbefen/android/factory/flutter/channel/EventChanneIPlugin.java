/*
 * Pushes native app events to Flutter over one event channel. registerWith creates the channel on
 * the engine's Dart executor, installs this object as its stream handler and registers three local
 * broadcast receivers. The only shared state is the event sink that onListen stores: send writes
 * to it once Dart has subscribed and drops events before that. handleMessage turns EventBean
 * actions into plain strings or maps with an eventName and, in some branches, a JSON-string data
 * field. The receivers turn audio broadcasts into audio_play_back maps.
 */
package com.zenbefen.android.factory.flutter.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class EventChanneIPlugin implements EventChannel.StreamHandler {

    /**
     * The Dart side must listen on exactly this name, or no events arrive.
     */
    private static final String channelName = "flutter.io/native_event_channel_method";
    private EventChannel eventChannel;
    /**
     * Stays null until Dart starts listening. onCancel does not reset it.
     */
    private EventChannel.EventSink events;
    private Context mContext;

    /**
     * The stream handler is set before the receivers are registered, so a broadcast can only call
     * send once the channel exists.
     */
    private EventChanneIPlugin(Context context, FlutterEngine flutterEngine) {
        this.mContext = context;
        eventChannel = new EventChannel(flutterEngine.getDartExecutor(), channelName);
        eventChannel.setStreamHandler(this);
        registerReceiver();
    }

    public static EventChanneIPlugin registerWith(Context context, FlutterEngine flutterEngine) {
        return new EventChanneIPlugin(context, flutterEngine);
    }

    /**
     * Each action is the package name plus a suffix. Because LocalBroadcastManager is used, only
     * broadcasts sent inside this process reach these receivers.
     */
    private void registerReceiver() {
        TelephoneBroadcastReceiver mBroadcastReceiver = new TelephoneBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".telephone");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);

        MediaStateBroadcastReceiver mMediaStateBroadcastReceiver = new MediaStateBroadcastReceiver();
        IntentFilter intentFilterr = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMediaStateBroadcastReceiver, intentFilterr);

        CompleteBroadCastReceiver mCompleteBroadCastReceiver = new CompleteBroadCastReceiver();
        IntentFilter completeFilter = new IntentFilter(mContext.getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mCompleteBroadCastReceiver, completeFilter);
    }

    /**
     * Events sent before onListen are discarded, not queued.
     */
    public void send(Object event) {
        if (events == null) {
            return;
        }
        events.success(event);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // A new subscription replaces the previous sink.
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {

    }

    /**
     * data is a JSON string, not a nested map. Sign "a" with object "/home" gives data
     * {"sign":"a","router":"/home"} (key order may vary). An object that is not a String adds no
     * router.
     */
    private void sendWithSign(EventBean eventBean, String eventName) {
        Map<String, Object> appinfo = new HashMap<>();
        appinfo.put("eventName", eventName);
        Map<String, String> data = new HashMap<>();
        data.put("sign", eventBean.sign);

        if (eventBean.object != null) {
            if (eventBean.object instanceof String) {
                String router = (String) eventBean.object;
                data.put("router", router);
            }
        }

        appinfo.put("data", new Gson().toJson(data));
        send(appinfo);

        // restore or hide the floating view while it is flagged as hidden
        if (TextUtils.equals("onResume", eventName) && TigerFloatViewUtil.isHideTigerFloatView) {
            // The flag is cleared on onResume, so the view is restored only once. onPause leaves
            // the flag set.
            TigerFloatViewUtil.isHideTigerFloatView = false;
            TigerFloatViewUtil.setFloatViewVisibility(mContext, true);
        } else if (TextUtils.equals("onPause", eventName) && TigerFloatViewUtil.isHideTigerFloatView) {
            TigerFloatViewUtil.setFloatViewVisibility(mContext, false);
        }
    }

    /**
     * Branches are checked in order and the first match wins. An action that matches none is
     * ignored.
     */
    public void handleMessage(EventBean event) {
        if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            // Both login outcomes send the same bare string, asking Dart to reload app info.
            send("getBaseAppinfo");
        } else if (EventUtil.isEvent(event, "video_play_back", "video_play_action")) {
            send("video_play_back");
        } else if (TextUtils.equals(Constants.ACTION_ON_RESUME, event.action)) {
            sendWithSign(event, "onResume");
        } else if (TextUtils.equals(Constants.ACTION_ON_PAUSE, event.action)) {
            sendWithSign(event, "onPause");
        } else if (TextUtils.equals(Constants.ACTION_ON_STOP, event.action)) {
            sendWithSign(event, "onStop");
        } else if (TextUtils.equals(Constants.ACTION_USER_VISIBLE_HINT_FALSE, event.action)) {
            sendWithSign(event, "userVisibleHintFalse");
        } else if (TextUtils.equals(Constants.ACTION_USER_VISIBLE_HINT_TRUE, event.action)) {
            sendWithSign(event, "userVisibleHintTrue");
        } else if (EventUtil.isEvent(event, "readNewsService", "readNews_finish_state")) {
            send("readNews_finish_state");
        } else if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            // event.object must be a Bundle here. Any other type throws ClassCastException, and
            // null throws NullPointerException on getString.
            Bundle bundle = (Bundle) event.object;
            String subscribeId = bundle.getString("id", "");
            boolean isSubsbried = bundle.getBoolean("isSubsbried");

            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "refresh_subscribe_state");
            Map<String, String> data = new HashMap<>();
            data.put("subscribeId", subscribeId);
            // The boolean is sent as "1" or "0" because data values are strings.
            data.put("isSubscribe", isSubsbried ? "1" : "0");
            appinfo.put("data", new Gson().toJson(data));
            send(appinfo);
        } else if (TextUtils.equals(Constants.ACTION_EVENT_BUS_TO_FLUTTER, event.action)) {
            // The object is forwarded unchanged, so it must be a type the channel's codec can
            // encode.
            send(event.object);
        } else if (TextUtils.equals(Constants.ACTION_EVENT_BUS_TO_FLUTTER_CLICKS, event.action)) {
            // As above, event.object must be a non-null Bundle. Missing keys send null values.
            Bundle bundle = (Bundle) event.object;
            String id = bundle.getString("id");
            String clickNum = bundle.getString(Constants.DETAIL_CLICK_NUM);
            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "detail_click_num");
            Map<String, String> data = new HashMap<>();
            data.put("id", id);
            data.put(Constants.DETAIL_CLICK_NUM, clickNum);
            appinfo.put("data", new Gson().toJson(data));
            send(appinfo);
        } else if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_state")) {
            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "refresh_list_subscribe_state");
            send(appinfo);
        } else if (TextUtils.equals(event.action, "appointment_cancel")) {
            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "appointment_cancel");
            send(appinfo);
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "audio_play_back");
            appinfo.put("state", "pause");
            send(appinfo);
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is passed through as sent and is null if the extra is missing.
            String state = intent.getStringExtra("state");
            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "audio_play_back");
            appinfo.put("state", state);
            send(appinfo);
        }
    }

    private class CompleteBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Map<String, Object> appinfo = new HashMap<>();
            appinfo.put("eventName", "audio_play_back");
            // An empty state distinguishes completion from the pause and media-state messages.
            appinfo.put("state", "");
            send(appinfo);
        }
    }
}
