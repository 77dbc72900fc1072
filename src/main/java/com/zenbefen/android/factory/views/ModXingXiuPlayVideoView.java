/*
 * Plays a live room or a recorded video inside mView_play and stacks overlay widgets in
 * mView_live_function: top bar, likes, chat, gift animation, effects, bottom bar and control bar.
 * The live path runs through public startPlaying(sign, record), which fills room and user info,
 * opens the websocket through XXWSManager and calls enterLive. Once XXLiveEngine reports a start,
 * the private startPlaying starts the player, builds the live overlays and registers
 * mXXIMListener, which feeds onLiveNewMessage. The recorded and notice paths need setPlayUrl
 * before startRecord or startNotice, because both validate mPlayUrl first. onDestroy releases the
 * shared mXXLivePlayer, leaves the room in live mode and finishes the host activity.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.aliplayer.HgAliyunPlayerImpl;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXRoomInfo;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.dialog.XXCloseLiveDialog;
import com.zenbefen.android.factory.dialog.XXObjectInformationDialog;
import com.zenbefen.android.factory.dialog.XXSendGiftNoMoneyDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.engine.XXWSManager;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnSendGiftListener;
import com.zenbefen.android.factory.listeners.XXRecordControListener;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.popupwindow.ModXXSelectReportPopupWindow;
import com.zenbefen.android.factory.popupwindow.ModXingXiuGiftWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.giftAnim.ModXingXiuGiftAnimView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsGiftMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入直播间、选择视频播放页面
 *
 */
