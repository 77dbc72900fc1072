package com.zenbefen.android.factory.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.Map;

import app.player.PlayerControlsView;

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

    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth) {
        this.sign = sign;
        this.module_data = module_data;
        setLayoutParams(new LayoutParams(width, height));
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
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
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

    /* the spot detail's (spot) */
    public boolean isPlaying() {
        return player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
    }

    public void onPause() {
        player.pause();
    }
}
