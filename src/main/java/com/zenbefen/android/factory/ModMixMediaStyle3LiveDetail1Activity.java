/*
 * Shows a live channel's detail as an audio or a video fragment. onCreate reads the id and audio
 * flag from the bundle. When the flag is empty or "0", the channel detail is fetched first and the
 * first channel's audio_only value decides the fragment; otherwise the audio fragment is created
 * at once. The chosen fragment replaces the whole content view. Back from landscape only rotates
 * to portrait; Back from portrait leaves.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

public class ModMixMediaStyle3LiveDetail1Activity extends BaseActivity implements HomeEvent {
    /**
     * Null until getDetailFragment runs, which may wait for the network, so the swipe handlers
     * check it before use.
     */
    private BaseSimpleFragment mFragment;
    private String id;
    private String isAudio;
    private String play;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        id = bundle.getString("id");
        isAudio = bundle.getString("isAudio");
        play = bundle.getString("play");
        getLiveDtailData();
    }

    private void getLiveDtailData() {
        // An empty or "0" flag means the media type is not known yet and must come from the
        // channel data.
        if (TextUtils.isEmpty(isAudio) || TextUtils.equals(isAudio, "0")) {
            getChannelDataFromNet();
            // The credit operation is recorded right away, before the channel request has
            // answered.
            CCMemberCreditUtil.creditOpration("live",null);
        } else {
            getDetailFragment();
            CCMemberCreditUtil.creditOpration("listen_gb",null);
        }
    }

    private void getChannelDataFromNet() {
        // 直播网络数据请求
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String json) {
                if (!Util.isEmpty(json)) {
                    List<MixMediaChannelBean> data = MixMediaJsonParse.getChannelData(json);
                    // If the response is empty or has no channels, no fragment is created and the
                    // activity shows no content.
                    if (data != null && data.size() > 0) {
                        MixMediaChannelBean bean = data.get(0);
                        // The server's audio_only value replaces the flag from the bundle, and
                        // getDetailFragment reads it through ConvertUtils.toBoolean.
                        isAudio = bean.getAudio_only();
                        getDetailFragment();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String message) {
                // The toast appears only when a connection exists, but the activity goes back on
                // every error.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                goBack();
            }
        });
    }

    private void getDetailFragment() {
        if (ConvertUtils.toBoolean(isAudio)) {
            mFragment = new ModMixMediaStyle3LiveDetailAudioFragment(id);
        } else {
            // The video fragment unlocks rotation to follow the sensor, so the player can go
            // landscape.
            mFragment = new ModMixMediaStyle3LiveDetailVideoFragment(id);
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // The fragment receives the same bundle the activity was started with.
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        // Allowing state loss lets the commit go through even when it comes from a network
        // callback after the activity's state was saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape, Back only requests portrait and the activity stays open; it leaves only
        // from portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            // The Back key is always consumed; the audio fragment saves its preferences after
            // goBack has run.
            if (mFragment != null && mFragment instanceof ModMixMediaStyle3LiveDetailAudioFragment) 
                ((ModMixMediaStyle3LiveDetailAudioFragment) mFragment).saveSharePre();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
