/*
 * Shows the detail page of one live topic: a header with the topic's title, source, date, brief
 * and optional cover picture, above a paged list of posts loaded from the "tuwenol_thread" API for
 * topic id_2. A bottom button opens either a report page or a comment page. A second button
 * follows or unfollows the topic. The list adapter plays audio clips by sending STATE_* messages
 * to record_handler, which drives the single MediaPlayer kept here. It plays inline videos through
 * imgListener, which builds an IListVideoPlayer. setSpotBean must only be called after
 * onCreateView, because setData2View uses the adapter and header views built there.
 */
package com.zenbefen.android.factory.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.ModSpotDefaultDetailAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.list.BaseListVideoPlayer;
import com.zenbefen.android.factory.list.IListVideoPlayer;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that takes its module config, topic id, sort flag and the host's video player through
 * the four-argument constructor.
 */
public class Spot2LiveFragment extends BaseFragment implements DataLoadListener {
    /**
     * Leaves module_data, id_2 and mVideoViewLayout null and contenSortType false, so later
     * requests would carry "topic_id=null" and "&order_by=asc".
     */
    public Spot2LiveFragment() {
    }

    /**
     * 0 开始播放 1 播放中 2 暂停 3 停止
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    /**
     * Used as Message.what values for record_handler; the adapter receives the same handler, so
     * these numbers form the contract between them.
     */
    public static final int STATE_STOP = 3;

    /**
     * Comma-split labels from config: index 0 labels the button when reporting is allowed, index 1
     * when only commenting is.
     */
    private String[] spotButtonPlaceholder;
    /**
     * Read in getModuleData and unboxed in assignViews, so getModuleData has to run first.
     */
    private Boolean isHideReportButton;
    /**
     * Stays null until setSpotBean; the button handler and setData2View return early while it is
     * null.
     */
    private SpotBean spotBean;
    /**
     * True only when the topic's tuwenol_manage is "1"; passed to the adapter on every data load.
     */
    private boolean isManage;
    /**
     * Header tab strip, hidden by onLoadMore whenever the adapter ends up empty.
     */
    private RelativeLayout spot2_detail_live_tab_view;
    private ListViewLayout listView;
    private TextView spot2_detail_live_source;
    private TextView spot2_detail_live_time;
    private TextView spot2_detail_theme;
    private TextView spot2_detail_content_tv;
    private TextView spot2_live_btn;
    private ImageView spot2_live_favor;
    private Spot2LiveReceiver receiver;
    private LinearLayout spot2_detail_img_layout;
    /**
     * Stays true unless config sets tuwenol_should_report to exactly "0"; it picks both the button
     * label and the page the button opens.
     */
    private boolean spotShouldReport = true;
    /**
     * When non-empty, replaces the topic's username in the header source field.
     */
    private String defaultShowName = "";
    private ModSpotDefaultDetailAdapter adapter;
    /**
     * Click handler for video items in the adapter. Only one inline video may exist, so it
     * destroys the previous list player and pauses the host player first. It then builds a new
     * player sized to the clicked view, wires up its scroll and header-reset listeners, and starts
     * playback from the ListVideoBean in the view's tag.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            // Destroying first means a second video click replaces the running player instead of
            // stacking a new one on top of it.
            Spot2LiveFragment.this.destoryListVideoPlayer();
            if (null != mVideoViewLayout && mVideoViewLayout.isPlaying()) {
                mVideoViewLayout.onPause();
            }
            listVideoPlayer = new BaseListVideoPlayer();
            // The floating player takes the clicked thumbnail's measured size, so the view must
            // already be laid out when it is clicked.
            listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
            listVideoPlayer.setParent(spot2_video_root);
            listVideoPlayer.setFragmentParent(null, null);
            // Stored so the list's scroll listener in setListener can forward scroll events to
            // this player.
            listScrollListener = listVideoPlayer.getScrollListener();
            listView.setResetListHeaderListener(listVideoPlayer.getResetHeaderListener());
            // The adapter must tag the clicked view with a ListVideoBean; any other tag throws
            // ClassCastException here.
            ListVideoBean video = (ListVideoBean) v.getTag();

            //设置video数据
            listVideoPlayer.setPlayInfo(video, sign);
            listVideoPlayer.startMoveFloatContainer(v, true);
        }
    };

    /**
     * When false, requests append "&order_by=asc". A "freshList" event can change it.
     */
    private boolean contenSortType;

