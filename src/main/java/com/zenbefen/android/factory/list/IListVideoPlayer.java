/*
 * The page builds the player with initVideoView, gives it its layer with setParent and the row's
 * ListVideoBean with setPlayInfo, then calls startMoveFloatContainer to place it over the row. The
 * scroll and header-reset listeners are handed to the list, and onDestroy stops the video.
 */
package com.zenbefen.android.factory.list;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.Map;

/**
 * A player that plays a list row's video over the row.
 */
public interface IListVideoPlayer {
    /**
     * width and height set the player's size in pixels.
     */
    void initVideoView(Context context, Map<String, String> module_data, int width, int height);

    void setParent(ViewGroup parent);

    void setFragmentParent(SystemBarTintManager tintManager, ViewGroup fragmentRoot);

    BaseListVideoPlayer.IListScrollListener getScrollListener();

    ListViewLayout.ResetListHeaderListener getResetHeaderListener();

    void setIsBaseCardItemView(boolean isBaseCardItemView);

    void setPlayInfo(ListVideoBean bean, String sign);

    /**
     * With start false the player is only moved over anchor; with true it also plays.
     */
    void startMoveFloatContainer(View anchor, boolean start);

    VideoView getVideoPlayer();

    void onConfigurationChanged(Configuration configuration);

    void onDestroy();
}
