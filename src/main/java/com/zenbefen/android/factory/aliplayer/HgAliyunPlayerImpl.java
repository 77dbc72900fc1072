/*
 * Wraps a MediaEngine that draws onto the given SurfaceView and passes its events to two
 * receivers: the per-start callback given to onStartPlay and a long-lived HgAliPlayListener. The
 * engine gets the surface when the holder creates it and loses it when the surface is destroyed.
 * After prepare, a Runnable on the main thread reports progress each second until the engine stops
 * playing or the listener is gone. releasePlay cancels that Runnable, releases the engine and
 * drops the listener.
 */
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.lib_hogeview.view.player.MediaEngine;

import kotlin.Unit;

/**
 * The module's live player in place of the Aliyun player SDK (not served): it plays through the app's MediaEngine
 * (Android's MediaPlayer) onto the surface view it is given. A start answers, once the stream is prepared and
 * playing, onPlayStart and the listener's onPlay; a url that can't be opened answers onError. While a record plays,
 * the listener gets its progress every second.
 */
public class HgAliyunPlayerImpl {
    /**
     * Bound to the main looper, so progress reports run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaEngine engine = new MediaEngine();
    private final SurfaceView playerView;
    private final boolean isLivePlay;
    private HgAliPlayListener playListener;
    private HgAliPlayerCallback lastCallback;
    private String url;

    /**
     * Reposts itself every 1000 ms; the first run that finds the engine not playing, or no
     * listener, ends the chain without posting again.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!engine.isPlaying() || playListener == null) {
                return;
            }
            playListener.onUpdateProgress(info());
            handler.postDelayed(this, 1000);
        }
    };

    public HgAliyunPlayerImpl(Context context, SurfaceView surfaceView, boolean isLivePlay) {
        this.playerView = surfaceView;
        this.isLivePlay = isLivePlay;
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // From here on the engine can draw onto the surface; before this it has none.
                engine.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The surface is gone, so the engine must not keep drawing into it.
                engine.setSurface(null);
            }
        });
        engine.setOnPrepared(() -> {
            if (lastCallback != null) {
                lastCallback.onPlayStart();
            }
            if (playListener != null) {
                playListener.onPlay(info());
            }
            // Pending runs are removed before posting, so a second prepare cannot start a second
            // one-per-second chain.
            handler.removeCallbacks(progress);
            handler.post(progress);
            return Unit.INSTANCE;
        });
        engine.setOnCompletion(() -> {
            if (playListener != null) {
                playListener.onCompletion(info());
            }
            return Unit.INSTANCE;
        });
        // The same error reaches both the callback of the latest start and the listener.
        engine.setOnError((what, extra) -> {
            HgAliPlayerError error = new HgAliPlayerError();
            error.setCode(what);
            error.setMessage("can't play: " + url);
            if (lastCallback != null) {
                lastCallback.onError(error);
            }
            if (playListener != null) {
                playListener.onError(error);
            }
            return Unit.INSTANCE;
        });
    }

    public View getPlayerView() {
        return playerView;
    }

    public void setPlayListener(HgAliPlayListener listener) {
        this.playListener = listener;
    }

    public void onStartPlay(String url, HgAliPlayerCallback callback) {
        // Kept so that the prepare and error answers go to this start; a later start replaces both
        // the url and the callback.
        this.url = url;
        this.lastCallback = callback;
        // A null url is passed to the engine as an empty string.
        engine.setDataSource(url == null ? "" : url);
        engine.start();
    }

    /** plays the last url again (after an error) */
    public void tryPlay() {
        // No data source is set here, so the engine starts with whatever source the last
        // onStartPlay gave it.
        engine.start();
    }

    private HgAliPlayerInfo info() {
        // The engine's position and duration are narrowed to int milliseconds for the snapshot.
        return new HgAliPlayerInfo((int) engine.getCurrentPosition(), (int) engine.getDuration());
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public void onPausePlay() {
        // After pausing, the next progress run sees the engine not playing and stops the
        // once-a-second reports.
        engine.pause();
        if (playListener != null) {
            playListener.onPause(info());
        }
    }

    public void onResumePlay() {
        engine.start();
        // Progress restarts only if the engine reports playing right after start; removing first
        // keeps it to a single chain.
        if (engine.isPlaying()) {
            handler.removeCallbacks(progress);
            handler.post(progress);
        }
    }

    public void seekTo(int position) {
        engine.seekTo(position);
        if (playListener != null) {
            // One immediate report, so a seek bar moves without waiting for the next tick.
            playListener.onUpdateProgress(info());
        }
    }

    public void onStopPlay() {
        // Stopping only pauses the engine, like onPausePlay, but the listener hears onStop instead
        // of onPause.
        engine.pause();
        if (playListener != null) {
            playListener.onStop(info());
        }
    }

    public void releasePlay() {
        // Cancelled before the release, so no queued run asks a released engine whether it is
        // playing.
        handler.removeCallbacks(progress);
        engine.release();
        // Engine events that arrive later reach no listener; lastCallback is not cleared.
        playListener = null;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLivePlay() {
        return isLivePlay;
    }
}
