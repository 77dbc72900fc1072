/*
 * Shows one live topic: its detail, a video player with a strip for switching videos, and two
 * pages for the live feed and the chat. A detail request fills the fields that the header, menus,
 * player and usage reporting read. Polling executors run alongside it: a shake-campaign check and
 * a new-comment check once the event bus asks for one, plus the usage reporter started for video
 * topics. The lifecycle callbacks start and release these in step with the player. In landscape
 * the player fills the screen and the tabs, pager and video strip are hidden.
 */
package com.zenbefen.android.factory.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotShakeBean;
import com.zenbefen.android.factory.bean.SpotShakePrize;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.ShakeListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotManageUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

public class ModSpotStyle2DetailFragment extends BaseSimpleFragment implements VideoPlayListener {

    /**
     * Starting aspect ratio for the player. The posted task in setVideoDatas overwrites both from
     * the chosen entry and falls back to 4:3 when either side is below 1.
     */
    private int                       ratioWidth                    = 4;
    private int                       ratioHeight                   = 3;
    private FragmentPagerView         mPagerView;
    private View                      operateView;

    /**
     * Set to -1 by onStop; onStart then restarts usage reporting only when a statistics bean
     * already exists.
     */
    private int                       videoState                    = 0;


    /**
     * Read from attrs/hasReportFunction; when true, showMenu adds the report entry to every
     * variant of its dialog.
     */
    private boolean                   open_report                   = false;
    /**
     * True only when the detail's tuwenol_manage equals "1"; showMenu then puts the manage entry
     * first.
     */
    private boolean                   isManage;
    private PopupWindow               moreOperatePop;
    private RelativeLayout            intro_layout;
    private TextView                  intro, intro_btn;
    private TextView                  mMenuTv1, mMenuTv2, mMenuOnlinePerson, mMenuSortTv;
    private View                      etvBottomLine, mMenuRightLine;
    private LinearLayout              main_layout, column_layout, mMenuRightLl;
    private ImageView                 mMenuRedTip, mMenuSortIv;
    /**
     * Name of the entry at currentPlayerIndex; loadVideoUrl gives it to the player and shows it as
     * the bar title.
     */
    private String                    current_program_name;
    private PlayBean                  currentPlayBean;
    private String           username;
    private String           liveChat;
    /**
     * Sort order shared with the live page: passed to its constructor, flipped by the sort button
     * and posted as "freshList". true selects the up icon.
     */
    private boolean contenSortType;
    private LinearLayout              spot_live_detail_videolayout_ll;
    private HorizontalScrollView      spot_live_detail_hor;
    private LinearLayout              spot_live_detail_hor_ll;
    private VideoPlayerBase mVideoViewLayout;
    /**
     * Video entries from the detail response. null or empty means a topic without video, which
     * hides the player area.
     */
    private ArrayList<SpotLiveInfo>   infos;

    /**
     * Index into infos of the entry that is playing. Completion moves it on by one, and a strip
     * tap sets it; setVideoDatas ignores any value outside 0..size-1.
     */
    private int                       currentPlayerIndex            = 0;
    /**
     * Holds the 30 second shake poll started in onResume.
     */
    private ScheduledExecutorService  scheduledExecutorService;
    /**
     * Holds the new-comment poll from getLastMessage, which returns at once while this field is
     * non-null; onDestroy releases it.
     */
    private ScheduledExecutorService  commentExecutorService;
    /**
     * Accent colour from the global colorScheme. It marks the selected tab and tints the sort
     * label and the prize button.
     */
    private int                       sort_text_color;
    /**
     * Distance from the shake button's start point to the screen centre minus 20 dp; initAinm
     * turns it into the translation targets.
     */
    private int                       x, y;
    private boolean                   isShowBrief;
    private String                    isOpenShare;

    /**
     * Plays the four shake-button animators together over 3000 ms. reverseAnim reverses each one
     * on its own instead of the set.
     */
    private AnimatorSet               set;

    /**
     * what codes for shakehandler. SHAKE_START comes from a detected shake and SHAKE_SHOW from the
     * countdown when it hits zero.
     */
    private static final int          SHAKE_START                   = 1;
    private static final int          SHAKE_SHOW                    = 2;
    private FrameLayout               pager_layout;
    /**
     * Pager pages in tab order: index 0 is the live page and index 1 the chat page, matching
     * changeState and the tab clicks.
     */
    private List<Fragment>            views;
    private Spot2LiveFragment         liveFragment;
    private Spot2ChatFragment         chatFragment;
    private String                    shareTitleSuffix              = "";
    /**
     * Executor returned by the live usage reporter. onStop releases it and sets it back to null.
     */
    private ScheduledExecutorService  mScheduledExecutorService     = null;
    /**
     * Computed after setVideoDatas from infos. It chooses periodic live reporting over the one-off
     * page report, and whether onStop sends the disconnect report.
     */
    private boolean                   isExistVideo;
    private ShakeListener             mShakeListener                = null;
    /**
     * Set when a shake starts and cleared only when getSpotShake parses a new campaign, so
     * repeated shakes start no second prize request.
     */
    private boolean                   isShake                       = false;
    private ImageView                 spot_shake_btn;
    private String userid;
    private String topic_id;
    private Timer                       timer;

    /**
     * Seconds left before the shake button hides, parsed from the campaign's time_out and counted
     * down by startTime's timer.
     */
    private int                         time_out;
    private TimerTask task;
    private ObjectAnimator animator1, animator2, animator3, animator;