    /**
     * Set only when a list player is created; the scroll forwarding below also requires
     * listVideoPlayer to be non-null.
     */
    private BaseListVideoPlayer.IListScrollListener listScrollListener;
    private IListVideoPlayer listVideoPlayer;
    private FrameLayout spot2_video_root;
    /**
     * Topic id sent in every list, follow-check, follow and comment request.
     */
    private String id_2;

    public static final int SORT_REFRESH = 4;
    /**
     * Host page's player, paused when an inline list video starts.
     */
    private VideoPlayerBase mVideoViewLayout;

    public Spot2LiveFragment(Map<String, String> data, String id, boolean contenSortType, VideoPlayerBase videoPlayerBase) {
        this.module_data = data;
        this.id_2 = id;
        this.contenSortType = contenSortType;
        this.mVideoViewLayout = videoPlayerBase;
    }

    /**
     * Also triggers a refresh load and header rebuild, so it needs the adapter and header views
     * from onCreateView.
     */
    public void setSpotBean(SpotBean spotBean) {
        this.spotBean = spotBean;
        setData2View();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Returns the view built in onCreateView rather than inflating a new one.
        return mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is built once and reused. The guard also keeps the receiver, event bus
        // and login registrations from happening twice.
        if (mContentView == null) {
            // Must run before assignViews, which reads spotShouldReport, spotButtonPlaceholder and
            // isHideReportButton.
            getModuleData();
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot2_live_layout, null);
            assignViews();
            // Needs listView from assignViews, because the header is attached to it.
            initHeaderView();
            setListener();
            registerBroadCast();
            EventUtil.getInstance().register(this);
            LoginUtil.getInstance(mContext).register(this);
        }
        // A reused view may still sit in its old container; adding a view that already has a
        // parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Default "1" keeps reporting on when the attribute is absent.
        String spotShouldReport = ConfigureUtils.getMultiValue(module_data, "attrs/tuwenol_should_report", "1");
        if (TextUtils.equals(spotShouldReport, "0")) {
            this.spotShouldReport = false;
        }
        // For example, a value of "A,B" yields ["A","B"]. A value without a comma yields one
        // label, so the comment case falls back to the string resource.
        spotButtonPlaceholder = ConfigureUtils.getMultiValue(module_data, "attrs/spotButtonPlaceholder", "我要报道,我要评论").split(",");
        isHideReportButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHideReportButton", ""));
        defaultShowName = ConfigureUtils.getMultiValue(module_data, "attrs/spot_detail_show_name", "");
    }

    private void registerBroadCast() {
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("Spot_Scene_Updata");
            receiver = new Spot2LiveReceiver();
            // Local-only broadcast; the matching unregister happens in onDestroy.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    receiver, filter);
        }
    }

    private void assignViews() {
        spot2_video_root = mContentView.findViewById(R.id.spot2_video_root);
        listView = (ListViewLayout) mContentView.findViewById(R.id.listView);
        listView.setListLoadCall(this);
        listView.setBackgroundColor(Color.WHITE);
        listView.setEmptyText(Util.getString(R.string.no_data));
        listView.setEmptyTextColor("#999999");
        // Passing record_handler lets the adapter's audio rows control this fragment's MediaPlayer
        // through STATE_* messages.
        adapter = new ModSpotDefaultDetailAdapter(record_handler, mContext, module_data, api_data, sign);
        adapter.setVideoPlayListener(imgListener);
        listView.setAdapter(adapter);

        spot2_live_btn = (TextView) mContentView.findViewById(R.id.spot2_live_btn);
        spot2_live_favor = (ImageView) mContentView.findViewById(R.id.spot2_live_favor);
        // Example: config "Report,Comment" with reporting off shows "Comment". With only "Report"
        // configured and reporting off, length 1 fails the check and the comment hint resource is
        // used.
        if (spotShouldReport) {//可以报道
            if (spotButtonPlaceholder != null && spotButtonPlaceholder.length > 0) {
                spot2_live_btn.setText(spotButtonPlaceholder[0]);
            } else {
                spot2_live_btn.setText(getString(R.string.spot_report_hint));
            }
        } else {
            if (spotButtonPlaceholder != null && spotButtonPlaceholder.length > 1) {
                spot2_live_btn.setText(spotButtonPlaceholder[1]);
            } else {
                spot2_live_btn.setText(getString(R.string.spot_comment_hint));
            }
        }

        // INVISIBLE rather than GONE keeps the button's space in the bar.
        spot2_live_btn.setVisibility(isHideReportButton ? View.INVISIBLE : View.VISIBLE);
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.spot2_detail_live_header, null);
        spot2_detail_live_source = (TextView) headerView.findViewById(R.id.spot2_detail_live_source);
        spot2_detail_live_time = (TextView) headerView.findViewById(R.id.spot2_detail_live_time);
        spot2_detail_content_tv = (TextView) headerView.findViewById(R.id.spot2_detail_content_tv);
        spot2_detail_theme = (TextView) headerView.findViewById(R.id.spot2_detail_theme);
        spot2_detail_img_layout = (LinearLayout) headerView.findViewById(R.id.spot2_detail_img_layout);
        spot2_detail_live_tab_view = (RelativeLayout) headerView.findViewById(R.id.spot2_detail_live_tab_view);
        listView.setHeaderView(headerView);
    }

    private void setListener() {
        spot2_live_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Nothing is sent until setSpotBean has supplied the topic.
                if (spotBean == null) {
                    return;
                }
                // No token means not logged in: show a toast, then open login after 500 ms so the
                // toast is seen first.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }, 500);
                    return;
                }

                // The report page gets the topic id, its title twice and the topic prefix. The
                // comment page instead gets the topic id, the thread id and sendComment=true.
                if (spotShouldReport) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", spotBean.getId());
                    bundle.putString("title", spotBean.getTitle());
                    bundle.putString("t_title", spotBean.getTitle());
                    bundle.putString("prefx", spotBean.getTopic_prefix());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "SpotReport", null), "", "", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", id_2);
                    bundle.putString("thread_id", spotBean.getId());
                    bundle.putBoolean("sendComment", true);
                    bundle.putString("title", spotBean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCreateComment", null), "", "", bundle);
                }
            }
        });

        // Follow toggle: op "ignore" unfollows when currently followed, "focus" follows otherwise.
        // The login gate works the same as for the report button.
        spot2_live_favor.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The login callback is empty, so the follow action is not retried
                            // after login.
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                                @Override
                                public void onLoginSuccess(Context mContext) {

                                }
                            });
                        }
                    }, 500);
                    return;
                }
                if (isFroWard) {
                    forWard("ignore");
                } else {
                    forWard("focus");
                }
            }

        });

        // Scroll events reach the video player's listener only while an inline player exists, so
        // it can react when its row scrolls.
        listView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (null != listVideoPlayer && null != listScrollListener) {
                    listScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null != listVideoPlayer && null != listScrollListener) {
                    listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * Safe to call repeatedly: it returns at once when there is no player, and nulls the field
     * after destroying.
     */
    private void destoryListVideoPlayer() {
        if (listVideoPlayer == null) {
            return;
        }
        listVideoPlayer.onDestroy();
        listVideoPlayer = null;
    }

    /**
     * Refreshes the list, rebuilds the cover image (or hides its container), and fills title,
     * source, date and brief.
     */
    private void setData2View() {
        if (spotBean == null)
            return;
        adapter.setSpotBean(spotBean);
        // Must be set before onLoadMore, which passes isManage to the adapter.
        isManage = "1".equals(spotBean.getTuwenol_manage());
        onLoadMore(listView, true);
        if (spotBean.getIndexPic() != null) {
            int imagePadding = Util.toDip(26);
            // Image width is screen width minus 26dp of padding.
            int mWindth = Variable.WIDTH - imagePadding;
            int picWidth = this.spotBean.getIndexPic().getWidth();
            int picHeight = this.spotBean.getIndexPic().getHeight();
            int mHeight;
            if (picWidth > 0 && picHeight > 0) {
                // Keeps the picture's aspect ratio, e.g. width 700 and a 1000x500 picture gives
                // 700*500/1000 = 350. With unknown size, 700*0.6 = 420.
                mHeight = mWindth * picHeight / picWidth;
            } else {
                mHeight = (int) (mWindth * 0.6);
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    mWindth, mHeight);
            param.setMargins(0, Util.toDip(0), 0, 0);
            ImageView img = new ImageView(mContext);
            img.setBackgroundColor(Color.parseColor("#eeeeee"));
            param.gravity = Gravity.CENTER;
            img.setLayoutParams(param);

            ImageLoaderUtil.loadingImg(mContext, img,
                    ImageLoaderUtil.setImageLoadMap(spotBean.getIndexPic().getUrl(),
                            ImageLoaderUtil.loading_400, mWindth, mHeight,
                            picWidth, picHeight), null);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", spotBean.getIndexPic().url);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
            // Clears any earlier image so repeated setSpotBean calls don't stack pictures.
            if (spot2_detail_img_layout.getChildCount() > 0) {
                spot2_detail_img_layout.removeAllViews();
            }
            spot2_detail_img_layout.addView(img);
            spot2_detail_img_layout.setVisibility(View.VISIBLE);
        } else {
            spot2_detail_img_layout.setVisibility(View.GONE);
        }

        Util.setText(spot2_detail_theme, spotBean.getTitle());
        if (!TextUtils.isEmpty(defaultShowName)) {
            Util.setText(spot2_detail_live_source, defaultShowName);
        } else {
            Util.setText(spot2_detail_live_source, spotBean.getUsername());
        }

        String time = "";
        try {
            if (!TextUtils.isEmpty(spotBean.getCreate_time())) {
                // create_time is read as seconds and multiplied by 1000 for milliseconds.
                // Non-numeric input leaves the date blank.
                time = DataConvertUtil.timestampToString(Long.parseLong(spotBean.getCreate_time()) * 1000, "yyyy/MM/dd");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Util.setText(spot2_detail_live_time, time);

        Util.setText(spot2_detail_content_tv, spotBean.getBrief());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any audio clip is stopped on return. The follow state is only checked when a user id
        // exists.
        if (player != null)
            player.stop();
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID))
            checkForWard();
    }

    @Override
    public void onDestroy() {
        // Releases what onCreateView registered: the local receiver, the event bus and the login
        // listener.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (null != receiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                    receiver);
            receiver = null;
        }
        EventUtil.getInstance().unregister(this);
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses audio through the handler, the same path the adapter uses, and resets the
        // adapter's play indicators.
        if (record_handler != null) {
            record_handler.sendEmptyMessage(STATE_PAUSE);
            if (adapter != null) {
                adapter.resetState();
            }
        }

        // Inline video does not survive the fragment pausing.
        destoryListVideoPlayer();
    }

    /**
     * Created at field init, so it binds to the creating thread's Looper. Messages carry the audio
     * path in obj and the row position in arg1.
     */
    private Handler record_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String path;
            int positon;
            switch (msg.what) {
                case STATE_PLAY:
                    // obj is turned into text; a null obj becomes "null", which passes
                    // playRecord's empty check.
                    path = msg.obj + "";
                    positon = msg.arg1;
                    try {
                        playRecord(path, positon);
                        // Exceptions are swallowed, so on failure play keeps its previous value.
                        play = "play";
                    } catch (Exception e) {

                    }
                    break;
                case STATE_PLAYING:
                    // Resumes an existing player; with none, it starts fresh from the message's
                    // path, as STATE_PLAY does.
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        path = msg.obj + "";
                        positon = msg.arg1;
                        try {
                            playRecord(path, positon);
                            play = "play";
                        } catch (Exception e) {
                        }
                    }
                    break;
                case STATE_PAUSE:
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                case STATE_STOP:
                    // Stop is pause plus rewind, so the same player can restart from the
                    // beginning.
                    if (player != null) {
                        player.pause();
                        player.seekTo(0);
                        play = "pause";
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * At most one player exists; playRecord releases the old one before creating another, and
     * onDestroy stops and drops it.
     */
    private MediaPlayer player = null;
    private String play;
    /**
     * Follow state: set by checkForWard, flipped by forWard on success, and read by the follow
     * button to choose the op.
     */
    private boolean isFroWard = false;

    /**
     * 播放音频文件
     */
    private void playRecord(final String path, final int positon)
            throws Exception {
        // An empty path leaves the current player untouched.
        if (TextUtils.isEmpty(path))
            return;
        // Releasing the previous player first keeps to one active MediaPlayer.
        if (player != null) {
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        player.reset();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            // Prepares synchronously. Errors are only printed, so the listeners below are still
            // attached.
            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only the current player may start, so a callback from an earlier, replaced
                // instance is ignored.
                if (mp == player) {
                    player.start();
                }
            }
        });

        //监听是否播放完成
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (adapter != null) {
                    // Tells the adapter which row finished so it can reset that row's play state.
                    adapter.setPlayState(positon);
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            destoryListVideoPlayer();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        String temp = "";
        if (!isRefresh) {
            // Offset is the rows already shown, e.g. 20 rows gives "&offset=20".
            temp = "&offset=" + adapter.getCount();
        } else {//刷新时销毁当前播放器
            // Refresh rebuilds the rows, so any inline player bound to the old rows is destroyed.
            destoryListVideoPlayer();
        }
        if (!contenSortType) {
            temp += "&order_by=asc";
        }
        // Example: base URL + "&topic_id=7&offset=20&order_by=asc". The whole string is also the
        // cache key.
        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_thread")
                + "&topic_id=" + id_2 + temp;

        // Only a refresh into an empty list reads the cache, so cached rows show at once while the
        // network request runs.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean tempBean = (DBListBean) Util.find(fdb, DBListBean.class,
                    url);
            if (tempBean != null) {
                try {
                    ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(tempBean.getData());
                    if (list != null && list.size() != 0) {
                        adapter.clearData();
                        // 60dp converted to pixels with the screen density.
                        xListLayout.showRefreshProgress((int) (Variable.DESITY * 60));
                        xListLayout.setRefreshTime(tempBean.getSave_time());
                        adapter.setData(isManage, id_2, 0);
                        adapter.appendData(list);
                        xListLayout.showData(false);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                try {
                    // On invalid data a refresh empties the list, while paging shows "no more
                    // data" and turns paging off.
                    if (!ValidateHelper.isValidData(mActivity, json)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            xListLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Only refresh responses are cached, under the same URL key the cache
                        // lookup above uses.
                        Util.save(fdb, DBListBean.class, json, url);
                    }

                    ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(json);
                    if (list == null || list.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.setData(isManage, id_2, 0);
                        adapter.appendData(list);

                    }
                    // Paging stays on only if this page had at least 5 items, e.g. 4 items turns
                    // it off.
                    xListLayout.setPullLoadEnable(list.size() >= 5);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after the early return or an exception, so the tab strip and list
                    // state always follow the adapter's final count.
                    if (adapter.getCount() == 0) {
                        Util.setVisibility(spot2_detail_live_tab_view, View.GONE);
                        xListLayout.showData(true);
                    } else {
                        Util.setVisibility(spot2_detail_live_tab_view, View.VISIBLE);
                        xListLayout.showData(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                // A network failure shows the list's failure view and leaves current rows in
                // place.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, errorString);
            }
        });
    }


    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (null != eventBean && TextUtils.equals(eventBean.action, "freshList")) {
            // The event object must be a Boolean; anything else throws ClassCastException.
            contenSortType = (Boolean) eventBean.object;
            onLoadMore(listView, true);
        }
    }

    private class Spot2LiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "success" upload_state triggers a refresh; other states are ignored.
            if (intent.getAction().equals("Spot_Scene_Updata")) {// 加载新数据
                String state = intent.getStringExtra("upload_state");
                if (TextUtils.equals(state, "success")) {
                    onLoadMore(listView, true);
                }
            }
        }

    }

    /**
     * 检测是否已关注
     */
    private void checkForWard() {
        // Skips the request when offline, so the icon keeps its current state.
        if (!Util.isConnected()) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_check_fav") + "&topic_id=" + id_2;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String json) {
                        if (ValidateHelper.isHogeValidData(mContext, json)) {
                            try {
                                // The response is an array whose first object holds "forward"; "1"
                                // means followed.
                                JSONObject obj = new JSONArray(json).getJSONObject(0);
                                if (TextUtils.equals("1", JsonUtil.parseJsonBykey(obj, "forward"))) {
                                    isFroWard = true;
                                } else {
                                    isFroWard = false;
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // Runs even when the response was invalid, so the icon then shows the
                        // previous isFroWard value.
                        if (isFroWard) {
                            ThemeUtil.setImageResource(mContext, spot2_live_favor, R.drawable.spot_following_on);
                        } else {
                            ThemeUtil.setImageResource(mContext, spot2_live_favor, R.drawable.spot_following);
                        }

                    }
                }

                , null);

    }

    /**
     * op is "focus" to follow or "ignore" to unfollow.
     */
    private void forWard(String op) {

        String url = ConfigureUtils.getUrl(api_data, "tuwenol_forward") + "&op=" + op + "&topic_id=" + id_2;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String json) {
                        // Empty-looking replies show a failure toast but still go on to the
                        // validation below.
                        if (TextUtils.isEmpty(json) || json.equals("[]") || json.equals("\"\"") || json.equalsIgnoreCase("null")) {
                            showToast(isFroWard ? "取消跟踪失败" : "跟踪失败", 101);
                        }

                        if (!ValidateHelper.isValidData(mActivity, json)) {
                            return;
                        }

                        // A JSON object or array of objects counts as success and flips isFroWard,
                        // the icon and the toast. Any other reply is a failure, and its message is
                        // chosen by the state before the attempt.
                        if (json.startsWith("{") || json.startsWith("[{")) {
                            String msg;
                            if (isFroWard) {
                                isFroWard = false;
                                ThemeUtil.setImageResource(mContext, spot2_live_favor, R.drawable.spot_following);
                                msg = "已取消跟踪";
                            } else {
                                isFroWard = true;
                                ThemeUtil.setImageResource(mContext, spot2_live_favor, R.drawable.spot_following_on);
                                msg = "已跟踪";
                            }
                            showToast(msg, 102);
                        } else {
                            String errorMsg = !isFroWard ? "跟踪失败" : "取消跟踪失败";
                            showToast(errorMsg, 101);
                        }

                    }
                }

                , null);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotation and other config changes to the inline player only while one exists with
        // a live video view.
        if (null != listVideoPlayer && null != listVideoPlayer.getVideoPlayer()) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
    }

}
