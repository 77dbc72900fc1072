package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent live pusher (a device engine: camera, encoder, RTMP; not on this host). It keeps the
 * pusher's state (previewing, pushing, paused, recording, the url and orientation, camera, flash, mirror, mute, beauty), records each call in
 * {@link #calls}, and answers the start through the callback as the engine does: success for an rtmp/http url, an
 * error for an empty or other one. No stream is sent.
 */
public class TencentLivePusherImpl implements TencentLivePusher {
    public final List<String> calls = new ArrayList<>();
    private final boolean landscape;
    private Bitmap pauseImg;
    private String url;
    private String orientation;
    private boolean pushing;
    private boolean paused;
    private boolean previewing = true;
    private boolean recording;

    private final View previewView;
    private boolean frontCamera = true;
    private boolean flash;
    private boolean mirror;
    private boolean mute;
    private int[] beauty = new int[4];

    public TencentLivePusherImpl(Context context, boolean landscape) {
        this.landscape = landscape;
        this.previewView = new SurfaceView(context);
    }

    @Override
    public View getPreviewView() {
        return previewView;
    }

    @Override
    public void beautyFilter(int style, int beautyLevel, int whiteness, int ruddiness) {
        calls.add("beautyFilter " + style + "," + beautyLevel + "," + whiteness + "," + ruddiness);
        beauty = new int[]{style, beautyLevel, whiteness, ruddiness};
    }

    @Override
    public void switchCamera() {
        calls.add("switchCamera");
        frontCamera = !frontCamera;
        flash = false;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void switchFlash() {
        calls.add("switchFlash");
        flash = !frontCamera && !flash;
    }

    @Override
    public void setMirror(boolean mirror) {
        calls.add("setMirror " + mirror);
        this.mirror = mirror;
    }

    @Override
    public void setMute(boolean mute) {
        calls.add("setMute " + mute);
        this.mute = mute;
    }

    @Override
    public void setPushPauseImg(Bitmap bitmap) {
        calls.add("setPushPauseImg");
        pauseImg = bitmap;
    }

    @Override
    public void onStartPush(String url, String orientation, TencentLiveCallback callback) {
        calls.add("onStartPush " + url);
        this.url = url;
        this.orientation = orientation;
        if (TextUtils.isEmpty(url) || !(url.startsWith("rtmp://") || url.startsWith("http"))) {
            LogUtil.e("TencentLivePusher", "no push url: " + url);
            if (callback != null) {
                callback.onError(new Exception("invalid push url: " + url));
            }
            return;
        }
        pushing = true;
        paused = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onPausePush() {
        calls.add("onPausePush");
        paused = pushing;
    }

    @Override
    public void onResumePush() {
        calls.add("onResumePush");
        paused = false;
    }

    @Override
    public void onStopPush() {
        calls.add("onStopPush");
        pushing = false;
        paused = false;
        recording = false;
    }

    @Override
    public void pausePreview() {
        calls.add("pausePreview");
        previewing = false;
    }

    @Override
    public void resumePreview() {
        calls.add("resumePreview");
        previewing = true;
    }

    @Override
    public void startRecord() {
        calls.add("startRecord");
        recording = pushing;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getUrl() {
        return url;
    }
}
