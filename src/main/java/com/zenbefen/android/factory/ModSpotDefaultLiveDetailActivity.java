/*
 * Adds a video player as the header of the spot detail page. Its height follows
 * ratioHeight:ratioWidth of the screen width, and it is stored in mVideoViewLayout so the base
 * class hands it to the live fragment.
 */
package com.zenbefen.android.factory;

import android.widget.LinearLayout;

import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.variable.Variable;

/**
 * A video spot's detail page: the video (ratioWidth:ratioHeight of the screen's width) above the live thread.
 */
public class ModSpotDefaultLiveDetailActivity extends ModSpotDefaultDetailActivity {
    protected int ratioWidth = 4;
    protected int ratioHeight = 3;

    @Override
    protected void initHeaderView() {
        // Integer arithmetic: with WIDTH 1080 and 4:3 the height is 1080 × 3 / 4 = 810, and any
        // remainder is dropped.
        int height = Variable.WIDTH * ratioHeight / ratioWidth;
        mVideoViewLayout = new VideoPlayerBase(mContext);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, height, Variable.WIDTH);
        // Added to main_layout before the base class adds the thread container, so the video stays
        // on top.
        main_layout.addView(mVideoViewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
