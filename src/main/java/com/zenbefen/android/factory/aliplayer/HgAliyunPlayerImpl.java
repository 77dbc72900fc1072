package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the module's Aliyun player (the Aliyun player SDK is a native device engine, not on this host). It
 * keeps the player's state (the url, playing, paused, position) on the surface view it is given, records each call in
 * {@link #calls} and answers as the engine does, on the main thread: a start of an rtmp, http(s) or file url answers
 * onPlayStart and the listener's onPlay; an empty or other url answers onError. Nothing is decoded: a live has no
 * duration, and the position stays where a seek put it.
 */
public class HgAliyunPlayerImpl {
    public final List<String> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView playerView;
    private final boolean isLivePlay;
    private HgAliPlayListener playListener;
    private HgAliPlayerCallback lastCallback;
    private String url;
    private boolean playing;
    private int position;

    public HgAliyunPlayerImpl(Context context, SurfaceView surfaceView, boolean isLivePlay) {
        this.playerView = surfaceView;
        this.isLivePlay = isLivePlay;
    }

    public View getPlayerView() {
        return playerView;
    }

    public void setPlayListener(HgAliPlayListener listener) {
        this.playListener = listener;
    }

    public void onStartPlay(String url, HgAliPlayerCallback callback) {
        calls.add("onStartPlay " + url);
        this.url = url;
        this.lastCallback = callback;
        position = 0;
        start();
    }

    /** plays the last url again (after an error) */
    public void tryPlay() {
        calls.add("tryPlay");
        start();
    }

    private void start() {
        final String playUrl = url;
        final HgAliPlayerCallback callback = lastCallback;
        if (TextUtils.isEmpty(playUrl) || !(playUrl.startsWith("rtmp://") || playUrl.startsWith("http://")
                || playUrl.startsWith("https://") || playUrl.startsWith("file://"))) {
            playing = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HgAliPlayerError error = new HgAliPlayerError();
                    error.setCode(-1);
                    error.setMessage("can't play: " + playUrl);
                    if (callback != null) {
                        callback.onError(error);
                    }
                    if (playListener != null) {
                        playListener.onError(error);
                    }
                }
            });
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPlayStart();
                }
                if (playListener != null) {
                    playListener.onPlay(info());
                }
            }
        });
    }

    private HgAliPlayerInfo info() {
        return new HgAliPlayerInfo(position, 0);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onPausePlay() {
        calls.add("onPausePlay");
        playing = false;
        if (playListener != null) {
            playListener.onPause(info());
        }
    }

    public void onResumePlay() {
        calls.add("onResumePlay");
        playing = url != null;
    }

    public void seekTo(int position) {
        calls.add("seekTo " + position);
        this.position = position;
        if (playListener != null) {
            playListener.onUpdateProgress(info());
        }
    }

    public void onStopPlay() {
        calls.add("onStopPlay");
        playing = false;
        if (playListener != null) {
            playListener.onStop(info());
        }
    }

    public void releasePlay() {
        calls.add("releasePlay");
        playing = false;
        playListener = null;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLivePlay() {
        return isLivePlay;
    }
}