public class ModXingXiuPlayVideoView extends ModXingXiuBaseView implements ModXingXiuLiveBottomView.OnButtonBarListener,
        ModXingXiuChatEditBox.ChatMessageSendListener, ModXXSelectReportPopupWindow.OnSelectedListener,
        XXTopInformationListener, XXRecordControListener {

    /**
     * Overlay children are created only by the add*View helpers of the active path, so any of them
     * can be null. For example, the live top view is null in record mode and the chat editor is
     * null in notice mode.
     */
    private ModXingXiuLiveTopView modXingXiuLiveTopView;
    private ModXingXiuLiveFavorView modXingXiuLiveFavorView;
    private ModXingXiuEffectSvgaView modEffectView;
    private ModXingXiuGiftAnimView modXingXiuSendGiftAnimView;
    private ModXingXiuChatEditBox modXingXiuChatEditBox;
    private ModXingXiuLiveChatView modXingXiuLiveChatView;

    /**
     * Loading overlay. onPlay, onError, setIsHostLeave(true), enterLiveError and onDestroy hide
     * it.
     */
    private LinearLayout mRequestLayout;

    /**
     * Set by onCompletion. recordContro reads it to restart from the start instead of toggling
     * pause.
     */
    private boolean playIsEnd = false;

    /**
     * Selects live or recorded behaviour. It picks the player in initFirst, the URL rules in
     * checkPlayUrl, whether onDestroy leaves a room, the gift request parameters and the local
     * echo of chat.
     */
    protected boolean mIsLivePlay = true;
    /**
     * checkPlayUrl writes 0 for rtmp live, 1 for flv live, 2 for flv record, 3 for m3u8 record and
     * 4 for mp4 record.
     */
    private int mUrlPlayType = 0;// 直播支持 rtmp、flv，录播支持 flv、hls（m3u8)、mp4

    /**
     * Player for the current mode. onDestroy releases it and sets it to null.
     */
    private HgAliyunPlayerImpl mXXLivePlayer;

    private RelativeLayout mView_root;
    private FrameLayout mView_play;
    private ImageView mIv_view_play_bg;
    private RelativeLayout mView_live_function;

    /**
     * Module configuration stored by setVideoLayoutParams. The live startPlaying reads the socket
     * host from it, so setVideoLayoutParams has to run first or the host falls back to an empty
     * string.
     */
    protected Map<String, String> module_data;
    protected String module_sign;

    protected int videoWidth = 0;
    protected int videoHeight = 0;

    /**
     * The layout watcher recomputes this as a quarter of Variable.HEIGHT. A bottom inset above it
     * counts as the keyboard being shown.
     */
    protected int keyBoardHeight = 0;// 判断软键盘弹出时使用的键盘高度阈值

    private ModXingXiuLiveBottomView mBottomView;
    private ModXXSelectReportPopupWindow mSelectReportPopupWindow;

    private XXCloseLiveDialog mCloseDialog;
    private String currencyType;

    private ModXingXiuGiftWindow mGiftWindow;

    /**
     * Filled only when the content lookup in startPlaying returns a non-empty audience count.
     * While it is empty, onOpen skips history loading and sendMessage skips server-side logging.
     */
    private String mActivityId;// 聊天互动活动id
    private String mPlayUrl;
    private String sign;
    private String mUserId;

    /**
     * Loaded once in initData and reused by the player callbacks.
     */
    private String errorTips;
    private String completeTips;
    private String liveDateErrorTips;

    private XXContentBean mContentLivingBean;
    private ModXingXiuLiveRecordTopView mRecordTopView;
    private ModXingXiuRecordControlView mControlView;// 视频控制条

    private XXRoomInfo mXXRoomInfo;
    private XXUserInfo mXXUserInfo;

    /**
     * Room id as text. sendGiftData sends it as room_id in live mode.
     */
    private String roomId = "";
    private boolean isHostLeave;// 主播是否暂离

    /**
     * Host being watched. Its receive_coin is raised locally on every counted gift, so the top bar
     * shows a running total without refetching.
     */
    private XXUserBean hostUserBean;// 后台获取到的主播信息

    /**
     * Rebuilt from scratch on each websocket open before it is handed to the chat view.
     */
    private ArrayList<HGWsMessage> mHistoryMessageList;

    /**
     * This constructor leaves mIsLivePlay at its default of true, so the player and the URL rules
     * are the live ones.
     */
    public ModXingXiuPlayVideoView(Context context) {
        super(context);
        init();
    }

    public ModXingXiuPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuPlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The mode is stored before init() so that initFirst picks the player matching live or
     * recorded playback.
     */
    public ModXingXiuPlayVideoView(Context context, boolean islivePlay) {
        super(context);
        this.mIsLivePlay = islivePlay;
        init();
    }

    @Override
    protected void initFirst() {
        // The player is chosen by mode here. initListener later attaches callbacks to this same
        // instance, so it must exist before that runs.
        mXXLivePlayer = XXLiveEngine.getLivePlayer(mContext, mIsLivePlay);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_play_video_layout;
    }

    @Override
    protected void initView() {
        // Looks up the fixed containers. mView_play holds the player surface and
        // mView_live_function holds every overlay added later.
        mView_root = root_view.findViewById(R.id.view_root);
        mView_play = root_view.findViewById(R.id.view_play);
        mView_live_function = root_view.findViewById(R.id.view_live_function);
        mIv_view_play_bg = root_view.findViewById(R.id.iv_view_play_bg);
        mRequestLayout = root_view.findViewById(R.id.request_layout);
        // The loading layout gets a transparent background and a loading gif, then stays hidden
        // until something shows it.
        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
        mRequestLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Resolves the tip texts once so that callbacks do not look them up on every event.
        errorTips = ResourceUtils.getString(mContext, R.string.xx_live_record_play_error);
        completeTips = ResourceUtils.getString(mContext, R.string.xx_live_record_play_complete);
        liveDateErrorTips = ResourceUtils.getString(mContext, R.string.xx_live_toast_live_data_error);
    }

    @Override
    protected void initListener() {
        // Player events arrive here. They drive the loading overlay, the cover image, the control
        // bar progress and the end or error handling.
        mXXLivePlayer.setPlayListener(new HgAliPlayListener() {
            @Override
            public void onPlay(HgAliPlayerInfo newStatus) {
                // Returns early when the host activity is finishing, so no views or dialogs are
                // touched during teardown. This assumes mContext is an Activity.
                if (((Activity)mContext).isFinishing()){
                    return;
                }
                if (mRequestLayout != null) {
                    mRequestLayout.setVisibility(View.GONE);
                }
                if (mIv_view_play_bg != null) {
                    mIv_view_play_bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUpdateProgress(HgAliPlayerInfo newStatus) {
                // Milliseconds are converted to whole seconds by integer division. A duration of
                // 125400 ms gives 125 and a position of 61999 ms gives 61.
                int length = newStatus.getDuration() / 1000;
                int time = newStatus.getCurrentPosition() / 1000;
                if (mControlView != null) {
                    mControlView.setMax(length);
                    mControlView.setProgress(time);
                    mControlView.setTimeProgress(length, time);
                }
            }

            @Override
            public void onCompletion(HgAliPlayerInfo newStatus) {
                // On completion the button tag is set to false with the pause icon, so onResume
                // will not restart playback. The player is stopped, and playIsEnd makes the next
                // control tap replay from the start.
                CustomToast.showToast(mContext, completeTips, 0);
                if (mControlView != null) {
                    mControlView.tv_control.setTag(false);
                    mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_pause);
                }
                playIsEnd = true;
                if (mXXLivePlayer != null) {
                    mXXLivePlayer.onStopPlay();
                }
            }

            @Override
            public void onError(HgAliPlayerError error) {
                if (((Activity)mContext).isFinishing()){
                    return;
                }
                if (mRequestLayout != null) {
                    mRequestLayout.setVisibility(View.GONE);
                }
                // The error dialog cannot be cancelled by touch. Its confirm button retries
                // through tryPlay, while its cancel button runs onDestroy, which also finishes the
                // activity.
                DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_play_disconnect_remind_title), ResourceUtils.getString(R.string.xx_play_disconnect_remind_message), ResourceUtils.getString(R.string.xx_play_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        if (mXXLivePlayer != null) {
                            mXXLivePlayer.tryPlay();
                        }
                    }
                }, true, ResourceUtils.getString(R.string.xx_play_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                }, 0);
            }

            @Override
            public void onStop(HgAliPlayerInfo newStatus) {
            }

            @Override
            public void onPause(HgAliPlayerInfo newStatus) {
            }
        });

        // Taps on the overlay area reach onClick below.
        mView_live_function.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap first closes an open chat editor and its keyboard and brings back the bottom bar.
        // Only when no editor is open does a tap send a like.
        if (view.getId() == R.id.view_live_function) {
            if (modXingXiuChatEditBox != null && modXingXiuChatEditBox.getVisibility() == View.VISIBLE) {
                mBottomView.setVisibility(View.VISIBLE);
                modXingXiuChatEditBox.setVisibility(View.GONE);
                XXUtil.hideViewSoftkeyboard(mActivity);
            } else {
                if (modXingXiuLiveFavorView != null) {
                    modXingXiuLiveFavorView.sendLike();
                }
            }
        }
    }

    public void setVideoLayoutParams(String module_sign, Map<String, String> module_data, int width, int height) {
        // Keeps the module data for later config lookups, then sizes the play container to the
        // given pixel width and height.
        this.module_data = module_data;
        this.module_sign = module_sign;
        this.videoWidth = width;
        this.videoHeight = height;

        mView_play.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
    }

    /**
     * True from completion until recordContro or startRecord restarts playback.
     */
    public boolean getPlayIsEnd() {
        return playIsEnd;
    }

    // 设置视频播放状态
    public void setPlayStatus(boolean isplay) {
        // True resumes and false pauses. Nothing happens once onDestroy has released the player.
        if (mXXLivePlayer != null) {
            if (isplay)
                mXXLivePlayer.onResumePlay();
            else
                mXXLivePlayer.onPausePlay();
        }

    }

    public void setPlayUrl(String playUrl) {
        // startNotice and startRecord validate this value, so it has to be set before either of
        // them is called.
        this.mPlayUrl = playUrl;
    }

    // 已预约观看进入
    public void startNotice(String sign, boolean isHostNotice, XXNoticesBean liveBean) {
        // An invalid URL returns silently, and checkPlayUrl records the URL type as a side effect.
        // The player view is attached, playback starts, and then only the notice overlays (top bar
        // and control bar) are built.
        if (!checkPlayUrl(mPlayUrl)) {// 如果该播放地址无效，禁止播放
            return;
        }
        this.sign = sign;
        View playerView = mXXLivePlayer.getPlayerView();
        mView_play.addView(playerView);
        startPlay();
        addNoticeFunctionView(isHostNotice, liveBean);
    }

    // 点播观看进入
    public void startRecord(String sign, XXContentBean record) {
        // The URL is checked before the null check on record, so an invalid URL returns first.
        // Neither failure changes any state.
        if (!checkPlayUrl(mPlayUrl)) {// 如果该播放地址无效，禁止播放
            return;
        }
        if (record == null) {
            return;
        }

        this.sign = sign;
        mContentLivingBean = record;
        // Keeps the uploader as hostUserBean so that gift sends target them and can raise their
        // coin total.
        hostUserBean = record.getUser();
        View playerView = mXXLivePlayer.getPlayerView();
        mView_play.addView(playerView);
        startPlay();
        // Resets the end flag so that the control button toggles pause instead of restarting.
        playIsEnd = false;
        addRecordFunctionView();
    }

    /**
     * Starts playback of mPlayUrl. A failure only shows the data-error toast, and hiding the
     * loading overlay and cover is left to the onPlay listener.
     */
    private void startPlay() {
        mXXLivePlayer.onStartPlay(mPlayUrl, new HgAliPlayerCallback() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onError(HgAliPlayerError error) {
                CustomToast.showToast(mContext, liveDateErrorTips, 0);
            }
        });
    }

    private boolean checkPlayUrl(String playUrl) {
        // Null or empty URLs are rejected before any prefix test.
        if (Util.isEmpty(playUrl)) {
            return false;
        }

        if (mIsLivePlay) {// 直播
            if (playUrl.startsWith("rtmp://")) {
                mUrlPlayType = 0;// rtmp 协议播放类型
            } else if (!playUrl.startsWith("http://") && !playUrl.startsWith("https://")) {
                return false;
            } else if (playUrl.contains(".flv")) {
                mUrlPlayType = 1;// flv 协议播放类型
            } else {
                return false;
            }

        } else {// 录播
            if (!playUrl.startsWith("http://") && !playUrl.startsWith("https://")) {
                return false;
            }

            if (playUrl.contains(".flv")) {
                mUrlPlayType = 2;
            } else if (playUrl.contains(".m3u8")) {
                mUrlPlayType = 3;
            } else if (playUrl.toLowerCase().contains(".mp4")) {
                mUrlPlayType = 4;
            } else {
                return false;
            }
        }

        return true;
    }

    public void setPlayBg(String cover) {
        // The cover is made visible even when no URL is given. It stays up until onPlay or
        // onDestroy hides it.
        mIv_view_play_bg.setVisibility(View.VISIBLE);
        if (!Util.isEmpty(cover)) {
            ImageLoaderUtil.loadingImg(mContext, cover, mIv_view_play_bg, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
        }
    }

    public void setIsHostLeave(boolean isSuspend) {
        // Only records the state and, on a pause, hides the loading overlay. Playback itself is
        // not touched here.
        this.isHostLeave = isSuspend;
        if (isSuspend) {// 主播暂停
            if (mRequestLayout != null) {
                mRequestLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onResume() {
        // Live playback always resumes. Recorded playback resumes only if the control button's tag
        // says it was playing, and that tag must already hold a Boolean written by recordContro or
        // onCompletion.
        if (mIsLivePlay) {
            if (mXXLivePlayer != null) {
                mXXLivePlayer.onResumePlay();
            }
        } else {
            if (mControlView == null) return;
            boolean isPlay = (boolean) mControlView.tv_control.getTag();
            if (isPlay) {// 播放状态
                if (mXXLivePlayer != null) {
                    mXXLivePlayer.onResumePlay();
                }
            }
        }
    }

    public void onPause() {
        // Pauses in either mode without updating the control button's tag, so onResume restores
        // the previous state.
        if (mXXLivePlayer != null) {
            mXXLivePlayer.onPausePlay();
        }
    }

    public void onDestroy() {
        // The order matters. Overlays are hidden, then the player is released and nulled, then the
        // live room is left, then the activity is finished. Because the player and mActivity are
        // nulled, a second call does no further release or finish.
        if (mIv_view_play_bg != null) {
            mIv_view_play_bg.setVisibility(View.GONE);
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mXXLivePlayer != null) {
            mXXLivePlayer.releasePlay();
            mXXLivePlayer = null;
        }

        // Only live sessions have room info to leave. exitLive returns on its own when no room was
        // entered.
        if (mIsLivePlay) {
            exitLive();
        }

        // Finishes the host activity once and then drops the reference, so calls that repeat
        // through dialogs or messages do not finish it again.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity = null;
        }
    }

    private void exitLive() {// 客户端退出直播间
        // Room info exists only after the live startPlaying, so recorded sessions and repeat calls
        // stop here.
        if (mXXRoomInfo == null){
            return;
        }

        // Normally already null when called from onDestroy. The leave request below ignores both
        // outcomes, the socket then announces the leave, and clearing mXXRoomInfo makes this run
        // only once.
        if (mXXLivePlayer != null) {
            mXXLivePlayer.releasePlay();
        }

        // 客户端退出直播间
        XXApiUtil.getInstance(mContext).leaveLiveRoom(mXXRoomInfo.getRoomId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String error) {

            }
        });
        XXWSManager.get().sendLeaveRoomNotify();
        mXXRoomInfo = null;
    }

    public void startPlaying(String sign, XXContentBean record) {
        // record and record.getUser() must be non-null, because both are read without checks. A
        // room id of 1024 is stored as "1024" in the room info and in roomId.
        this.sign = sign;
        mContentLivingBean = record;

        mXXRoomInfo = new XXRoomInfo();
        mXXRoomInfo.setGroupId(record.getGroup_id());
        mXXRoomInfo.setRoomId(String.valueOf(record.getRoom_id()));
        roomId = String.valueOf(record.getRoom_id());

        hostUserBean = record.getUser();

        mXXUserInfo = new XXUserInfo();
        mXXUserInfo.setId(String.valueOf(record.getUser().getId()));
        mXXUserInfo.setName(record.getUser().getNick_name());
        mXXUserInfo.setPortrait(record.getUser().getAvatar());
        mXXRoomInfo.setGroupNumber(String.valueOf(record.getAudience_num()));

        mXXRoomInfo.setUserInfo(mXXUserInfo);

        // mPlayUrl has to be set from the record before enterLive, because enterLive validates it.
        mPlayUrl = record.getLive_url();

        // 启动ws长连接
        XXWSManager.get().init(mContext);
        // The socket host comes from the module data set by setVideoLayoutParams. A missing key
        // yields an empty string.
        String socket = ConfigureUtils.getMultiValue(module_data, "api/socket_xxlive", "");
        XXWSManager.get().setWssServerHost(socket);

        XXUserInfo userInfo = new XXUserInfo();
        // The socket is registered as the signed-in viewer, not as the host, and joined to this
        // room id.
        userInfo.setId(Variable.MOD_XX_USER_ID);
        userInfo.setName(Variable.MOD_XX_USER_NAME);
        userInfo.setPortrait(Variable.MOD_XX_USER_AVATAR);
        userInfo.setToken(Variable.MOD_XX_IM_TOKEN);

        XXWSManager.get().register(mContext, userInfo, mContentLivingBean.getRoom_id() + "");

        enterLive(mXXRoomInfo);

        // This lookup runs in parallel with entering the room. If it has not returned by the time
        // the socket opens, onOpen finds no activity id and skips history.
        XXApiUtil.getInstance(mContext).getLiveContentById(String.valueOf(mContentLivingBean.getUser().getZhubo_number()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Invalid responses are dropped quietly, and mActivityId keeps its previous value.
                if (!ValidateHelper.isHogeValidData(mContext, response)){
                    return;
                }
                XXContentBean bean = JsonUtil.getJsonBean(response, XXContentBean.class);
                if (bean != null && !Util.isEmpty(bean.getAudience_num())) {
                    mActivityId = bean.getId();
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    public void enterLive(final XXRoomInfo roomInfo) {
        // An invalid URL makes this do nothing: no toast, no loading change and no teardown.
        // Otherwise the engine entry result leads either to the private startPlaying or to
        // enterLiveError.
        if (checkPlayUrl(mPlayUrl)) {
            XXLiveEngine.enterLive(mContext, roomInfo, new HgAliPlayerCallback() {
                @Override
                public void onPlayStart() {
                    startPlaying(roomInfo);
                }

                @Override
                public void onError(HgAliPlayerError error) {
                    enterLiveError();
                }
            });
        }
    }

    private void enterLiveError() {
        // Hides the loading overlay and finishes the host activity. The player is not released
        // here.
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    private void startPlaying(final XXRoomInfo roomInfo) {
        // After onDestroy has released the player there is nothing to start, so the entry is
        // treated as failed.
        if (mXXLivePlayer == null) {
            enterLiveError();
            return;
        }

        mXXLivePlayer.onStartPlay(mPlayUrl, new HgAliPlayerCallback() {
            @Override
            public void onPlayStart() {
                // removeAllViews keeps exactly one player view in the container. The message
                // listener is registered only after the overlays exist, because onLiveNewMessage
                // uses the chat view without a null check.
                View playerView = mXXLivePlayer.getPlayerView();
                mView_play.removeAllViews();
                mView_play.addView(playerView);
                addLivingFunctionView();
                XXWSManager.get().setEventListener(mXXIMListener);
            }

            @Override
            public void onError(HgAliPlayerError error) {
                CustomToast.showToast(mContext, " play onError", 0);
                enterLiveError();
            }
        });
    }

    /**
     * 添加视频录播上部控制区
     *
     * @param beanTop
     */
    private void addRecordTopView(boolean isHostNotice, XXContentBean beanTop, XXNoticesBean noticeBean) {
        // The top bar receives its callbacks through this view, which handles object info dialogs
        // and closing the video.
        mRecordTopView = new ModXingXiuLiveRecordTopView(mContext, sign, isHostNotice, beanTop, noticeBean);
        mRecordTopView.setRecordTopViewListener(this);
        mView_live_function.addView(mRecordTopView);
    }

    /**
     * 添加视频直播上部控制区
     */
    private void addLiveTopView() {
        // Host number, host id and room id are all passed as text. This needs mContentLivingBean
        // and its user, which are set only on the live path.
        modXingXiuLiveTopView = new ModXingXiuLiveTopView(mContext, false, String.valueOf(mContentLivingBean.getUser().getZhubo_number()), String.valueOf(mContentLivingBean.getUser().getId()), String.valueOf(mContentLivingBean.getRoom_id()));
        modXingXiuLiveTopView.setInformationListener(this);
        mView_live_function.addView(modXingXiuLiveTopView);
    }

    private void addFavoRightView() {
        modXingXiuLiveFavorView = new ModXingXiuLiveFavorView(mContext);
        mView_live_function.addView(modXingXiuLiveFavorView);
    }

    /**
     * 添加底部操作区
     */
    private void addBottomView(boolean isLive) {
        // Anchored to the bottom with a 12dp margin. Button taps arrive at OnButtonBar.
        mBottomView = new ModXingXiuLiveBottomView(mContext, false, isLive);
        mBottomView.setOnButtonBarListener(this);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(0, 0, 0, Util.dip2px(12));
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomView.setLayoutParams(layoutparams);
        mView_live_function.addView(mBottomView);
    }

    /**
     * 添加视频控制条
     */
    private void addControlView(boolean isRecord) {
        mControlView = new ModXingXiuRecordControlView(mContext);
        // The bar shares the current player. In record mode it is lifted 65dp so it sits above the
        // bottom bar; notice mode has no bottom bar and uses 12dp.
        mControlView.setXXLivePlayer(mXXLivePlayer);
        mControlView.setXXRecordControListener(this);

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isRecord) {
            layoutparams.setMargins(0, 0, 0, Util.dip2px(65));
        } else {
            layoutparams.setMargins(0, 0, 0, Util.dip2px(12));
        }
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mControlView.setLayoutParams(layoutparams);
        mView_live_function.addView(mControlView);
    }

    /**
     * 添加聊天信息区
     */
    private void addChatView(boolean isLive) {
        // The 100dp right margin keeps chat lines away from the right edge. The bottom margin is
        // 55dp in live mode and 100dp in record mode, where the control bar also sits below.
        modXingXiuLiveChatView = new ModXingXiuLiveChatView(mContext, Variable.MOD_XX_USER_ID);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLive) {
            mLayoutParams.setMargins(0, 0, Util.dip2px(100), Util.dip2px(55));
        } else {
            mLayoutParams.setMargins(0, 0, Util.dip2px(100), Util.dip2px(100));
        }
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        modXingXiuLiveChatView.setLayoutParams(mLayoutParams);
        mView_live_function.addView(modXingXiuLiveChatView);
    }

    /**
     * 添加礼物动画
     */
    private void addGiftSendAnimView() {
        // Gift banners are aligned to the bottom but raised 320dp and inset 12dp from the left,
        // which places them above the chat list.
        modXingXiuSendGiftAnimView = new ModXingXiuGiftAnimView(mContext);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutParams.setMargins(Util.dip2px(12), 0, 0, Util.dip2px(320));
        modXingXiuSendGiftAnimView.setLayoutParams(mLayoutParams);
        mView_live_function.addView(modXingXiuSendGiftAnimView);
    }

    private void addChatEditBoxView() {
        // The editor is bottom-aligned. Its visibility is switched by onClick, showChatView and
        // the layout watcher, and sent text comes back through sendMessage.
        modXingXiuChatEditBox = new ModXingXiuChatEditBox(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        modXingXiuChatEditBox.setLayoutParams(layoutParams);
        modXingXiuChatEditBox.setChatMessageSendListener(this);
        mView_live_function.addView(modXingXiuChatEditBox);
    }

    /**
     * 添加 svga 动画播放区
     */
    private void addEffectView() {
        // Added first on both paths. RelativeLayout draws children in the order they are added, so
        // effects appear beneath the other overlays.
        modEffectView = new ModXingXiuEffectSvgaView(mContext);
        mView_live_function.addView(modEffectView);
    }

    private void addNoticeFunctionView(boolean isHostNotice, XXNoticesBean noticeBean) {
        // Notice mode builds only a top bar and a control bar. Chat, bottom bar, editor and
        // effects stay null, so the message and gift helpers must not be used in this mode.
        addRecordTopView(isHostNotice, null, noticeBean);
        addControlView(false);
    }

    private void addRecordFunctionView() {

        // Record overlays in z-order, ending with the keyboard watcher. This path creates both the
        // editor and mBottomView, which the watcher needs together.
        addEffectView();
        addFavoRightView();
        addRecordTopView(false, mContentLivingBean, null);
        addBottomView(false);
        addChatView(false);
        addControlView(true);
        addGiftSendAnimView();
        addChatEditBoxView();
        addKeyboardLayoutWatcher();
    }


    private void addLivingFunctionView() {
        // Live mode has no control bar, so mControlView stays null and onResume takes the live
        // branch without it.
        addEffectView();
        addFavoRightView();
        addBottomView(true);

        addLiveTopView();
        addChatView(true);

        addGiftSendAnimView();
        addChatEditBoxView();
        addKeyboardLayoutWatcher();
    }


    private void addKeyboardLayoutWatcher() {
        // Attached after the overlays exist. showGiftWindow detaches it while the gift popup is
        // open, and the popup's dismiss listener attaches it again.
        mView_root.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutWatcher);
    }
    private void removeKeyboardLayoutWatcher() {
        mView_root.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutWatcher);
    }

    // 检测软键盘显示，隐藏时ui的变化
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Infers the keyboard from how far the visible window frame ends above the root view's
        // bottom.
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mView_root.getWindowVisibleDisplayFrame(r);
            int screenHeight = mView_root.getRootView().getHeight(); // 屏幕高度
            // 计算有软键盘占用的底部高度
            int bottomHeight = screenHeight - r.bottom;
            // The check is skipped when no editor exists, as in notice mode. That also protects
            // the mBottomView calls, which have no null check of their own.
            if (modXingXiuChatEditBox != null) {
                // Example: a root height of 2340 with r.bottom at 1500 gives bottomHeight 840.
                // With Variable.HEIGHT at 2340 the threshold is 585, and 840 > 585 counts as the
                // keyboard being shown.
                keyBoardHeight = Variable.HEIGHT / 4;
                if (bottomHeight > keyBoardHeight) {// 软键盘弹出，观察是否遮挡编辑框，否则在移动view
                    modXingXiuChatEditBox.setVisibility(View.VISIBLE);
                    mBottomView.setVisibility(View.GONE);
                    // The scroll happens once per showChatView. Example: editor top at y 1450,
                    // height 120 and r.bottom 1500 give offsetY 70, so the root scrolls up by 70
                    // pixels to lift the editor above the keyboard.
                    if (shouldAdjustKeyboard) {
                        shouldAdjustKeyboard = !shouldAdjustKeyboard;
                        int[] location = new int[2];
                        modXingXiuChatEditBox.getLocationInWindow(location);
                        int offsetY = location[1] + modXingXiuChatEditBox.getHeight() - r.bottom;
                        mView_root.scrollTo(0, offsetY);
                    }
                } else {// 否则隐藏输入框
                    // Once the keyboard is gone the editor is hidden, the bottom bar comes back
                    // and the scroll is reset to zero.
                    modXingXiuChatEditBox.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.VISIBLE);
                    mView_root.scrollTo(0, 0);
                }

            }

        }
    };

    public void onLiveNewMessage(HGWsMessage msg) {
        // Messages that arrive after the activity has started finishing, or that carry no content,
        // are ignored.
        if (mActivity ==null || mActivity.isFinishing()){
            return;
        }
        if (msg == null || msg.getContent() == null) {
            return;
        }

        // Sender details are copied into a user bean for visitor updates and gift display. An
        // empty user id becomes 0 and empty names or avatars become "". A non-numeric id makes
        // parseInt throw.
        XXUserBean userBean = new XXUserBean();
        HGWsUserInfo groupUserInfo = msg.getContent().getUserInfo();
        if (groupUserInfo != null) {
            userBean.setId(!Util.isEmpty(groupUserInfo.getUserId()) ? Integer.parseInt(groupUserInfo.getUserId()) : 0);
            userBean.setNick_name(!Util.isEmpty(groupUserInfo.getName()) ? groupUserInfo.getName() : "");
            userBean.setAvatar(!Util.isEmpty(groupUserInfo.getPortrait()) ? groupUserInfo.getPortrait() : "");
        }

        HGWsMessageType msgType = msg.getContent().getType();
        // Dispatch is by message type and then, for notifications, by notify type. Text and most
        // notices go straight to the chat list.
        if (msgType == HGWsMessageType.TEXT) {//文本
            modXingXiuLiveChatView.updateMessage(msg);

        } else if (msgType == HGWsMessageType.NOTIFY) {//通知
            // The cast relies on NOTIFY messages carrying an HGWsNotifyMessage.
            HGWsNotifyMessage xxIMNotifyMessage = (HGWsNotifyMessage) msg.getContent();
            if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.LIKE) {// 点赞消息
                if (modXingXiuLiveFavorView != null) {
                    modXingXiuLiveFavorView.addHeart();
                }
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.SCENE_EFFECT) {//特效
                String url = xxIMNotifyMessage.getMessage();
                if (modEffectView != null) {
                    modEffectView.showSceneAnims(url);
                }

            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.ENTER_ROOM) {
                modXingXiuLiveChatView.updateMessage(msg);
                // Enter and leave both update the visitor list on the live top bar. They differ by
                // the extra false argument used for a leave.
                modXingXiuLiveTopView.updateVisitor(userBean, true);
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.ROOM_FOLLOW) {
                modXingXiuLiveChatView.updateMessage(msg);
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.ROOM_PRESENT) {
                modXingXiuLiveChatView.updateMessage(msg);
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.LEAVE_ROOM) {
                modXingXiuLiveChatView.updateMessage(msg);
                modXingXiuLiveTopView.updateVisitor(userBean, true, false);
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.CLOSE_ROOM || xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.LIVE_CLOSE) {// 普通关闭消息
                closeRoom();
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.HOST_PAUSE) {//暂停
                modXingXiuLiveChatView.updateMessage(msg);
                hostLeave();

            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.HOST_RESUME) {//恢复
                modXingXiuLiveChatView.updateMessage(msg);
                hostResume();
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.FORCE_CLOSE) {// 强制关闭
                closeRoom();
            } else if (xxIMNotifyMessage.getNotifyType() == HGWsMessageNotifyType.SEND_GIFT) {//发送礼物
                // Gift notices carry their fields as strings. Id, value and, for combos only, the
                // combo count are parsed to int before the message is treated like a GIFT message.
                HGWsGiftMessage hgwsGiftMessage = new HGWsGiftMessage();
                hgwsGiftMessage.setGiftId(Integer.parseInt(xxIMNotifyMessage.getGoodId()));
                hgwsGiftMessage.setGiftValue(Integer.parseInt(xxIMNotifyMessage.getGoods_value()));
                hgwsGiftMessage.setGift_image(xxIMNotifyMessage.getGoods_image());
                hgwsGiftMessage.setGift_name(xxIMNotifyMessage.getGoods_name());
                hgwsGiftMessage.setIsComb(ConvertUtils.toBoolean(xxIMNotifyMessage.getIs_comb()));
                if (ConvertUtils.toBoolean(xxIMNotifyMessage.getIs_comb())) {
                    hgwsGiftMessage.setCombNum(Integer.parseInt(xxIMNotifyMessage.getComb_num()));
                }
                hgwsGiftMessage.setMessage(xxIMNotifyMessage.getMessage());
                receiveGifMsg(userBean, hgwsGiftMessage);
            }
        } else if (msgType == HGWsMessageType.GIFT) {//礼物
            receiveGifMsg(userBean, (HGWsGiftMessage) msg.getContent());
        }
    }

    /**
     * The viewer's own gifts are skipped because sendGiftData already animated and listed them
     * when they were sent.
     */
    private void receiveGifMsg(XXUserBean userBean, HGWsGiftMessage giftMessage) {
        if (TextUtils.equals("" + userBean.getId(), Variable.MOD_XX_USER_ID)) {
            return;
        }
        // Only gifts found in the local list raise the host's coin total. Example: a total of 500
        // and a message value of 20 give 520, shown on the live top bar.
        XXGiftBean giftBean = XXUtil.getGiftById(mContext, String.valueOf(giftMessage.getGiftId()));// 根据本地所有礼物列表得出礼物的信息
        // >>>>>主播收益更新
        if (giftBean != null) {
            hostUserBean.setReceive_coin(hostUserBean.getReceive_coin() + giftMessage.getGiftValue());
            modXingXiuLiveTopView.tv_living_mycoin.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_fanscontribute), String.valueOf(hostUserBean.getReceive_coin())));
        }
        // <<<<<
        // 本地列表中没有该礼物时，使用消息中的图片和名称
        if (giftBean == null) {
            if (TextUtils.isEmpty(giftMessage.getGift_image())) {
                return;
            }
            giftBean = new XXGiftBean();
            giftBean.setMedium_image(giftMessage.getGift_image());
            giftBean.setName(giftMessage.getGift_name());
        }

        // Non-combo gifts count as 1. The chat line uses the message text as it is.
        int comb_number = giftMessage.isComb() ? giftMessage.getCombNum() : 1;
        modXingXiuSendGiftAnimView.addGift(userBean, giftBean, comb_number, giftMessage.isComb());
        sendGiftMessage(userBean, giftMessage.getMessage(), 1, false);

        // The full-screen effect plays only when the gift bean has a cartoon URL, and the fallback
        // bean built above sets none.
        if (!Util.isEmpty(giftBean.getCartoons_url())) {// svga礼物动画
            if (modEffectView != null) {
                modEffectView.showEffect(giftBean.getCartoons_url());
            }

        }
    }

    /**
     * Clears the paused flag and asks the engine to resume the live stream.
     */
    private void hostResume() {
        setIsHostLeave(false);
        XXLiveEngine.resumeLive();
    }

    /**
     * Only marks the host as away and hides the loading overlay. The player is left as it is.
     */
    private void hostLeave() {
        setIsHostLeave(true);
    }


    // 长连接消息监听
    public HGIMCallback mXXIMListener = new HGIMCallback() {
        // Websocket events. This listener is registered only after live playback starts and the
        // overlays exist.
        @Override
        public void onReceiveMessage(HGWsMessage hgWsMessage) {

            if (hgWsMessage != null) {
                onLiveNewMessage(hgWsMessage);
            }

        }

        @Override
        public void onOpen() {
            // Announces entry to the room first. Then, if the content lookup has already supplied
            // an activity id, it loads the chat history.
            XXWSManager.get().sendEnterRoomNotify();

            if (TextUtils.isEmpty(mActivityId)) {
                return;
            }

            XXApiUtil.getInstance(mContext).getMessageList(mActivityId, new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            // A fresh list is made on every open, so a reconnect does not
                            // duplicate history.
                            mHistoryMessageList = new ArrayList<>();

                            JSONObject jsonObject = new JSONObject(json);
                            // A total of "0" skips parsing, but the empty list is still passed to
                            // the chat view.
                            if (TextUtils.equals(jsonObject.optString("total"), "0")) {// 无历史消息

                            } else {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempObj = jsonArray.getJSONObject(i);

                                    HGWsMessage msg = new HGWsMessage();
                                    JSONObject userObj = tempObj.optJSONObject("user_info");
                                    HGWsUserInfo userInfo = new HGWsUserInfo(userObj.optString("user_id"), userObj.optString("user_name"), userObj.optString("user_avatar"));
                                    // Event "0" becomes a chat text line. Any other event is shown
                                    // as a ROOM_PRESENT notice with the stored message text.
                                    if (TextUtils.equals(tempObj.optString("event"), "0")) {// 文本
                                        HGWsTextMessage hgwsTextMessage = new HGWsTextMessage();
                                        hgwsTextMessage.setContent(tempObj.optString("message"));
                                        hgwsTextMessage.setType(HGWsMessageType.TEXT);
                                        hgwsTextMessage.setChat(true);
                                        hgwsTextMessage.setUserInfo(userInfo);
                                        msg.setContent(hgwsTextMessage);
                                    } else {
                                        HGWsNotifyMessage xxIMNotifyMessage1 = new HGWsNotifyMessage();
                                        xxIMNotifyMessage1.setMessage(tempObj.optString("message"));
                                        xxIMNotifyMessage1.setNotifyType(HGWsMessageNotifyType.ROOM_PRESENT);
                                        xxIMNotifyMessage1.setType(HGWsMessageType.NOTIFY);
                                        xxIMNotifyMessage1.setUserInfo(userInfo);

                                        msg.setContent(xxIMNotifyMessage1);
                                    }
                                    mHistoryMessageList.add(msg);
                                }
                            }
                            modXingXiuLiveChatView.updateHistoryMessage(mHistoryMessageList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });

        }

        @Override
        public void onClosing(int code, String reason) {

        }

        @Override
        public void onClosed(int code, String reason) {

        }

        @Override
        public void onFailure(String reason) {

        }

        @Override
        public void onReconnect() {

        }
    };


    /**
     * Prefixes a relative path with the client API base.
     */
    protected String getPlayUrl(String url) {
        return ModXingXiuApi.API_CLIENT + url;
    }

    @Override
    public void showObjectInfoDialog(boolean isHost, final XXUserBean mUserBean) {
        // The dialog is shown before its listener is set. Report, follow and home page actions
        // come back through that listener.
        XXObjectInformationDialog mDialog = new XXObjectInformationDialog(mContext);
        mDialog.setInfoIsHost(isHost);
        mDialog.setData(mUserBean);
        mDialog.show();
        mDialog.setOnObjectInfoDialogListener(new XXObjectInformationDialog.OnObjectInfoDialogListener() {
            @Override
            public void onReport(XXUserBean mUserBean) {
                // The report popup is created once on first use and reused, with this view
                // handling the selection.
                if (mSelectReportPopupWindow == null) {
                    mSelectReportPopupWindow = new ModXXSelectReportPopupWindow(mContext);
                    mSelectReportPopupWindow.setOnSelectedListener(ModXingXiuPlayVideoView.this);
                }
                mSelectReportPopupWindow.showPopupWindow(root_view);
            }

            @Override
            public void onFollowResult(boolean result) {
                // Only one top bar exists per mode, so the follow state goes to the live bar first
                // and otherwise to the record bar.
                if (modXingXiuLiveTopView != null) {
                    modXingXiuLiveTopView.updateFollowState(result);
                } else if (mRecordTopView != null) {
                    mRecordTopView.updateFollowState(result);
                }
            }

            @Override
            public void onHomePageClick(XXUserBean mUserBean) {
                // The user is passed to the anchor home screen under the key "userinfo".
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", mUserBean);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
            }
        });
    }

    public void closeRoom() {
        // Opens the close screen with the content bean and then tears this view down. onDestroy
        // also finishes the current activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("colse_content", mContentLivingBean);
        Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLiveClose", null, bundle);
        onDestroy();
    }

    @Override
    public void closeVideo() {
        onDestroy();
    }

    @Override
    public void OnButtonBar(int flag) {
        // Flag 3 and any unknown flag do nothing.
        switch (flag) {
            case 0:// 输入文字
                showChatView();
                break;
            case 1:// 分享
                showShareWindow();
                break;
            case 2:// 礼物
                showGiftWindow();
                break;
            case 3:

                break;
            case 4:// 隐藏屏幕
                inVisibilityScreen();
                break;
            case 5:// 显示屏幕
                visibilityScreen();
                break;
            case 6:// 退出
                onDestroy();
                break;
        }

    }

    /**
     * One-shot flag. showChatView sets it, and the layout watcher clears it after its single
     * scroll adjustment.
     */
    private boolean shouldAdjustKeyboard = false;

    private void showChatView() {
        // The bottom bar is hidden and the editor shown before the keyboard opens. Focus is
        // requested 400 ms later, after the keyboard has had time to appear, and the watcher then
        // handles the scroll.
        shouldAdjustKeyboard = true;
        mBottomView.setVisibility(View.GONE);
        if (modXingXiuChatEditBox != null) {
            modXingXiuChatEditBox.setVisibility(View.VISIBLE);
        }
        XXUtil.showViewSoftkeyborad(mActivity);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (modXingXiuChatEditBox != null) {
                    modXingXiuChatEditBox.requestEditFocus();
                }
            }
        }, 400);
    }

    private void showShareWindow() {
        // Bundle keys title, text, url and imageUrl feed the share screen. The cover comes from
        // the content bean, which must be set.
        String street = getShareUrl();
        Bundle bundle = new Bundle();
        bundle.putString("title", getShareTitle());
        bundle.putString("text", getShareContent());
        bundle.putString("url", street);
        bundle.putString("imageUrl", mContentLivingBean.getCover());
        Go2Util.goToXXShare(mContext, sign, bundle);
    }

    public void showGiftWindow() {
        // The popup is rebuilt when the gift list cached in preferences differs from the response
        // it was built from. The currency type is captured at that moment and reused by its send
        // handler.
        String oldData = XXUtil.getDataFromSp(mContext, "gift_list");
        boolean isNeedCreateGiftWinow = (mGiftWindow != null && !TextUtils.equals(mGiftWindow.getLastDBResponse(), oldData));
        if (mGiftWindow == null || isNeedCreateGiftWinow) {
            currencyType = XXUtil.getCurrenyType(mContext, null);
            mGiftWindow = new ModXingXiuGiftWindow(mContext);
            mGiftWindow.setOnSendGiftListener(new OnSendGiftListener() {
                @Override
                public void onSendGift(final XXGiftBean gift, final int num) {
                    // An empty balance counts as 0. Example: with a balance of "300" and a gift
                    // value of 50, sending 3 costs 150 and goes ahead, while sending 7 costs 350
                    // and opens the no-money dialog.
                    int totalMoney = !Util.isEmpty(XXUtil.getCurrenyByType(currencyType)) ? Integer.parseInt(XXUtil.getCurrenyByType(currencyType)) : 0;
                    final int sendMoney = gift.getValue() * num;
                    if (totalMoney < sendMoney) {
                        XXSendGiftNoMoneyDialog mDialog = XXUtil.getXXSendGiftNoMoneyDialog(mContext);
                        if (mDialog != null) {
                            mDialog.show();
                        }

                        return;
                    }

                    // If this viewer's banner for the same gift is still running, its combo count
                    // is carried into the request. Otherwise the gift is sent as a single,
                    // non-combo gift.
                    if (modXingXiuSendGiftAnimView.isCombo(ConvertUtils.toInt(Variable.MOD_XX_USER_ID), gift.getId())) {
                        int comboNums = modXingXiuSendGiftAnimView.getComboNum(ConvertUtils.toInt(Variable.MOD_XX_USER_ID), gift.getId());
                        sendGiftData(gift, num, sendMoney, true, comboNums);
                    } else {
                        sendGiftData(gift, num, sendMoney, false, 1);
                    }
                }
            });

            // Dismissing the popup restores the bars hidden below, re-attaches the keyboard
            // watcher and refreshes the gift list.
            mGiftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Util.setVisibility(mBottomView, View.VISIBLE);
                    Util.setVisibility(modXingXiuLiveChatView, View.VISIBLE);
                    if (mControlView != null) {
                        Util.setVisibility(mControlView, View.VISIBLE);
                    }

                    addKeyboardLayoutWatcher();
                    XXUtil.getAllGift(mContext, null);
                }
            });
        }
        // The watcher is detached while the popup is open. Otherwise its no-keyboard branch would
        // set the bottom bar back to visible right after it is hidden below.
        removeKeyboardLayoutWatcher();
        mGiftWindow.show(root_view);

        Util.setVisibility(mBottomView, View.GONE);
        Util.setVisibility(modXingXiuLiveChatView, View.GONE);
        if (mControlView != null) {
            Util.setVisibility(mControlView, View.GONE);
        }
    }

    /**
     * The request targets the room in live mode and the content in record mode. Every value except
     * amount and is_comb is sent as a string.
     */
    private void sendGiftData(final XXGiftBean gift, final int num, final int money, final boolean ISCOMB, final int COMBNUM) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (mIsLivePlay) {
            params.put("room_id", roomId);
        } else {
            params.put("content_id", mContentLivingBean.getId());
        }
        params.put("gift_id", String.valueOf(gift.getId()));
        params.put("amount", num);
        params.put("is_comb", ISCOMB);
        params.put("comb_num", String.valueOf(COMBNUM));
        XXApiUtil.getInstance(mContext).sendGift(hostUserBean.getId(), params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // The local balance is reduced by the full cost only when a balance for this
                // currency exists. The host's coin total then grows by value times count.
                if (!Util.isEmpty(XXUtil.getCurrenyByType(currencyType))) {
                    XXUtil.updateCostByType(currencyType, money);
                }
                //>>>>>>>>>>>>>>>>>> 主播收益更新
                hostUserBean.setReceive_coin(hostUserBean.getReceive_coin() + gift.getValue() * num);
                // Each mode writes the total to the earnings label of its own top bar.
                if (mIsLivePlay) {
                    modXingXiuLiveTopView.tv_living_mycoin.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_fanscontribute), String.valueOf(hostUserBean.getReceive_coin())));
                } else {
                    mRecordTopView.tv_live_earnings.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_earnings_new), Variable.MOD_XX_CURRENCY_NAME, String.valueOf(hostUserBean.getReceive_coin())));
                }
                //<<<<<<<<<<<<<<<<<<<<
                XXUserBean mBean = new XXUserBean();
                // The current viewer is rebuilt as the sender for the banner. This needs a numeric
                // Variable.MOD_XX_USER_ID.
                mBean.setId(Integer.parseInt(Variable.MOD_XX_USER_ID));
                mBean.setNick_name(Variable.MOD_XX_USER_NAME);
                mBean.setAvatar(Variable.MOD_XX_USER_AVATAR);
                modXingXiuSendGiftAnimView.addGift(mBean, gift, COMBNUM, ISCOMB);

                // The popup balance is refreshed after the local deduction above.
                mGiftWindow.updateBalance();

                String content = Variable.MOD_XX_USER_NAME + ":赠送了一个" + gift.getName();
                boolean sendMsgResult = XXWSManager.get().sendGIftMsgNotify(content, gift.getMedium_image(), "" + gift.getId(), "", "", "", "", "", "", "" + gift.getValue(), gift.getName(), ISCOMB ? "1" : "0", "" + COMBNUM, gift.getMedium_image());
                // The chat line, the effect and the server-side message log (type "1") follow only
                // if the socket reports that the gift notice was sent. The log uses mActivityId
                // even when it is empty.
                if (sendMsgResult) {
                    sendGiftMessage(mBean, gift.getName(), num, true);
                    if (!Util.isEmpty(gift.getCartoons_url())) {
                        if (modEffectView != null) {
                            modEffectView.showEffect(gift.getCartoons_url());
                        }
                    }
                    XXApiUtil.getInstance(mContext).CreateMessages("" + mBean.getId(), mBean.getNick_name(), mBean.getAvatar(), content, "1", mActivityId, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onError(String e) {

                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // A failed request only shows the server's error text. The balance and the
                // counters are left unchanged.
                CustomToast.showToast(mContext, error, 0);
            }
        });
    }


    /**
     * 向适配器中添加一条礼物赠送消息
     *
     * @param userBean
     * @param nums
     */
    public void sendGiftMessage(XXUserBean userBean, String name, int nums, boolean isMine) {
        // The viewer's own gifts are formatted as "name:" plus the gift template. For gifts from
        // others, the name argument is used as the whole message. The nums argument is not used in
        // the text.
        HGWsMessage ims = new HGWsMessage();

        HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
        notifyMessage.setNotifyType(HGWsMessageNotifyType.ROOM_PRESENT);
        if (isMine) {
            notifyMessage.setMessage(Variable.MOD_XX_USER_NAME + ":" + mContext.getString(R.string.xx_live_gift_text, name));
        } else {
            notifyMessage.setMessage(name);
        }
        notifyMessage.setUserInfo(new HGWsUserInfo(String.valueOf(userBean.getId()), userBean.getNick_name(), userBean.getAvatar()));
        ims.setContent(notifyMessage);

        modXingXiuLiveChatView.updateMessage(ims);
    }

    /**
     * Hides the informational overlays. The bottom bar stays visible so that its show-screen
     * button can restore them.
     */
    private void inVisibilityScreen() {
        if (modXingXiuLiveTopView != null) {
            modXingXiuLiveTopView.setVisibility(View.GONE);
        }
        if (mRecordTopView != null) {
            mRecordTopView.setVisibility(View.GONE);
        }
        if (mControlView != null) {
            mControlView.setVisibility(View.GONE);
        }
        if (modXingXiuLiveFavorView != null) {
            modXingXiuLiveFavorView.setVisibility(View.GONE);
        }
        if (modXingXiuLiveChatView != null) {
            modXingXiuLiveChatView.setVisibility(View.GONE);
        }
        if (modXingXiuSendGiftAnimView != null) {
            modXingXiuSendGiftAnimView.setVisibility(View.GONE);
        }
    }

    private void visibilityScreen() {
        if (modXingXiuLiveTopView != null) {
            modXingXiuLiveTopView.setVisibility(View.VISIBLE);
        }
        if (mRecordTopView != null) {
            mRecordTopView.setVisibility(View.VISIBLE);
        }
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
        }
        if (modXingXiuLiveFavorView != null) {
            modXingXiuLiveFavorView.setVisibility(View.VISIBLE);
        }
        if (modXingXiuLiveChatView != null) {
            modXingXiuLiveChatView.setVisibility(View.VISIBLE);
        }

        if (modXingXiuSendGiftAnimView != null) {
            modXingXiuSendGiftAnimView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void sendMessage(String message) {
        // Empty text is ignored. The message is sent through the socket as a chat text from the
        // current viewer.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        boolean sendMsgResult;
        HGWsMessage ims = new HGWsMessage();
        HGWsTextMessage textMessage = new HGWsTextMessage();

        textMessage.setContent(message);
        textMessage.setChat(true);
        HGWsUserInfo userInfo = new HGWsUserInfo(Variable.MOD_XX_USER_ID, Variable.MOD_XX_USER_NAME, Variable.MOD_XX_USER_AVATAR);
        textMessage.setUserInfo(userInfo);
        ims.setContent(textMessage);
        // 调用发送接口
        sendMsgResult = XXWSManager.get().sendGroupMessage(ims);

        // Only record mode adds the viewer's own line to the chat list here.
        if (!mIsLivePlay) {
            modXingXiuLiveChatView.updateMessage(ims);
        }

        // In live mode, a successful send with a known activity id is also logged on the server as
        // type "0".
        if (sendMsgResult && mIsLivePlay && !TextUtils.isEmpty(mActivityId)) {// 录播不调用这个消息
            XXApiUtil.getInstance(mContext).CreateMessages("" + userInfo.getUserId(), userInfo.getName(), userInfo.getPortrait(), message, "0", mActivityId, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(String e) {

                }
            });
        }

    }


    @Override
    public void OnReportSelected(View view, final int postion, final String text) {
        // Positions 1 to 6 all just dismiss the popup. Any other position leaves it open.
        switch (postion) {
            case 1:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 2:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 3:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 4:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 5:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 6:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
        }
    }

    private String getShareTitle() {
        return mContentLivingBean.getTitle();
    }

    private String getShareContent() {
        // Live sharing puts the host's nickname into the share template, while recorded sharing
        // uses a fixed text.
        return mIsLivePlay ? mContext.getString(R.string.live_share_content, mContentLivingBean.getUser().getNick_name()) : ResourceUtils.getString(mContext, R.string.record_live_share_content);
    }

    private String getShareUrl() {
        // Example: live room 88 gives SHOW_LIVE + "88?appid=" + key + "&push_md5=" + the push
        // hash. A recording uses SHOW_VIDEO + content id + "?appid=" + key.
        return mIsLivePlay ? (ModXingXiuApi.SHOW_LIVE + mContentLivingBean.getRoom_id() + "?appid=" + Variable.API_KEY + "&push_md5=" + mContentLivingBean.getPush_md5()) : ModXingXiuApi.SHOW_VIDEO + mContentLivingBean.getId() + "?appid=" + Variable.API_KEY;
    }


    @Override
    public void recordContro() {
        // While playing, changePlayStatus decides the new state: true sets the tag to true with
        // the play icon. After completion, a tap resets the button and the seek bar to 0 and
        // starts mPlayUrl again if it is set. This assumes mControlView exists.
        if (!playIsEnd) {
            if (mControlView.changePlayStatus()) {
                mControlView.tv_control.setTag(true);
                mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_play);
            } else {
                mControlView.tv_control.setTag(false);
                mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_pause);
            }
        } else {
            playIsEnd = false;
            mControlView.tv_control.setTag(true);
            mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_play);
            mControlView.sb_control.setProgress(0);
            if (!Util.isEmpty(mPlayUrl)) {
                startPlay();
            }

        }
    }

    /**
     * 更新礼物面板余额
     */
    public void updateGiftBalance() {
        // Refreshes the balance only if the gift popup has been created.
        if (mGiftWindow != null) {
            mGiftWindow.updateBalance();
        }
    }

    //设置在线人数
    public void setAudienceCount(String audience_num) {
        // The count appears only in record and notice modes, which have a record top bar; in live
        // mode this call does nothing.
        if (mRecordTopView != null) {
            mRecordTopView.setAudienceCount(audience_num);
        }
    }
}
