/*
 * A video live-detail fragment that adds a second id taken from the parameter map. On rotation it
 * shows or hides the program list and switches the player's layout. It maps visibility hints to
 * onResume and onPause, and always asks for the top view to be hidden.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.view.View;

import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.library.EventUtil;

public class ModMixMediaStyle3LiveDetail1VideoFragment extends ModMixMediaStyle3LiveDetailVideoFragment {

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (getArguments() == null) {
            return;
        }
        // id_2 comes from the "id" entry of mxuParamsMap and is left unset when the fragment has
        // no arguments.
        id_2 = mxuParamsMap.get("id");
    }

    @Override
    protected void changeConfiguration(Configuration configs) {
        if (configs.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape turns off left-to-right swipes, hides and detaches the program list,
            // switches the player to landscape and posts both events with 2; portrait undoes these
            // and posts 1.
            mCanL2R = false;
            program_layout.setVisibility(View.GONE);
            if (mLive2ProgramFragment.isAdded())
                getChildFragmentManager().beginTransaction().remove(mLive2ProgramFragment).commit();
            mVideoPlayer.onOrientationLandscape();
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
        } else if (configs.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            program_layout.setVisibility(View.VISIBLE);
            mVideoPlayer.onOrientationPortrait();
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
            // The isAdded check stops the program fragment from being added twice when portrait is
            // reported again.
            if (!mLive2ProgramFragment.isAdded())
                getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Visibility changes drive the fragment's own resume and pause code directly, so
            // playback follows which page is shown.
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    protected boolean needToHideTopView() {
        return true;
    }
}
