/*
 * Plays one of three kinds of content, chosen by the "live_type" extra: a live room, a recorded
 * replay or a notice video, each shown in a ModXingXiuPlayVideoView added to the root layout.
 * onCreate sets up a full-screen window and then calls initToolbar, initView, initData and
 * initListener in that order. initView must run before initData, because initData adds the player
 * to mRoot_view. The lifecycle callbacks pass pause, resume and destroy on to the player, and for
 * replays onResume starts a repeating audience-count refresh that onPause releases. A connectivity
 * receiver is registered in initListener and removed in onDestroy; it debounces network changes
 * and shows a toast when offline or on 4G.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Util.NetState;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.MemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ModXingXiuPlayVideoView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ModXingXiuLivePlayActivity extends BaseSimpleActivity {

    /**
     * Assigned in initView; initData adds the player view to it, so it must be set before initData
     * runs.
     */
    private static FrameLayout mRoot_view;
    private ModXingXiuPlayVideoView mPlayVideoView;
    private XXContentBean mContentBean = null;
    private String liveType;
    private int mUrlPlayType = 0;
    private NetChangeReceiver mNetChangeReceiver;
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    //领取通知后的相关数据
    private XXNoticesBean mNoticesBean;
    /**
     * Read from the "notice_host" extra, false when absent, and only passed on to startNotice.
     */
    private boolean noticeHost;

    //当前播放内容播放完成
    private boolean playIsEnd;
    /**
     * Comes from the content's video for replays or from the notice's cover video for notices; it
     * is handed to setPlayUrl before the player starts.
     */
    private String mPlayUrl;

    private static final int REQCODE_BALANCE_RECHARGE = 4133;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Playback runs full screen and keeps the display awake for as long as this window is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.mod_xx_live_play_activity_layout);

        mContext = this;

        // The status bar is tinted only when the base class supplied a tint manager.
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }

        initToolbar();
        initView();
        initData();
        initListener();
    }


    private void initToolbar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mRoot_view = findViewById(R.id.root_view);
    }

    /**
     * Copied once from the "IS_USE_4G" preference in initData and read by netRunnable to suppress
     * the 4G reminder; later changes to the preference are not seen until initData runs again.
     */
    private boolean ignoredata;
    protected Context mContext;
    protected SharedPreferenceService shared;
    /**
     * Passed to every start call below; copied from the base class sign in initData.
     */
    private String sign;

    private void initData() {
        // Without extras no player is created, which is why every later lifecycle method
        // null-checks mPlayVideoView.
        if (null == bundle) {
            finish();
            return;
        }

        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        sign = super.sign;

        // A value matching none of the three branches, e.g. "vod", creates no player; initData
        // then only reaches the credit call.
        liveType = bundle.getString("live_type");

        if (TextUtils.equals(liveType, "live")) {
            //直播
            mContentBean = (XXContentBean) bundle.getSerializable("live_content");
            if (null == mContentBean) {
                CustomToast.showToast(this, R.string.xx_live_toast_live_data_error, 0);
                finish();
                return;
            }

            // The second constructor argument is true only in this live branch and false for
            // replays and notices.
            mPlayVideoView = new ModXingXiuPlayVideoView(mContext, true);
            mPlayVideoView.setPlayBg(mContentBean.getCover());
            mRoot_view.addView(mPlayVideoView);
            // the module's config (its IM host, "api/socket_xxlive") for the room
            mPlayVideoView.setVideoLayoutParams(super.sign, module_data, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 直播
            mPlayVideoView.startPlaying(sign, mContentBean);
        } else if (TextUtils.equals(liveType, "live_record")) {
            //重播
            mContentBean = (XXContentBean) bundle.getSerializable("live_content");
            if (null == mContentBean) {
                CustomToast.showToast(this, R.string.xx_live_toast_live_data_error, 0);
                finish();
                return;
            }

            mPlayVideoView = new ModXingXiuPlayVideoView(mContext, false);
            mPlayVideoView.setPlayBg(mContentBean.getCover());
            // If reading the URL throws, for example because getVideo() returned null, the user
            // gets the data-error toast and finish is requested.
            try {
                mPlayUrl = mContentBean.getVideo().getPlayVideo();
            } catch (Exception e) {
                CustomToast.showToast(this, R.string.xx_live_toast_live_data_error, 0);
                finish();
            }
            mPlayVideoView.setPlayUrl(mPlayUrl);
            mRoot_view.addView(mPlayVideoView);
            mPlayVideoView.startRecord(sign, mContentBean);

            // Replays and notices start with playIsEnd cleared; the live branch leaves it
            // untouched.
            playIsEnd = false;
            // Only replays report a view to the server here; live and notice playback do not.
            addAudience();
        } else if (TextUtils.equals(liveType, "live_notice")) {
            //领取通知消息
            noticeHost = bundle.getBoolean("notice_host", false);
            mNoticesBean = (XXNoticesBean) bundle.getSerializable("notice_content");
            if (null == mNoticesBean) {
                CustomToast.showToast(this, R.string.xx_live_toast_live_data_error, 0);
                finish();
                return;
            }

            mPlayVideoView = new ModXingXiuPlayVideoView(mContext, false);
            mPlayVideoView.setPlayBg(mNoticesBean.getCover());
            try {
                mPlayUrl = mNoticesBean.getCover_video();
            } catch (Exception e) {
                CustomToast.showToast(this, R.string.xx_live_toast_live_data_error, 0);
                finish();
            }
            mPlayVideoView.setPlayUrl(mPlayUrl);
            mRoot_view.addView(mPlayVideoView);
            mPlayVideoView.startNotice(sign, noticeHost, mNoticesBean);
            playIsEnd = false;
        }

        // Runs for every type that reaches this point, including an unmatched one, but not after a
        // branch has returned early on missing data.
        MemberCreditUtil.creditOpration("watch_xx_live");
    }

    /**
     * 添加播放量
     */
    private void addAudience() {
        // Posts the content id; on success it reads "audience_num" and updates the player only
        // when the value is non-empty, while JSON errors are just printed and no error listener is
        // passed.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("content_id", mContentBean.getId());
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.getAddAudienceUrl(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    String audience_num = JsonUtil.parseJsonBykey(jb, "audience_num");
                    if (!Util.isEmpty(audience_num)) {
                        mPlayVideoView.setAudienceCount(audience_num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null, map);
    }

    private void initListener() {
        registerNetChangeReceiver();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        if (null != mPlayVideoView) {
            mPlayVideoView.onDestroy();
        }

        unregisterNetChangeReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Releases the player's resources when back is pressed.
        if (null != mPlayVideoView) {
            mPlayVideoView.onDestroy();
        }
    }

    @Override
    public void goBack() {
        if (null != mPlayVideoView) {
            mPlayVideoView.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The player is paused in onStop rather than onPause, so it keeps running while the
        // activity is only partly hidden.
        if (null != mPlayVideoView) {
            mPlayVideoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != mPlayVideoView) {
            mPlayVideoView.onResume();
        }

        // Only replays poll, with both timing arguments set to 60000; a new schedule is created on
        // each resume and released in onPause, which keeps one active schedule per foreground
        // period.
        if (TextUtils.equals(liveType, "live_record")) {
            scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    getAudienceCount();
                }
            }, 60000, 60000);
        }
    }

    /**
     * Holds the schedule from the latest onResume; it stays null for live and notice types.
     */
    ScheduledExecutorService scheduledExecutorService;

    private void getAudienceCount() {
        // Fetches the content again by id and, after validation, parses it into a local bean that
        // shadows the field, so only the audience count is taken from it; errors are ignored.
        XXApiUtil.getInstance(mContext).getNewsContents(mContentBean.getId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }

                XXContentBean mContentBean = JsonUtil.getJsonBean(response, XXContentBean.class);
                if (mContentBean == null) {
                    return;
                }
                if (!Util.isEmpty(mContentBean.getAudience_num())) {
                    mPlayVideoView.setAudienceCount(mContentBean.getAudience_num());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Release only for replays, matching the schedule created in onResume.
        if (TextUtils.equals(liveType, "live_record")) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the recharge request, whatever its result code, refreshes the gift
        // balance shown by the player.
        if (requestCode == REQCODE_BALANCE_RECHARGE) {
            if (mPlayVideoView != null) {
                mPlayVideoView.updateGiftBalance();
            }
        }
    }

    @Override
    protected void left2Right() {

    }

    @Override
    protected void right2Left() {

    }


    /**
     * 注册Receiver
     */
    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // The receiver is registered through mContext, which is this activity, and stays
        // registered until onDestroy.
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);

    }

    private void unregisterNetChangeReceiver() {
        // Setting the field to null makes a repeat call do nothing, and any exception from
        // unregistering is swallowed.
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    /**
     * 检测网络状态
     */
    protected Handler handler;

    private void checkNetWork() {
        if (handler == null) {
            // Created lazily on the first broadcast; receivers registered without a handler run on
            // the main thread, so it binds to the main looper.
            handler = new Handler();
        }
        // Removing the pending check before posting debounces bursts: three broadcasts 100 ms
        // apart lead to a single check 500 ms after the last one.
        handler.removeCallbacks(netRunnable);
        handler.postDelayed(netRunnable, 500);
    }

    private Runnable netRunnable = new Runnable() {

        @Override
        public void run() {
            // Offline shows the network error, 4G shows the reminder unless ignoredata is set, and
            // any other state shows nothing.
            Util.NetState netState = Util.getNetState(mContext);
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_network_error), 0);
            } else if (netState == NetState.G4) {
                if (!ignoredata) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_video_network_4g_remind), 0);
                }
            }
        }
    };

}
