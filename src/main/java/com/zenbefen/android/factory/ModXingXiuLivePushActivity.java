/*
 * Lets a host publish a live stream. The module's "attrs/isHorizontalPush" setting fixes both the
 * screen orientation and whether a landscape or a portrait push view is used. Camera and audio
 * permissions must be granted before initData runs; it builds a ModXingXiuPublishHelper around the
 * inflated publish panel, puts the push view in the preview container and wires the helper's start
 * callback to begin streaming and hide the panel. The panel's visibility records whether the live
 * has started, and onDestroy uses it to choose between giving up the room and destroying the push
 * view. Network changes are debounced and reported with toasts.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Util.NetState;
import com.zenbefen.android.factory.util.credit.MemberCreditUtil;
import com.zenbefen.android.factory.views.ModXingXiuPushVideoViewBase;
import com.zenbefen.android.factory.views.ModXingXiuPushVideoViewHor;
import com.zenbefen.android.factory.views.ModXingXiuPushVideoViewVertical;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

public class ModXingXiuLivePushActivity extends BaseSimpleActivity {
    private ModXingXiuPushVideoViewBase mPushVideoView;
    private boolean isHorizontalPush;
    private ViewGroup view_preview;
    protected View view_root;
    protected View view_publish;
    private ModXingXiuPublishHelper mPublishHelper;
    //直播状态数据
    private XXNoticesBean mNoticesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        // A missing setting defaults to "0", which gives false and a portrait layout.
        isHorizontalPush = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/isHorizontalPush","0"));
        if (isHorizontalPush) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Orientation is requested before the layout is inflated.
        setContentView(R.layout.mod_xx_host_live_push_activity);

        mContext = this;

        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }

        initToolbar();
        initView();
        // initData is reached only through the grant callback, so the helper and push view stay
        // null until permission is given; a denial shows a toast and finishes.
        reqForPermissions();
    }

    private void initToolbar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        view_root = findViewById(R.id.view_root);
        view_preview = findViewById(R.id.view_preview);
        // The stub is inflated once here, and the resulting panel is what the helper fills and the
        // start callback hides.
        view_publish = ((ViewStub) view_root.findViewById(R.id.view_publish)).inflate();
    }

    /**
     * 申请权限
     */
    private void reqForPermissions() {
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                initData();
            }

            @Override
            public void permissionsDenied() {
                CustomToast.showToast(mActivity, R.string.live_error_permission_miss, 0);
                finish();
            }
        });
    }

    private boolean ignoredata;
    protected SharedPreferenceService shared;

    private void initData() {
        // Notice details are optional; without a bundle the helper receives a null bean.
        if (null != bundle) {
            //领取通知后相关数据
            mNoticesBean = (XXNoticesBean) bundle.getSerializable("notice_details");
        }

        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        // The helper must exist before initListener, which registers the start callback on it.
        mPublishHelper = new ModXingXiuPublishHelper(this, sign, view_publish, mNoticesBean,isHorizontalPush);

        initPushVideoView();
        initListener();
    }

    private void initListener() {
        mPublishHelper.setOnPublishListener(new ModXingXiuPublishHelper.OnPublishListener() {
            @Override
            public void onStartLive(String title, String roomId, String pushUrl, String screen_mode) {
                // The push view is configured with the title and the helper's cover before
                // startLive, and only then are credit awarded and the cover removed.
                mPushVideoView.setPushVideoView(sign, title, mPublishHelper.getCover());
                mPushVideoView.startLive(title, roomId, pushUrl, screen_mode);
                MemberCreditUtil.creditOpration("xx_live");

                //移除封面
                if (null != mPublishHelper) {
                    mPublishHelper.removeCover();
                }

                // Hiding the panel marks the live as started, which changes which branch onDestroy
                // takes.
                view_publish.setVisibility(View.GONE);
            }
        });

        registerNetChangeReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the publish helper without filtering.
        mPublishHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void initPushVideoView() {
        if (isHorizontalPush) {
            mPushVideoView = new ModXingXiuPushVideoViewHor(mContext);
        } else {
            mPushVideoView = new ModXingXiuPushVideoViewVertical(mContext);
        }

        // Clearing first keeps exactly one push view in the preview container.
        view_preview.removeAllViews();
        view_preview.addView(mPushVideoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mPushVideoView) {
            // Resumes only after onStop actually stopped the push; an ordinary resume leaves the
            // stream alone.
            if (isPushStopped) {
                mPushVideoView.onResume();
                isPushStopped = false;
            }
        }
    }

    /**
     * Set in onStop when the push is stopped and cleared in onResume once it restarts.
     */
    boolean isPushStopped = false;

    @Override
    protected void onStop() {
        super.onStop();

        // The push is stopped only when XXUtil.isAppOnForeground returns false, not on every
        // onStop.
        if (!XXUtil.isAppOnForeground(mContext)) {
            if (null != mPushVideoView) {
                isPushStopped = true;
                this.mPushVideoView.onStop();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (null != mPushVideoView) {
            // The close dialog is created on first use and then reused, and showing it is all that
            // back does here.
            if (null == mPushVideoView.closeDialog) {
                mPushVideoView.closeDialog = mPushVideoView.getCloseDialog(mContext);
            }
            mPushVideoView.closeDialog.show();
        }
    }

    @Override
    public void goBack() {
        if (null != mPushVideoView) {
            if (null == mPushVideoView.closeDialog) {
                mPushVideoView.closeDialog = mPushVideoView.getCloseDialog(mContext);
            }
            mPushVideoView.closeDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mPublishHelper) {
            // A visible panel means no live was started, so the room is given up; a GONE panel
            // means streaming began, so the push view is destroyed instead.
            if (view_publish.getVisibility() == View.VISIBLE) {
                mPublishHelper.giveUpRoom();
            }
        }

        if (null != mPushVideoView) {
            if (view_publish.getVisibility() == View.GONE) {
                this.mPushVideoView.onDestroy();
            }
        }

        unregisterNetChangeReceiver();
        super.onDestroy();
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
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetChangeReceiver mNetChangeReceiver;

    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // Same debounced connectivity handling as the play screen, registered once permissions are
        // granted.
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);

    }

    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                // Nulling the field makes repeated calls do nothing, which matters if permission
                // was denied and nothing was ever registered.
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
            handler = new Handler();
        }
        handler.removeCallbacks(netRunnable);
        // Bursts of broadcasts collapse into a single check 500 ms after the last one.
        handler.postDelayed(netRunnable, 500);
    }

    private Runnable netRunnable = new Runnable() {

        @Override
        public void run() {
            Util.NetState netState = Util.getNetState(mContext);
            // Offline shows the network error, 4G shows the reminder unless the stored preference
            // is set, and other states stay silent.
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
