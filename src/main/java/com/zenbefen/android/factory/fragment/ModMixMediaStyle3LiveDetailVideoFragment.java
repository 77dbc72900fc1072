/*
 * getContentView builds the layout, then requests are chained: the channel detail first, and only
 * on its success the player url, the title and the optional vod list. The programme list is a
 * child fragment that loads on its own from a url built at the same time. getChannelId falls back
 * to id_2, which getModuleData sets, so the urls built in getContentView depend on that having
 * run. Every callback checks isAdded, so a response arriving after the page is gone does nothing.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.constants.MixMediaModuleData;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live channel's detail: the channel (api "channel_detail") plays in the module's player over its name, the
 * day's programmes below it (a ModMixMediaStyle3ProgramFragment in program_layout, api "program_list") and, with
 * attrs/liveShowVod 1, its video on demand columns (api "vod_list", ModMixMediaStyle3VodAdapter). The channel id is
 * the one given, else the page's "id" parameter (id_2). In landscape the player fills the screen.
 */
public class ModMixMediaStyle3LiveDetailVideoFragment extends BaseSimpleFragment {
    /**
     * The channel id given to the constructor; empty when the no-arg constructor is used.
     */
    protected String id;
    /**
     * Fallback channel id from the arguments bundle.
     */
    protected String id_2;
    /**
     * Starts as an empty map, so readers never see null before getModuleData replaces it.
     */
    protected Map<String, String> mxuParamsMap = new HashMap<>();
    protected View program_layout;
    protected Fragment mLive2ProgramFragment;
    /**
     * Created in getContentView and reset in onDestroy.
     */
    protected VideoPlayerBase mVideoPlayer;
    protected TextView titleView;
    protected ListView vodListView;
    /**
     * First channel of the detail response; null until that request succeeds.
     */
    protected MixMediaChannelBean channel;

    /**
     * A public no-arg constructor lets the system recreate the fragment. The channel then comes
     * from the bundle's "id".
     */
    public ModMixMediaStyle3LiveDetailVideoFragment() {
    }

    public ModMixMediaStyle3LiveDetailVideoFragment(String id) {
        this.id = id;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        mxuParamsMap = Go2Util.parseParams(mxu_param);
        // An id_2 already set is not overwritten, and a constructor id, when present, still wins
        // in getChannelId.
        if (bundle != null && TextUtils.isEmpty(id_2)) {
            id_2 = bundle.getString("id");
        }
    }

    protected String getChannelId() {
        // id wins: id "12" with bundle id "34" gives "12", and a null id gives "34". With neither,
        // id_2 may be null, which string concatenation turns into "channel_id=null".
        return TextUtils.isEmpty(id) ? id_2 : id;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mixmedia3_live_detail_layout, null);
        initBaseViews(mContentView);
        // Subclasses decide this through needToHideTopView. Hiding sets the bar's flag and also
        // removes it from the layout.
        if (needToHideTopView()) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
        FrameLayout videoLayout = mContentView.findViewById(R.id.video_layout);
        titleView = mContentView.findViewById(R.id.live_detail_title);
        program_layout = mContentView.findViewById(R.id.program_layout);
        vodListView = mContentView.findViewById(R.id.vod_list);
        // 16:9 height from the screen width. For example, width 1080 gives 607, since the int cast
        // drops the .5 of 607.5.
        int height = (int) (Variable.WIDTH * 9f / 16);
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext);
        mVideoPlayer.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, height, Variable.WIDTH).onOrientationPortrait();
        videoLayout.addView(mVideoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        // The programme url is fixed at creation, so the channel id must already be known here.
        mLive2ProgramFragment = ModMixMediaStyle3ProgramFragment.newInstance(ConfigureUtils.getUrl(api_data, "program_list")
                + "&channel_id=" + getChannelId());
        // commit is asynchronous, so the child's view appears after this method returns.
        getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
        // The progress view stays until loadChannel answers with content or a failure.
        showProgressView(false, mContentView.findViewById(R.id.live_detail_content));
        loadChannel();
        return mContentView;
    }

    protected boolean needToHideTopView() {
        return false;
    }

    private void loadChannel() {
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + getChannelId();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                List<MixMediaChannelBean> data = MixMediaJsonParse.getChannelData(json);
                // An empty list leaves the progress view showing. A detached page ignores the
                // answer because its views and context may be gone.
                if (data.isEmpty() || !isAdded()) {
                    return;
                }
                channel = data.get(0);
                Util.setText(titleView, channel.getName());
                actionBar.setTitle(channel.getName());
                showContentView(false, mContentView.findViewById(R.id.live_detail_content));
                // Only the m3u8 stream is played.
                mVideoPlayer.setVideoUrl(channel.getM3u8());
                // liveShowVod defaults to "0", so vods load only when the module sets a true
                // value. They wait for the channel, so the list fills only for a channel that
                // loaded.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, MixMediaModuleData.liveShowVod, "0"))) {
                    loadVods();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (isAdded()) {
                    showLoadingFailureContainer(false, mContentView.findViewById(R.id.live_detail_content));
                }
            }
        });
    }

    private void loadVods() {
        String url = ConfigureUtils.getUrl(api_data, "vod_list") + "&channel_id=" + getChannelId();
        // The error listener is null, so a failed vod load leaves the list as it was.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!isAdded()) {
                    return;
                }
                // A fresh adapter on each load, so a repeated load replaces the rows instead of
                // adding to them.
                ModMixMediaStyle3VodAdapter adapter = new ModMixMediaStyle3VodAdapter(mContext, module_data);
                adapter.appendData(MixMediaJsonParse.getVodRows(json));
                vodListView.setAdapter(adapter);
                // The list hides when the response has no rows.
                Util.setVisibility(vodListView, adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }, null);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the base handling. A subclass can replace changeConfiguration entirely, as
        // the audio page does.
        changeConfiguration(newConfig);
    }

    /** Landscape: the player fills the screen, the programmes hide; portrait brings them back. */
    protected void changeConfiguration(Configuration configs) {
        // Besides the branches below, the player's parent gets LinearLayout weight 1 in landscape
        // and 0 in portrait. That requires the parent to sit in a LinearLayout.
        boolean landscape = configs.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // mCanL2R follows orientation: true only in portrait.
        mCanL2R = !landscape;
        Util.setVisibility(program_layout, landscape ? View.GONE : View.VISIBLE);
        Util.setVisibility(titleView, landscape ? View.GONE : View.VISIBLE);
        if (landscape) {
            mVideoPlayer.onOrientationLandscape();
            // A MATCH_PARENT height lets the player fill its parent.
            mVideoPlayer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            mVideoPlayer.onOrientationPortrait();
            // Recomputes the 16:9 height from Variable.WIDTH, matching getContentView.
            mVideoPlayer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (Variable.WIDTH * 9f / 16)));
        }
        ((LinearLayout.LayoutParams) ((View) mVideoPlayer.getParent()).getLayoutParams()).weight = landscape ? 1 : 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the page is destroyed before getContentView created the player.
        if (mVideoPlayer != null) {
            mVideoPlayer.onreset();
        }
    }
}