    /**
     * Handler for shake messages. Both the sensor callback and the timer thread send through it,
     * so the animation and the view changes run on the handler's looper.
     */
    private Handler                   shakehandler                  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHAKE_START:
                    isShake = true;
                    set.start();
                    // The prize request starts 1500 ms into the 3000 ms animation. Its response
                    // calls reverseAnim, which hides the button and plays the animators backwards.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getShakePrize();
                        }
                    }, 1500);
                    break;
                case SHAKE_SHOW:
                    // Checked again here because the message comes from another thread; zero
                    // cancels the countdown and removes the button.
                    if (time_out == 0) {
                        timer.cancel();
                        spot_shake_btn.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True while the chat page has sent the user to the comment page. onPause and onStop then
     * leave the player running, and a "finishComment" event clears it.
     */
    private boolean                   isGotoCommentPage;
    /**
     * Latest shake campaign from getSpotShake. An action of "yao" means it is started by shaking;
     * any other action means a button tap.
     */
    private SpotShakeBean             shakeBean;
    private SpotBean                  spotBean;
    private CloudStatisticsShareBean  statisticsShareBean;
    private String                    updateTime                    = "";

    @Override
    protected View getContentView(LayoutInflater inflater) {

        // The view tree is built, and the requests and registrations started, only on the first
        // call. Later calls return the same view.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.spot2_detail_layout, null);
            mContentView.setBackgroundColor(ModuleData.getListBgColor(module_data));

            // Order matters. Configuration values must exist before initView, which colours and
            // sorts with them, and mPagerView from initView must exist before setListener attaches
            // to its ViewPager.
            topic_id = getArguments().getString("id");
            getMultiValueParams();
            initBaseViews(mContentView);
            initView();
            setListener();
            getDetailData();
            // Registers for onEventMainThread and for login events; onDestroy and onDetach
            // unregister both.
            EventUtil.getInstance().register(this);
            LoginUtil.getInstance(mContext).register(this);
        }
        // A reused view may still hang on the container it was first added to, so it is detached
        // before being returned for re-adding.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Id 3 is the settings icon that initActionBar adds; other ids go to the base class.
        switch (mid) {
            case 3:
                showMenu(isManage);
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // The bar starts transparent because isBelowActionBar is false, so the player draws behind
        // it. setVideoDatas gives it colours when there is no video.
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.setTitle("");
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
        ImageView mShareView = new ImageView(mContext);
        ThemeUtil.setImageResource(mShareView, R.drawable.navbar_icon_rightsetting);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
        mShareView.setLayoutParams(params);
        // The settings icon is added only when isOpenShare is "1". showMenu can still be reached
        // from the player's share callback.
        if (TextUtils.equals("1", isOpenShare)) {
            actionBar.addMenu(3, mShareView, false);
        }
    }

    /**
     * Reads module flags with defaults "0" and "". contentSortType goes through
     * ConvertUtils.toBoolean rather than a compare with "1".
     */
    private void getMultiValueParams() {
        isShowBrief = TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/isShowBrief", "0"));
        isOpenShare = ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0");
        // Taken from the global config_map, not from this module's data, so every module shares
        // this colour.
        sort_text_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc");
        contenSortType = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/contentSortType", "0"));
        open_report = TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/hasReportFunction", "0"));
        shareTitleSuffix = ConfigureUtils.getMultiValue(module_data, "attrs/spot_share_suffix_first", "");
    }

    private void initView() {
        intro = (TextView) mContentView.findViewById(R.id.spot_detail_intro);
        intro_layout = (RelativeLayout) mContentView.findViewById(R.id.spot_detail_intro_layout);
        intro_btn = (TextView) mContentView.findViewById(R.id.spot_detail_intro_btn);
        intro_btn.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#4c8fcc"));
        etvBottomLine = mContentView.findViewById(R.id.etv_bottom_line);

        main_layout = (LinearLayout) mContentView.findViewById(R.id.main_layout);

        spot_live_detail_videolayout_ll = mContentView.findViewById(R.id.spot_live_detail_videolayout_ll);
        spot_live_detail_hor = mContentView.findViewById(R.id.spot_live_detail_hor);
        spot_live_detail_hor_ll = mContentView.findViewById(R.id.spot_live_detail_hor_ll);


        pager_layout = mContentView.findViewById(R.id.pager_layout);

        spot_shake_btn = mContentView.findViewById(R.id.spot_shake_btn);

        initAinm();

        // One player instance serves every entry; setVideoDatas feeds it a new PlayBean instead of
        // creating another.
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, 11);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH);
        mVideoViewLayout.setOnVideoPlayListener(this).setAutoRoate(true).onOrientationPortrait();
        spot_live_detail_videolayout_ll.addView(mVideoViewLayout);
        mVideoViewLayout.setTopShareBtnVisible(false);
        // On completion the index moves to the next entry. After the last one it equals
        // infos.size(), so setVideoDatas returns without changing the player.
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                currentPlayerIndex++;
                setVideoDatas();
            }
        });

        column_layout = mContentView.findViewById(R.id.spot2_column_layout);
        mMenuTv1 = (TextView) mContentView.findViewById(R.id.menu_tv1);
        mMenuTv2 = (TextView) mContentView.findViewById(R.id.menu_tv2);
        liveChat = ConfigureUtils.getMultiValue(module_data, "attrs/liveChat", "");
        // An empty liveChat setting selects the spot_live_chat label; any value selects spot_chat.
        if (Util.isEmpty(liveChat)) {
            mMenuTv2.setText(R.string.spot_live_chat);
        } else {
            mMenuTv2.setText(R.string.spot_chat);
        }


        mMenuRedTip = (ImageView) mContentView.findViewById(R.id.menu_red_tip);
        mMenuRightLine = mContentView.findViewById(R.id.menu_right_line);

        mMenuRightLl = (LinearLayout) mContentView.findViewById(R.id.menu_right_ll);
        mMenuSortTv = (TextView) mContentView.findViewById(R.id.menu_sort_tv);
        mMenuSortIv = (ImageView) mContentView.findViewById(R.id.menu_sort_iv);
        mMenuOnlinePerson = (TextView) mContentView.findViewById(R.id.menu_online_person);
        mMenuSortTv.setTextColor(sort_text_color);
        // Sets the sort icon and label from contenSortType before the live page is created with
        // the same value.
        resetSortViewAndText(mMenuSortIv, mMenuSortTv);
        creatFragment();

    }

    /**
     * Builds the two-page pager with its own tab bar turned off; the menu_tv1 and menu_tv2 views
     * act as the tabs.
     */
    private void creatFragment() {
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        views = new ArrayList<>();
        // i goes 0 then 1, so the live page is always added before the chat page, matching the
        // page indices elsewhere.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                liveFragment = new Spot2LiveFragment(module_data, topic_id, contenSortType, mVideoViewLayout);
                views.add(liveFragment);
            }
            if (i == 1) {
                chatFragment = new Spot2ChatFragment(module_data, topic_id);
                // The chat page reports whether the user went to the comment page; the flag then
                // keeps the player going through onPause and onStop.
                chatFragment.setOnSendMsgListener(new Spot2ChatFragment.OnSendMsgListener() {
                    @Override
                    public void sendMsgListener(boolean isGotoComment) {
                        isGotoCommentPage = isGotoComment;
                    }
                });
                views.add(chatFragment);
            }

        }
        mPagerView.setViews(views, getChildFragmentManager());
        pager_layout.addView(mPagerView);
        // The pager opens on page 0, so the live tab starts highlighted with the sort controls
        // shown.
        changeState(0);
    }

    /**
     * Any position other than 0 counts as the chat tab. INVISIBLE hides the sort controls but
     * keeps their space, so the tab row does not shift.
     */
    private void changeState(int position) {
        if (position == 0) {
            mMenuTv1.setTextColor(sort_text_color);
            mMenuTv2.setTextColor(0xff666666);
            Util.setVisibility(mMenuRightLl, View.VISIBLE);
            Util.setVisibility(mMenuRightLine, View.VISIBLE);
        } else {
            mMenuTv1.setTextColor(0xff666666);
            mMenuTv2.setTextColor(sort_text_color);
            Util.setVisibility(mMenuRightLl, View.INVISIBLE);
            Util.setVisibility(mMenuRightLine, View.INVISIBLE);
        }
    }

    private void setListener() {

        // Tapping the failure layout repeats the detail request.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData();
            }
        });

        mMenuRightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the order, updates the icon and label, and posts "freshList" with the new
                // value under this sign so the live list reloads.
                contenSortType = !contenSortType;
                resetSortViewAndText(mMenuSortIv, mMenuSortTv);
                EventUtil.getInstance().post(sign, "freshList", contenSortType);
            }
        });

        intro_btn.setOnClickListener(new OnClickEffectiveListener() {
            // Expanded state belongs to this listener instance. Each tap switches between
            // unlimited lines and one line and swaps the button label.
            boolean isExpend = false;

            @Override
            public void onClickEffective(View v) {
                isExpend = !isExpend;
                if (isExpend) {
                    intro.setMaxLines(Integer.MAX_VALUE);
                    intro_btn.setText("收起");
                } else {
                    intro.setMaxLines(1);
                    intro_btn.setText("详情");
                }
            }
        });
        // Keeps the tab highlight in step when the user swipes pages, which the tab clicks alone
        // would not do.
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        changeState(0);
                        break;
                    case 1:
                        changeState(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab clicks only move the pager; onPageSelected then calls changeState.
        mMenuTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPagerView.getViewPager().setCurrentItem(0, true);
            }
        });
        mMenuTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPagerView.getViewPager().setCurrentItem(1, true);
            }
        });
        // Tap path for campaigns that are not shake-started. initAinm sets an identical listener
        // earlier, and this one replaces it.
        spot_shake_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no campaign, or one started by shaking, a tap does nothing.
                if (shakeBean == null || TextUtils.equals("yao", shakeBean.getAction()))
                    return;

                // Without a login token the user sees a toast, and the login page opens 2000 ms
                // later; the prize is not requested.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    showToast("请登录", 0);
                    new Handler() {
                        @Override
                        public void handleMessage(Message message) {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                    return;
                }
                Util.setVisibility(spot_shake_btn, View.GONE);
                getShakePrize();
            }
        });
    }

    /**
     * Loads the topic by topic_id. Only the first list element is used, and an empty list, null
     * element or network error shows the failure layout.
     */
    private void getDetailData() {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation reaches neither branch, so the page is left as
                // it was.
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(response);
                    // Example: one valid element goes to setData2View; an empty list shows the
                    // failure container.
                    if (null != list && list.size() != 0) {
                        spotBean = list.get(0);
                        if (spotBean == null) {
                            showLoadingFailureContainer(false, main_layout);
                            return;
                        }
                        setData2View();
                    } else {
                        showLoadingFailureContainer(false, main_layout);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The connection toast appears only when the device is offline, but the failure
                // layout is shown for every error.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, main_layout);
            }
        });
    }

    /**
     * Starts the new-comment poll once, using 30000 as its interval. The create_time from the
     * first call is reused by every run.
     */
    private void getLastMessage(final String create_time) {
        // A second "freshHotBtn" event while the poll exists is ignored, even with a newer
        // create_time.
        if (commentExecutorService != null)
            return;
        commentExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The URL is rebuilt on each run; topic_id is fixed by then, so each run asks for
                // the same window.
                String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&create_time=" + create_time + "&topic_id="
                        + topic_id;
                mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The request callback may not run on the main thread, so view changes are
                        // posted to the red dot's view, which still takes them once the page has
                        // closed.
                        if (mMenuRedTip != null) {
                            if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                                mMenuRedTip.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMenuRedTip.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                mMenuRedTip.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMenuRedTip.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }, null);
            }
        }, 30000);
    }

    private String content_title;
    private String content;
    private String status;

    /**
     * Applies a loaded detail. Called again after a manage action succeeds, so it overwrites the
     * fields that the menus, reporting and sharing read.
     */
    private void setData2View() {
        showContentView(false, main_layout);

        // Both child pages get the same bean; the null checks cover pages that creatFragment has
        // not made.
        if (liveFragment != null) {
            liveFragment.setSpotBean(spotBean);
        }
        if (chatFragment != null) {
            chatFragment.setSpotBean(spotBean);
        }
        isManage = TextUtils.equals("1", spotBean.getTuwenol_manage());
        // A missing status becomes "", which in showMenu and manageMenu matches none of "0", "1"
        // or "2".
        status = TextUtils.isEmpty(spotBean.getStatus()) ? "" : spotBean.getStatus();
        updateTime = spotBean.getCreate_time();
        content_title = spotBean.getTitle();
        content = spotBean.getBrief();

        userid = spotBean.getUser_id();
        username = spotBean.getUsername();
        infos = spotBean.getSpot_live_infos();

        // The intro shows only when the brief is non-empty and isShowBrief is set, and it starts
        // collapsed to one line to match the toggle's first state.
        if (!TextUtils.isEmpty(content)) {
            if (isShowBrief) {
                Util.setVisibility(intro_layout, View.VISIBLE);
                Util.setVisibility(etvBottomLine, View.VISIBLE);
                intro.setMaxLines(1);
                intro.setText(getString(R.string.spot_detail_introduce) + content);
            } else {
                Util.setVisibility(etvBottomLine, View.GONE);
                Util.setVisibility(intro_layout, View.GONE);
            }
        } else {
            Util.setVisibility(etvBottomLine, View.GONE);
            Util.setVisibility(intro_layout, View.GONE);
        }

        // The count line is left untouched when the count is empty or "0", so it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(spotBean.getClickCount()) && !TextUtils.equals("0", spotBean.getClickCount())) {
            mMenuOnlinePerson.setVisibility(View.VISIBLE);
            // Values above 10000 show in ten-thousands with one decimal. Example: "12345" gives
            // 12345f / 10000 = 1.2345, which HALF_UP makes 1.2, shown with the mix_wan suffix.
            // "10000" shows as is.
            if (ConvertUtils.toInt(spotBean.getClickCount()) > 10000) {
                float clickCount = ConvertUtils.toFloat(spotBean.getClickCount());
                float data = (clickCount / 10000);
                BigDecimal bd = new BigDecimal(data);
                data = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                mMenuOnlinePerson.setText(getResources().getString(R.string.spot_online_person, data + mContext.getString(R.string.mix_wan)));
            } else {
                mMenuOnlinePerson.setText(getResources().getString(R.string.spot_online_person, spotBean.getClickCount()));
            }

        }

        // Runs before isExistVideo is set; it reads infos directly, not the flag.
        setVideoDatas();
        // The flag has to be set before onStatisticsAction, which picks live or page reporting
        // from it.
        isExistVideo = infos != null && infos.size() > 0;
        statisticsShareBean = SpotUtil.getCloudBean(spotBean);
        onStatisticsAction();


    }

    /**
     * Shows the entry at currentPlayerIndex, or, with no videos, hides the player area and gives
     * the bar a title and colours. Called on load, on completion and on strip taps.
     */
    private void setVideoDatas() {
        if (infos != null && infos.size() > 0) {
            Util.setVisibility(spot_live_detail_videolayout_ll, View.VISIBLE);

            // The player area is made visible before this bounds check, so an out-of-range index
            // leaves it shown with the last entry loaded.
            if (currentPlayerIndex < 0 || currentPlayerIndex > infos.size() - 1)
                return;
            final SpotLiveInfo spotLiveInfo = infos.get(currentPlayerIndex);
            // The URL is captured now, while the ratio, audio flag and index are read again when
            // the delayed task runs.
            final String url = infos.get(currentPlayerIndex).getUrl();
            current_program_name = infos.get(currentPlayerIndex).getName();

            currentPlayBean = new PlayBean();
            currentPlayBean.setCanplay(true);
            currentPlayBean.setId(spotLiveInfo.getId());
            currentPlayBean.setM3u8(spotLiveInfo.getUrl());
            // The entry is live only when its type is exactly "live"; a null or empty type means
            // on-demand.
            currentPlayBean.setLive(!TextUtils.isEmpty(spotLiveInfo.getType()) && spotLiveInfo.getType().equals("live"));

            mVideoViewLayout.showWithActionBar(actionBar);
            // The player setup runs 10 ms later on the main handler instead of inline.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ratioWidth = infos.get(currentPlayerIndex).getRatioWidth();
                    ratioHeight = infos.get(currentPlayerIndex).getRatioHeight();
                    // Either side below 1, 0 included, resets the ratio to 4:3 before the layout
                    // is sized.
                    if (ratioWidth < 1 || ratioHeight < 1) {
                        ratioWidth = 4;
                        ratioHeight = 3;
                    }
                    mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH);
                    mVideoViewLayout.showWithActionBar(actionBar).setAutoRoate(true).onOrientationPortrait();
                    mVideoViewLayout.setTopShareBtnVisible(false);
                    mVideoViewLayout.setIs_audio(infos.get(currentPlayerIndex).getIsAudio() );
                    loadVideoUrl(url);
                    if (infos.get(currentPlayerIndex).getIndexPic() != null) {
                        TextUtils.isEmpty(infos.get(currentPlayerIndex).getIndexPic().getUrl());
                    }
                }
            }, 10);

            // The switch strip is built only for two or more entries; with one entry it keeps its
            // layout visibility.
            if (infos.size() > 1) {
                updateRecommend(currentPlayerIndex);
            }
        } else {
            // No-video branch: the player and strip are hidden and the topic title goes into the
            // now-opaque bar.
            Util.setVisibility(spot_live_detail_hor, View.GONE);
            Util.setVisibility(spot_live_detail_videolayout_ll, View.GONE);
            actionBar.setTitle(content_title);


            // When this module has no navBarBackground, the global config colour is used;
            // otherwise firstNavbarBackground, with the module's navBarBackground as its default.
            if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", ""))) {
                actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", ""));
            } else {
                actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "")));
            }
            actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarDividerColor", ConfigureUtils.getMultiValue(module_data, "attrs/navbarDividerColor", "#333333")));
            // Because content draws under the bar, the tab row is pushed down by the bar's
            // measured height.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) column_layout.getLayoutParams();
            layoutParams1.topMargin = actionBar.getMeasuredHeight();
            column_layout.invalidate();
        }
    }


    /**
     * Sets the icon and label from contenSortType. The arguments are always the menu sort views.
     */
    private void resetSortViewAndText(final ImageView spot_out_sort_iv, final TextView spot_out_sort_tv) {
        if (contenSortType) {
            ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_up);
            spot_out_sort_tv.setText("正序");
        } else {
            ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_down);
            spot_out_sort_tv.setText("倒序");
        }
    }

    /**
     * Player callback. The url argument is not read: the stream comes from currentPlayBean, which
     * setVideoDatas filled from the same entry.
     */
    @Override
    public void loadVideoUrl(String url) {
        mVideoViewLayout.setProgramName(current_program_name);

        actionBar.setTitleWithLength(TextUtils.isEmpty(current_program_name) ? "" : current_program_name);

        mVideoViewLayout.setPlayBean(currentPlayBean);
    }

    /**
     * Back in landscape returns to portrait first; only a back press in portrait leaves the page.
     */
    @Override
    public void back() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void finish() {

    }

    @Override
    public void left2Right() {

    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {

        // 2 is Configuration.ORIENTATION_LANDSCAPE. In full screen, share opens at once and is
        // marked as from full video; in portrait it shows the menu.
        if (getResources().getConfiguration().orientation == 2) {
            goShare(true);
        } else {
            showMenu(isManage);
        }
    }

    @Override
    public void comment() {

    }

    /**
     * Builds the entry list from three flags. Example: a manager with share on, status "0" and
     * reporting on sees manage and report, because share also needs status "1".
     */
    private void showMenu(final boolean manage) {
        if (spotBean == null) {
            return;
        }
        String[] names = null;

        // Share appears only when isOpenShare is "1" and the topic status is "1"; manage comes
        // first for managers.
        if (manage) {
            if (TextUtils.equals(isOpenShare, "1") && TextUtils.equals(status, "1")) {
                names = open_report ? new String[]{"管理", "分享", "举报"} : new String[]{"管理", "分享"};
            } else {
                names = open_report ? new String[]{"管理", "举报"} : new String[]{"管理"};
            }
        } else {
            if (TextUtils.equals(isOpenShare, "1") && TextUtils.equals(status, "1")) {
                names = open_report ? new String[]{"分享", "举报"} : new String[]{"分享"};
            } else {
                if (open_report) {
                    names = new String[]{"举报"};
                } else {
                    return;
                }
            }
        }
        // Entries are matched by their label text, so these strings must match the arrays above.
        MMAlert.showAlert(mContext, null, names, null, new MMAlert.OnAlertSelectObj() {
            @Override
            public void onClick(String name, int which) {
                if (TextUtils.equals("管理", name)) {
                    manageMenu(status, topic_id);
                } else if (TextUtils.equals("分享", name)) {
                    goShare(false);
                } else if(TextUtils.equals("举报", name)) {
                    report(topic_id);
                }
            }
        }, null, false);
    }

    /**
     * Passes the topic id, title, brief and author to the report page reached through the
     * SpotCreateReport route.
     */
    private void report(String id) {
        Bundle param = new Bundle();
        param.putString("id", id);
        param.putString("content_title", content_title);
        param.putString("content", content);
        param.putString("userid", userid);
        param.putString("username", username);
        Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCreateReport", null), "", "", param);
    }

    /**
     * Offers pass for status "0" or "2" and send-back for "1", both with delete. Any other status
     * shows no dialog.
     */
    public void manageMenu(final String status, final String id) {
        String[] strs = null;
        // Example: status "2" gives pass and delete; choosing pass sends "&status=1".
        if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
            strs = new String[]{"通过", "删除"};
        } else if (TextUtils.equals("1", status)) {
            strs = new String[]{"打回", "删除"};
        } else {
            return;
        }

        MMAlert.showAlert(mContext, null, strs, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                // The result callback is a static field on SpotManageUtil, set before the request
                // and cleared on success and failure.
                SpotManageUtil.MANAGE_CALLBACK = new SpotManageCallBack() {
                    @Override
                    public void manageSuccess(String status) {
                        super.manageSuccess(status);
                        if (TextUtils.equals("delete", status)) {
                            // 删除话题后退出详情页
                            goBack();
                        } else {
                            getDetailData();
                        }
                        clearManageCallBack();
                    }

                    @Override
                    public void manageFailed() {
                        super.manageFailed();
                        clearManageCallBack();
                    }
                };

                switch (which) {
                    case 0:
                        String url = ConfigureUtils.getUrl(api_data, "tuwenol_thread_audit") + "&id=" + id;
                        String params = "";
                        // Index 0 sends the opposite state: "0" or "2" becomes 1, and "1" becomes
                        // 2.
                        if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
                            params = "&status=1";
                        } else {
                            params = "&status=2";
                        }
                        url = url + params;
                        SpotManageUtil.doPassOrBack(mContext, url);
                        break;
                    case 1:
                        // Index 1 deletes with type=1; on success the callback leaves the page
                        // instead of reloading.
                        url = ConfigureUtils.getUrl(api_data, "tuwenol_delete") + "&id=" + id + "&type=1";
                        SpotManageUtil.doDelete(mContext, url);
                        break;
                }

            }
        });
    }

    /**
     * 分享
     */
    private void goShare(boolean isFull) {
        // Runs only with a loaded bean and a link: a non-empty content_url, or a non-null
        // share_url.
        if (spotBean != null && (spotBean.getShare_url() != null || !TextUtils.isEmpty(spotBean.getContent_url()))) {
            String shareUrl;
            // content_url is preferred; share_url is used only when content_url is empty.
            if (!TextUtils.isEmpty(spotBean.getContent_url())) {
                shareUrl = spotBean.getContent_url();
            } else {
                shareUrl = spotBean.getShare_url();
            }
            String append = "&id=" + topic_id;
            // The out-link parameter and topic id join with "&" when the URL already has a query
            // and with "?" otherwise.
            if (shareUrl.contains("?")) {
                shareUrl = shareUrl + "&_hgOutLink=tuwenol/tuwenol" + append;
            } else {
                shareUrl = shareUrl + "?_hgOutLink=tuwenol/tuwenol" + append;
            }

            String iconUrl = "";
            // A missing or empty index picture leaves iconUrl as "", which goes to the resize
            // helper as is.
            try {
                if (spotBean.getIndexPic() != null && !TextUtils.isEmpty(spotBean.getIndexPic().getUrl())) {
                    iconUrl = spotBean.getIndexPic().url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putString("content", ShareUtils.getShareContent(spotBean.getBrief()));
            bundle.putString("title", makeShareTitle());
            bundle.putString("content_url", shareUrl);
            // The picture URL asks for 640 x 480 dp in pixels.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(iconUrl, SizeUtils.dp2px(640), SizeUtils.dp2px(480)));
            bundle.putString("from_full_video", isFull ? "1" : "0");
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    /**
     * 组装分享内容标题
     */
    private String makeShareTitle() {
        return spotBean.getTitle() + shareTitleSuffix;
    }

    /**
     * Rebuilds the strip from infos on every switch, marking player_index with a red 2-px border
     * and the rest with colour 0.
     */
    private void updateRecommend(int player_index) {
        if (spot_live_detail_hor_ll.getChildCount() > 0) {
            spot_live_detail_hor_ll.removeAllViews();
        }
        // Three tiles per screen width less 8 dp, at 3:5 height. Example: width 1080 and 8 dp = 24
        // px give 336 x 201 after integer division.
        int width = Variable.WIDTH / 3 - Util.dip2px(8);
        int height = width * 3 / 5;
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            View view1 = mLayoutInflater.inflate(R.layout.spot1_live_detail_reco_item, null);
            final RelativeLayout item_layout = (RelativeLayout) view1.findViewById(R.id.item_rl);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item_layout.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(0, 0, Util.dip2px(5), 0);
            ImageView item_iv = (ImageView) view1.findViewById(R.id.item_iv);
            TextView item_tv = (TextView) view1.findViewById(R.id.item_tv);
            SpotUtil.loadImage(mContext, infos.get(i).getIndexPic(), item_iv, width, height, 0);
            item_tv.setText(TextUtils.isEmpty(infos.get(i).getName()) ? "" : infos.get(i).getName());
            // Only the tile at player_index gets the red border; the others get the same shape
            // with colour 0.
            if (i == player_index) {
                item_layout.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(0, 0, 2, Color.RED));
            } else {
                item_layout.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(0, 0, 2, 0));
            }
            final int index = i;
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tile that is already playing does nothing; any other tile
                    // restarts loading through setVideoDatas.
                    if (index == currentPlayerIndex) {
                        return;
                    }
                    currentPlayerIndex = index;
                    setVideoDatas();
                }
            });
            spot_live_detail_hor_ll.addView(view1);
        }
        // Shows the strip when tiles were added and hides it otherwise.
        if (spot_live_detail_hor_ll.getChildCount() > 0) {
            Util.setVisibility(spot_live_detail_hor, View.VISIBLE);
        } else {
            Util.setVisibility(spot_live_detail_hor, View.GONE);
        }
    }

    /**
     * Resumes the player and the shake sensor, and starts the 30000-interval campaign poll through
     * getSpotShake.
     */
    @Override
    public void onResume() {
        super.onResume();
        mVideoViewLayout.onResume();
        mShakeListener.start();
        // Starts the 30 s shake poll on every resume. This overwrites whatever
        // scheduledExecutorService held.
        scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getSpotShake();
            }
        }, 30000);
    }

    /**
     * After a stop, videoState is -1, so coming back restarts usage reporting once the detail has
     * produced a statistics bean.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Before the first load statisticsShareBean is null, and setData2View starts the reporting
        // instead.
        if (videoState == -1 && null != statisticsShareBean) {
            onStatisticsAction();
        }
    }

    /**
     * Pauses the player unless the comment page is open, marks the page as stopped, and for video
     * topics ends live reporting.
     */
    @Override
    public void onStop() {
        super.onStop();
        // With the comment page open the player is left running so playback continues under it.
        if (!isGotoCommentPage) {
            mVideoViewLayout.onStop();
        }
        videoState = -1;


        // The periodic reporter exists only for video topics, so only they release it and send the
        // disconnect report.
        if (isExistVideo) {
            if (mScheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
                mScheduledExecutorService = null;
            }
            // The disconnect report carries the player's current position.
            SpotUtil.onSpotLiveStatisticsDisconnet(mContext, statisticsShareBean, mVideoViewLayout.getCurrentPosition());
        }

    }


    /**
     * 进入页面即开始上传统计数据
     */
    private void onStatisticsAction() {
        // Video topics start periodic live reporting, kept for onStop to release; topics without
        // video send one page report.
        if (isExistVideo) {
            mScheduledExecutorService = SpotUtil.onSpotLiveStatistic(mContext, statisticsShareBean);
        } else {
            SpotUtil.onSpotDetailPageFinish(mContext, statisticsShareBean);
        }
    }

    /**
     * Mirrors onResume: pauses the player unless the comment page is open, stops the shake sensor
     * and releases the campaign poll.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isGotoCommentPage) {
            mVideoViewLayout.onPause();
        }
        mShakeListener.stop();
        // The pool is released but the field keeps its value.
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
        }
    }

    /**
     * Releases the comment poll and clears its field so getLastMessage could start again, cancels
     * the countdown, and tears down the player, campaign poll and event registrations.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(commentExecutorService);
            commentExecutorService = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        mVideoViewLayout.onDestroy();
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
        }
        EventUtil.getInstance().unregister(this);
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Repeats the player, campaign-poll and unregister steps of onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mVideoViewLayout.onDestroy();
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
        }
        EventUtil.getInstance().unregister(this);
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Event bus callback on the main thread; the base class sees every event first.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // "freshHotBtn" is matched by action alone, whatever its sign, and its object must be the
        // create_time string.
        if (eventBean != null && TextUtils.equals(eventBean.action, "freshHotBtn")) {
            String create_time = (String) eventBean.object;
            getLastMessage(create_time);
        } else if (EventUtil.isEvent(eventBean, sign, "finishComment")) {
            isGotoCommentPage = false;
        }
    }


    /**
     * Landscape hides the tabs, pager and strip around the player; portrait brings them back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换为横屏
            mVideoViewLayout.onOrientationLandscape();
            pager_layout.setVisibility(View.GONE);
            column_layout.setVisibility(View.GONE);
            spot_live_detail_hor.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 切换为竖屏
            mVideoViewLayout.onOrientationPortrait();
            column_layout.setVisibility(View.VISIBLE);
            pager_layout.setVisibility(View.VISIBLE);
            // The strip comes back only for two or more videos, the same rule setVideoDatas uses.
            if (infos != null && infos.size() > 1) {
                spot_live_detail_hor.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Counts time_out down once a second on a Timer thread; at zero it sends SHAKE_SHOW, which
     * stops the timer and hides the button.
     */
    private void startTime() {
        // A new campaign replaces any countdown still running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at once. Example: time_out 5 reaches 0 on the fifth tick,
                // about 4 s in. A start of 0 or less keeps falling and never sends SHAKE_SHOW.
                time_out = time_out - 1;
                if (time_out == 0) {
                    Message message = new Message();
                    message.what = SHAKE_SHOW;
                    shakehandler.sendMessage(message);
                }
            }
        };
        // 参数：（0，1000）表示:立即执行，每隔1000毫秒执行一次。
        timer.schedule(task, 0, 1000);
    }


    /**
     * Asks for a prize for the current campaign. It does nothing without a campaign or link, and
     * either response plays the animation back.
     */
    private void getShakePrize() {
        if (shakeBean == null || TextUtils.isEmpty(shakeBean.getLink()))
            return;
        // The campaign link becomes a full URL with the activity id appended.
        String url = SpotUtil.getUrl(mContext, shakeBean.getLink()) + "&activity_id=" + shakeBean.getActivity_id();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The button is hidden and the animators reversed on every response, so a failed
                // or invalid reply still resets the shake state on screen.
                reverseAnim();
                if (!ValidateHelper.isHogeValidData(mContext, response, false))
                    return;
                // Only the first prize of the list is shown.
                ArrayList<SpotShakePrize> list = SpotJsonUtil.getSpotPrizeList(response);
                if (list != null && list.size() > 0) {
                    initPopWindows(list.get(0));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                reverseAnim();
            }
        });
    }

    /**
     * Sets up the shake animation, the sensor listener and a tap listener for the shake button.
     * Called from initView before setListener.
     */
    private void initAinm() {
        // Example: width 1080 with 20 dp = 60 px gives x = 480, and translationX runs from 0 to
        // -480 + 15 dp.
        x = Variable.WIDTH / 2 - Util.dip2px(20);
        y = Variable.HEIGHT / 2 - Util.dip2px(20);
        animator = ObjectAnimator.ofFloat(spot_shake_btn, "translationX", 0, -x + Util.dip2px(15));
        animator1 = ObjectAnimator.ofFloat(spot_shake_btn, "translationY", 0, -y + Util.dip2px(60));
        animator2 = ObjectAnimator.ofFloat(spot_shake_btn, "scaleX", 1, 4);
        animator3 = ObjectAnimator.ofFloat(spot_shake_btn, "scaleY", 1, 4);
        // All four animators run together for 3000 ms: moving toward the centre and growing to 4
        // times size.
        set = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        list.add(animator);
        list.add(animator1);
        list.add(animator2);
        list.add(animator3);
        set.playTogether(list);
        set.setDuration(3000);
        // The sensor is started in onResume and stopped in onPause.
        mShakeListener = new ShakeListener(mContext);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Shakes count only for a "yao" campaign that has not started yet; isShake blocks
                // repeats until the next campaign arrives.
                if (shakeBean == null || !TextUtils.equals("yao", shakeBean.getAction()) || isShake)
                    return;

                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    showToast("请登录", 0);
                    new Handler() {
                        @Override
                        public void handleMessage(Message message) {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                    return;
                }
                // The shake is handed to shakehandler so the animation starts on its looper rather
                // than in the sensor callback.
                shakehandler.sendEmptyMessage(SHAKE_START);
            }

            @Override
            public void onShakeOver() {

            }
        });

        // Same tap rule as the listener in setListener, which replaces this one.
        spot_shake_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shakeBean == null || TextUtils.equals("yao", shakeBean.getAction()))
                    return;

                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    showToast("请登录", 0);
                    new Handler() {
                        @Override
                        public void handleMessage(Message message) {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                    return;
                }
                Util.setVisibility(spot_shake_btn, View.GONE);
                getShakePrize();
            }
        });
    }

    /**
     * Hides the button and reverses each animator by itself, taking it back to its start position
     * and size.
     */
    private void reverseAnim() {
        Util.setVisibility(spot_shake_btn, View.GONE);
        animator.reverse();
        animator1.reverse();
        animator2.reverse();
        animator3.reverse();
    }

    /**
     * Builds and shows a prize popup over the whole screen. A new PopupWindow replaces
     * moreOperatePop on each call.
     */
    private void initPopWindows(final SpotShakePrize bean) {
        operateView = LayoutInflater.from(mContext).inflate(R.layout.spot_shake_prize_layout, null);
        RelativeLayout layout = (RelativeLayout) operateView.findViewById(R.id.spot_getprize_layout);
        ImageView del = (ImageView) operateView.findViewById(R.id.spot_getprize_del);
        ImageView pic = (ImageView) operateView.findViewById(R.id.spot_getprize_pic);
        TextView infomation = (TextView) operateView.findViewById(R.id.spot_getprize_infomation);
        TextView commit = (TextView) operateView.findViewById(R.id.spot_order_commit_but);
        //创建并显示popWindow
        moreOperatePop = new PopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
        moreOperatePop.setContentView(operateView);
        moreOperatePop.setOutsideTouchable(false);//除状态栏之外的地方是否可以点击 使PoP的dimiss无效
        // With outside touches off and no focus, the popup closes only through its two buttons.
        moreOperatePop.setFocusable(false);

        // White background with all eight corner radii at 5 dp, so every corner is equally
        // rounded.
        int cornerRadius = SizeUtils.dp2px(5);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(Color.parseColor("#ffffff"));
        myGrad.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        layout.setBackgroundDrawable(myGrad);

        ThemeUtil.setSolideBg(commit, sort_text_color, 1);
        ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), pic);
        infomation.setText(bean.getStart_tip());
        commit.setText(bean.getWin_text());
        // The action button opens the prize's win_url, then closes the popup if it is still
        // showing.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Go2Util.goTo(mContext, "", bean.getWin_url(), "", null);
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();

                }
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();
                }
            }
        });
        // The popup is anchored to root_layout at the top, at offset 0, 0.
        moreOperatePop.showAtLocation(findViewById(R.id.root_layout), Gravity.TOP, 0, 0);

    }

    /**
     * Campaign poll body. A new campaign resets the shake flag, shows the button with its image
     * and restarts the countdown; no campaign or an error hides the button.
     */
    private void getSpotShake() {
        String url = ConfigureUtils.getUrl(api_data, "graphic_shortcut") + "&id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response returns early, leaving the button and the current campaign
                // as they were.
                if (!ValidateHelper.isHogeValidData(mContext, response, false))
                    return;
                shakeBean = SpotJsonUtil.getSpotShakeBean(response);
                // A parsed campaign clears isShake, so the next shake or tap can start a prize
                // request.
                if (shakeBean != null) {
                    isShake = false;
                    spot_shake_btn.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, shakeBean.getImage(), spot_shake_btn);
                    // An empty time_out shows the button with no countdown, so it stays until
                    // another poll hides it.
                    if (!TextUtils.isEmpty(shakeBean.getTime_out())) {
                        time_out = ConvertUtils.toInt(shakeBean.getTime_out());
                        startTime();
                    }
                } else {
                    spot_shake_btn.setVisibility(View.GONE);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                spot_shake_btn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * false puts the content under the action bar, which is why the bar starts transparent and the
     * tab row gets a top margin when there is no video.
     */
    @Override
    protected boolean isBelowActionBar() {
        return false;
    }
}
