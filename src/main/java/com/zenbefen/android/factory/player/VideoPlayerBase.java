package com.zenbefen.android.factory.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.Map;

import app.player.PlayerControlsView;
import app.player.PlayerListener;

/**
 * The module's video player view: the app's player (PlayerControlsView on BaseVideoPlayer, whose engine is the
 * app's MediaEngine) sized as the module's page asks, with the module's listeners.
 */
public class VideoPlayerBase extends FrameLayout {
    protected final PlayerControlsView player;
    protected String sign;
    protected Map<String, String> module_data;
    protected VideoPlayListener videoPlayListener;
    protected OnCompletionListener completionListener;
    protected PlayBean playBean;
    protected boolean autoRotate;
    protected boolean landscape;
    protected String videoUrl;

    public VideoPlayerBase(Context context) {
        super(context);
        player = new PlayerControlsView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The player is as wide as screenWidth, in the ratio width:height (callers that give the sizes in px give the
     * screen width as the width).
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth) {
        this.sign = sign;
        this.module_data = module_data;
        int playerHeight = width > 0 ? screenWidth * height / width : height;
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // the parent makes its own kind of params from these when the player is added
            setLayoutParams(new android.view.ViewGroup.LayoutParams(screenWidth, playerHeight));
        } else {
            params.width = screenWidth;
            params.height = playerHeight;
            setLayoutParams(params);
        }
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
        return this;
    }

    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public VideoPlayerBase hideFullScreenBtn() {
        return this;
    }

    public VideoPlayerBase showVideoCloseBtn() {
        return this;
    }

    public VideoPlayerBase onOrientationPortrait() {
        landscape = false;
        return this;
    }

    public VideoPlayerBase onOrientationLandscape() {
        landscape = true;
        return this;
    }

    public void setPlayBean(PlayBean playBean) {
        this.playBean = playBean;
        // a bean that can play (the spot detail's) is played at once
        if (playBean != null && playBean.isCanplay() && !TextUtils.isEmpty(playBean.getM3u8())) {
            play(playBean.getM3u8(), playBean.isLive());
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onCompletion() {
                completionListener.onComplement();
            }

            @Override
            public void onRenderStart() {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onError(int what, String msg) {
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
            }
        });
    }

    /** Plays the url in the app's player. */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        app.player.PlayBean bean = new app.player.PlayBean(url);
        bean.setLive(url.contains(".m3u8"));
        player.setPlayBean(bean);
        player.play();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Stops and releases the playing video. */
    public void onreset() {
        player.release();
        videoUrl = null;
    }

    /* the spot detail's */
    public boolean isPlaying() {
        return player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
    }

    public void onPause() {
        player.pause();
    }

    /* the spot detail's merged page */
    protected String programName;
    protected boolean topShareBtnVisible = true;
    protected boolean isAudio;
    protected HogeActionBar actionBar;

    private void play(String url, boolean live) {
        this.videoUrl = url;
        app.player.PlayBean bean = new app.player.PlayBean(url);
        bean.setLive(live);
        bean.setTitle(programName == null ? "" : programName);
        player.setPlayBean(bean);
        player.play();
    }

    /** The page's bar over the player (the player keeps it to hide it in full screen). */
    public VideoPlayerBase showWithActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        setVisibility(VISIBLE);
        return this;
    }

    public void setTopShareBtnVisible(boolean visible) {
        this.topShareBtnVisible = visible;
    }

    /** An audio stream: played the same, with no picture. */
    public void setIs_audio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    /** The programme's name, the player's title. */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void onResume() {
        player.resume();
    }

    public void onStop() {
        player.pause();
    }

    public void onDestroy() {
        player.release();
    }
}
