/*
 * Lets UI code depend on this interface rather than on TencentLivePusherImpl. In that
 * implementation, onStartPush opens the camera and onStopPush releases it, so onPausePush and
 * startRecord only take effect between them. getPreviewView returns the surface the camera draws
 * on.
 */
package com.zenbefen.android.factory.comptencentplayer.Interface;

import android.graphics.Bitmap;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

/**
 * The live pusher (Tencent's LivePusher behind the module's own interface): camera preview, pushing a stream to an
 * url, pausing (the pause picture is pushed meanwhile) and recording.
 */
public interface TencentLivePusher {
    void setPushPauseImg(Bitmap bitmap);

    void onStartPush(String url, String orientation, TencentLiveCallback callback);

    void onPausePush();

    void onResumePush();

    void onStopPush();

    void pausePreview();

    void resumePreview();

    void startRecord();

    View getPreviewView();

    /**
     * The implementation shown only stores these four values.
     */
    void beautyFilter(int style, int beauty, int whiteness, int ruddiness);

    void switchCamera();

    boolean isFrontCamera();

    void switchFlash();

    void setMirror(boolean mirror);

    void setMute(boolean mute);
}
