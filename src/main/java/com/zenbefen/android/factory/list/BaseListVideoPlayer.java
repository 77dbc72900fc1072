/*
 * Keeps one FrameLayout holding one VideoView, made in initVideoView, and lays it over a tapped
 * view inside the ViewGroup given by setParent. startMoveFloatContainer adds the container once,
 * then follow sets its translation to the view's window position minus the parent's. The scroll
 * listener repeats follow on every scroll, or stops playing once the view has been detached.
 * initVideoView and setParent must come before startMoveFloatContainer; otherwise that call only
 * records the view.
 */
package com.zenbefen.android.factory.list;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.Map;

/**
 * Plays a list row's video over the row: a video view of the row's size, placed in the page's player layer
 * (setParent) where the tapped view is, following it as the list scrolls; gone when the row leaves the screen,
 * the list refreshes or the page pauses (onDestroy).
 */
public class BaseListVideoPlayer implements IListVideoPlayer {
    private Context mContext;
    /**
     * The layer the container is placed in, set through setParent.
     */
    private ViewGroup parent;
    /**
     * One container per player. It is added on first use and taken out by onDestroy, so having a
     * parent means it is showing.
     */
    private FrameLayout container;
    private VideoView videoView;
    /**
     * The view being covered. onDestroy sets it to null, so later scrolls no longer move the
     * container.
     */
    private View anchor;
    private ListVideoBean playBean;
    private String sign;
    /**
     * The container's size in pixels, fixed in initVideoView. It is not taken from the covered
     * view.
     */
    private int width;
    private int height;
    private boolean isBaseCardItemView;

    /** The list's scrolls, passed on by the page. */
    public interface IListScrollListener extends AbsListView.OnScrollListener {
    }

    @Override
    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        this.mContext = context;
        this.width = width;
        this.height = height;
        container = new FrameLayout(context);
        videoView = new VideoView(context);
        // The video fills the container, so the container's size is the video's size.
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, ViewGroup fragmentRoot) {
    }

    @Override
    public void setIsBaseCardItemView(boolean isBaseCardItemView) {
        this.isBaseCardItemView = isBaseCardItemView;
    }

    @Override
    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.playBean = bean;
        this.sign = sign;
    }

    public ListVideoBean getPlayInfo() {
        return playBean;
    }

    /** Places the player over the view and plays the video. */
    @Override
    public void startMoveFloatContainer(View anchor, boolean start) {
        this.anchor = anchor;
        if (parent == null || container == null) {
            return;
        }
        if (container.getParent() == null) {
            // The container is added only when it has no parent, since adding a view that already
            // has a parent throws IllegalStateException. After onDestroy it is added again here.
            parent.addView(container, new FrameLayout.LayoutParams(width, height));
        }
        follow();
        // With start false the container is only moved. Playing also needs a bean with a url.
        if (start && playBean != null && playBean.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(playBean.getUrl()));
            videoView.start();
        }
    }

    private void follow() {
        if (anchor == null || container == null || parent == null) {
            return;
        }
        // Example: the view is at (0, 600) in the window and the parent at (0, 200), so the
        // container is translated to (0, 400) inside the parent.
        int[] a = new int[2];
        int[] p = new int[2];
        anchor.getLocationInWindow(a);
        parent.getLocationInWindow(p);
        container.setTranslationX(a[0] - p[0]);
        container.setTranslationY(a[1] - p[1]);
    }

    @Override
    public IListScrollListener getScrollListener() {
        // Each call returns a new listener, but every one of them acts on this same player.
        return new IListScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the covered row's view is detached, for example after being scrolled off,
                // playback stops and the container is removed.
                if (anchor != null && !anchor.isAttachedToWindow()) {
                    onDestroy();
                } else {
                    follow();
                }
            }
        };
    }

    @Override
    public ListViewLayout.ResetListHeaderListener getResetHeaderListener() {
        return new ListViewLayout.ResetListHeaderListener() {
            @Override
            public void onResetHeader() {
                // A list refresh ends the playback the same way.
                onDestroy();
            }
        };
    }

    @Override
    public VideoView getVideoPlayer() {
        return videoView;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Positions change after a rotation, so the container is placed again.
        follow();
    }

    @Override
    public void onDestroy() {
        // May be called any number of times, since every step checks its state first. The
        // container and video view are kept for later reuse.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        anchor = null;
    }
}
