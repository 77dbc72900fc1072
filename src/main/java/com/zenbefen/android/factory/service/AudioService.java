/*
 * Receives playback commands as start intents and republishes them. Each command's state is saved
 * in shared preferences under SP_AUDIO_STATE and broadcast locally on the package name plus
 * .media.state. Each command's url is kept in a field and logged. reSetAudioSharedPreference
 * clears the saved state for a new run.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.util.LogUtil;

/**
 * The module's audio playing service: started with a state (play, pause, stop...) and the url; it tells the module's
 * pages the state it is in through the "<package>.media.state" broadcast (the Flutter event channel passes it on).
 * Decoding and sound are the device's part: the service keeps the url and state it was given.
 */
public class AudioService extends Service {
    /**
     * Mode label written into each log line.
     */
    public static String MODE = "audio";
    private String url;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent saves and sends nothing.
        if (intent != null) {
            String state = intent.getStringExtra("state");
            url = intent.getStringExtra("url");
            LogUtil.d("AudioService", MODE + " " + state + " " + url);
            // A missing state is saved as an empty string, while the broadcast carries the null
            // unchanged.
            com.zenbefen.android.util.SharedPreferenceService.getInstance(this).put(SP_AUDIO_STATE, state == null ? "" : state);
            Intent stateIntent = new Intent(getPackageName() + ".media.state");
            stateIntent.putExtra("state", state);
            LocalBroadcastManager.getInstance(this).sendBroadcast(stateIntent);
        }
        // With START_NOT_STICKY, a killed service is not recreated until a new start command
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns no binder.
        return null;
    }

    /** the state the service was last given, kept in the module's preferences */
    public static final String SP_AUDIO_STATE = "audio_service_state";

    /** At the app's start no audio plays: forgets the state kept from the last run. */
    public static void reSetAudioSharedPreference() {
        com.zenbefen.android.util.SharedPreferenceService.getInstance(
                com.zenbefen.android.lib_base.base.BaseApplication.getInstance()).remove(SP_AUDIO_STATE);
    }
}
