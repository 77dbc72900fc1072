/*
 * Shows a module's cards as one scrolling list. onLoadMore requests the card API, caches each
 * refresh response under its URL, and parses the response into CardBean cards. The cards are then
 * flattened into CardItemBean rows for CardListTypeTwoAdapter. Flattening adds marker rows for the
 * help view and the subscription component, title and footer rows, and ad rows, and it trims cards
 * that have the change option. A "change" event fetches the next slice of one card by offset,
 * swaps it into changeAllList, rebuilds every row, and records the next offset in changNum. Scroll
 * events drive the back-to-top button, the slider animations, the floating video player and, in
 * channel-seven mode, the action bar alpha.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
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
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CardBean;
import com.zenbefen.android.factory.bean.CardHelpListDetailBean;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.YoudaoAdBean;
import com.zenbefen.android.factory.constants.CardApi;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.list.BaseListVideoPlayer;
import com.zenbefen.android.factory.list.IListVideoPlayer;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcard.R;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.CardJosnUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.card.CardHelpView;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModCardStyle1Fragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {
    /**
     * Wraps the refreshable list. setListLoadCall(this) makes it call back into onLoadMore, and it
     * also receives the footer and the adapter.
     */
    private ListViewLayout listViewLayout;
    /**
     * Hidden at first. The scroll listener shows it only when showBackTop is set and the first
     * visible position is above zero.
     */
    private ImageView scrollToTopBtn;
    // 视频播放
    private IListVideoPlayer listVideoPlayer;
    /**
     * FrameLayout added on top of mRootView in onCreateView. Each new video player is given it as
     * its parent.
     */
    private ViewGroup parent;
    /**
     * Read from the fragment arguments. When it is non-empty, it replaces sign as the key passed
     * with the play info.
     */
    private String containerSign;
    private String statiticsPreAction_tab;
    private String statiticsPreAction_column;
    /**
     * Scroll listener of the current video player. It is replaced whenever imgListener builds a
     * player, and the list's scroll callbacks forward to it while it is non-null.
     */
    private BaseListVideoPlayer.IListScrollListener listScrollListener;
    private RelativeLayout locationLayout;//悬浮地点按钮，用于签到等显示；
    private String suspensionButtonOutLink;//跳转链接
    private String moreLink;
    private RelativeLayout moreView;
    private CardListTypeTwoAdapter cardAdapter;
    /**
     * Last action bar alpha computed in onScroll, from 1 at the top of the list down to 0.
     */
    private float currentAlpha;
    private boolean card_actionbar_type_channel7;//卡片栏目是否是频道模式
    private String card_actionbar_search_link;
    /**
     * False until the first success response has been handled. onStart schedules the initial load
     * only while it is false.
     */
    private boolean dataIsInView = false;
    private boolean showBackTop = false;
    /**
     * Index of the card before which the help row goes, or -1 for no help row. Every string parse
     * resets it and then reads it from the "seekhelp" object.
     */
    private int helpPosition = -1;
    private String helpTitle = "";
    /**
     * Card index for the subscription row, as a string. If it does not parse as an integer,
     * getComSubscribeView returns null and no subscription row is built.
     */
    private String subscribeLine;
    private ArrayList<CardHelpListDetailBean> helpList;
    /**
     * Result of Util.getSplitMap over the module's unit id setting with ";" as separator. Only the
     * Constants.allAnchorUnitId and Constants.indexTopUnitId entries are read.
     */
    private Map<String, String> GoogleAdUnidMap;
    /**
     * Stays 0 for "more" modules. Otherwise it holds the menu height, which offsets the list and
     * the bottom margins of the floating buttons.
     */
    private int menuHight = 0;
    private CardHelpView cardHelpView;
    /**
     * Ad entries read from Variable.YD_AD_BEAN on each string parse. Entries 0, 1 and 2 are
     * appended as extra items to cards 1, 2 and 3.
     */
    private ArrayList<YoudaoAdBean.YouDaoeChildAdBean> cardAd;
    /**
     * Placeholder card created when the CDSP ad request succeeds. From then on, string parses
     * insert it at Variable.ADCDSP_CARD_LIST_POSITION.
     */
    private CardBean adcdspBean;

    /**
     * Runs when the adapter reports a click on a video item. It tears down any running player and
     * builds a new one at the measured size of the clicked view. The player is wired to the shared
     * parent, the root view and the list header reset, and it then starts floating over the
     * clicked view.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            destoryListVideoPlayer();
            listVideoPlayer = new BaseListVideoPlayer();
            listVideoPlayer.initVideoView(
                    mContext,
                    module_data,
                    v.getMeasuredWidth(),
                    v.getMeasuredHeight()
            );
            listVideoPlayer.setParent(parent);
            listVideoPlayer.setFragmentParent(tintManager, mRootView);
            listScrollListener = listVideoPlayer.getScrollListener();
            listVideoPlayer.setIsBaseCardItemView(true);
            listViewLayout.setResetListHeaderListener(listVideoPlayer.getResetHeaderListener());
            // The adapter is expected to store the item's ListVideoBean as the clicked view's tag.
            ListVideoBean videoBean = (ListVideoBean) (v.getTag());
            if (Util.isEmpty(containerSign)) {
                listVideoPlayer.setPlayInfo(videoBean, sign);
            } else {
                listVideoPlayer.setPlayInfo(videoBean, containerSign);
            }
            listVideoPlayer.startMoveFloatContainer(v, true);
        }
    };

    /**
     * Does nothing when no player exists, so it can be called from onPause, refreshes and clicks
     * without checks.
     */
    private void destoryListVideoPlayer() {
        if (listVideoPlayer == null) {
            return;
        }
        listVideoPlayer.onDestroy();
        // Clearing the field lets onConfigurationChanged and later calls see that no player is
        // active.
        listVideoPlayer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds mRootView here. The video parent is added afterwards so that it
        // sits above the content.
        super.onCreateView(inflater, container, savedInstanceState);
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp);
        mRootView.addView(parent);
        return mRootView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Both flags are read after the base module data, because isBelowActionBar, initActionBar
        // and the scroll listener depend on them.
        card_actionbar_type_channel7 = CardModuleData.isActionBarChannelSeven(module_data);
        card_actionbar_search_link = CardModuleData.searchLink(module_data);
    }

    @Override
    protected boolean isBelowActionBar() {
        // The content moves under the action bar only in channel-seven mode with a column scroll
        // listener. In that case the bar fades over the list as the list scrolls.
        return !(card_actionbar_type_channel7 && columnScrollChangedListener != null);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout mMainView = (RelativeLayout) inflater.inflate(R.layout.cardlayout_main, null);
        // Turns off the base class's left-to-right gesture for this page.
        mCanL2R = false;
        suspensionButtonOutLink = CardModuleData.getFloatLink(module_data);
        subscribeLine = CardModuleData.getSubscribeSubscribeLine(module_data);

        // The layout's spacer view is not used by this page and is hidden.
        View emptyView = mMainView.findViewById(R.id.space);
        emptyView.setVisibility(View.GONE);

        initBaseViews(mMainView);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);

        // Modules that ConfigureUtils reports as "more" modules keep menuHight at 0, so no extra
        // bottom offset is applied.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHight = ModuleData.getMenuHeight();
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setListLoadCall(this);
        listViewLayout.setBackgroundColor(ModuleData.getListBgColor(module_data));
        // Must run after listViewLayout exists, because it adds the footer to its list view. It
        // also runs before setAdapter, as older ListView versions require for footers.
        addFooterView(inflater);

        // Reads the arguments before the adapter is built, because setParams below needs
        // statiticsPreAction_column.
        initParams();
        cardAdapter = new CardListTypeTwoAdapter(mContext, module_data);
        cardAdapter.setVideoPlayListener(imgListener);
        cardAdapter.setParams(statiticsPreAction_column);
        listViewLayout.setAdapter(cardAdapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Load-more by pulling is turned off, so the list normally loads through refresh only.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.getListView().setDividerHeight(0);

        mMainView.addView(listViewLayout);

        // The floating location button appears only when a float link is configured and the app is
        // not in multi-app mode.
        if (!TextUtils.isEmpty(suspensionButtonOutLink) && !ConfigureUtils.isMultiAppModle()) {
            addLocationbtn(mMainView);
        }

        scrollToTopBtn = new ImageView(mContext);
        Util.setVisibility(scrollToTopBtn, View.GONE);
        // A 40 dp square pinned to the bottom right, 15 dp from the edge and menuHight + 30 dp
        // from the bottom.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp2.rightMargin = Util.dip2px(15);
        lp2.bottomMargin = Util.dip2px(menuHight + 30);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(scrollToTopBtn, R.drawable.card_back_top);
        mMainView.addView(scrollToTopBtn, lp2);
        showBackTop = CardModuleData.isShowTopBack(module_data);

        // Must follow the creation of scrollToTopBtn, because setListener attaches its click
        // handler.
        setListener();
        // Builds the subscription component now, so the first list build can already see whether a
        // subscription row is needed.
        getComSubscribeView();
        GoogleAdUnidMap = Util.getSplitMap(CardModuleData.unitId(module_data), ";");
        // A bottom-centred banner is added only when an anchor unit id is configured and CompUtil
        // returns a view for it.
        if (!TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.allAnchorUnitId))) {
            CompGoogleAdBase compGoogleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.allAnchorUnitId), Constants.CompGoogleAdBannerStyle);
            if (compGoogleAdBase != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mMainView.addView(compGoogleAdBase, layoutParams);
            }
        }
        return mMainView;
    }

    @Override
    protected void initActionBar() {
        // Clearing hide_actionBar before the base setup keeps the base class from hiding the bar
        // that setActionBarStatus then restyles.
        if (card_actionbar_type_channel7 && columnScrollChangedListener != null) {
            hide_actionBar = false;
        }
        super.initActionBar();
        setActionBarStatus();
    }

    private void setActionBarStatus() {
        // Applies only in channel-seven mode with a column listener. The bar becomes transparent
        // with no title, left views or divider, and gets a 93 x 45 dp menu holding a user-centre
        // icon and a search icon.
        if (card_actionbar_type_channel7 && columnScrollChangedListener != null) {
            actionBar.setVisibility(View.VISIBLE);
            actionBar.removeAllLeftView();
            actionBar.setTitle("");
            actionBar.setBackgroundColor(0);
            actionBar.setDividerColor(0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(0, 0, Util.dip2px(4), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(93), Util.dip2px(45));
            layout.setLayoutParams(lp);

            ImageView imageView1 = new ImageView(mContext);
            ThemeUtil.setImageResource(imageView1, R.drawable.card_user_logo_icon);
            imageView1.setPadding(Util.dip2px(15), Util.dip2px(13), Util.dip2px(9), Util.dip2px(13));

            ImageView imageView2 = new ImageView(mContext);
            ThemeUtil.setImageResource(imageView2, R.drawable.card_search_logo_icon);
            imageView2.setPadding(Util.dip2px(9), Util.dip2px(13), Util.dip2px(15), Util.dip2px(13));

            layout.addView(imageView1);
            layout.addView(imageView2);

            // After addView, the image views carry LinearLayout params generated by the layout, so
            // these are non-null and can be resized to 45 x 45 dp.
            ViewGroup.LayoutParams params = imageView1.getLayoutParams();
            params.width = Util.dip2px(45);
            params.height = Util.dip2px(45);
            imageView1.setLayoutParams(params);

            params = imageView2.getLayoutParams();
            params.width = Util.dip2px(45);
            params.height = Util.dip2px(45);

            actionBar.addMenu(8481, layout, false);

            imageView1.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // When sign is empty, the literal "sign" is passed to the user centre instead.
                    Go2Util.goUserCenterActivity(mContext, TextUtils.isEmpty(sign) ? "sign" : sign, false);
                }
            });

            imageView2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Opens the search link read from module data in getModuleData.
                    Go2Util.goTo(mContext, "", card_actionbar_search_link, "", null);
                }
            });
        }
    }

    /**
     * Builds a 40 dp circular button 15 dp from the right and menuHight + 20 dp from the bottom,
     * with a centred 30 dp location icon. A click opens suspensionButtonOutLink.
     */
    private void addLocationbtn(RelativeLayout mMainView) {
        locationLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Util.dip2px(15);
        lp.bottomMargin = Util.dip2px(menuHight + 20);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Util.dip2px(30), Util.dip2px(30));
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView localImg = new ImageView(mContext);
        localImg.setLayoutParams(lp1);
        ThemeUtil.setImageResource(localImg, R.drawable.card_icon_location);

        locationLayout.addView(localImg);
        creatShapePress();
        mMainView.addView(locationLayout, lp);
        locationLayout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The two check-in link values run the sign-in check-in flow instead of opening a
                // link. The return keeps the link from also being opened.
                if ("goToLogin/goSign".equals(suspensionButtonOutLink) || "goSign".equals(suspensionButtonOutLink)) {
                    ConfigureUtils.checkInBase(mContext, sign);
                    return;
                }
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
            }
        });
    }

    /**
     * Gives the location button an oval background filled with the main colour, with a 1 px stroke
     * in the same colour.
     */
    private void creatShapePress() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(ModuleData.getMainColor());
        shape.setStroke(1, ModuleData.getMainColor());
        locationLayout.setBackgroundDrawable(shape);
    }

    /**
     * Fragments created without arguments leave all three values null. containerSign then counts
     * as empty, and the statistics strings stay null.
     */
    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            statiticsPreAction_tab = bundle.getString("Statitics_TAB_Action");
            statiticsPreAction_column = bundle.getString("Statistics_Column_Name");
            containerSign = bundle.getString("sign_of_listcontainer");
        }
    }

    private void setListener() {
        listViewLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            // Keyed by adapter position. Each entry keeps the height and top of a position's view,
            // recorded whenever that position was the first visible child.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;
            private int oldY = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll state change restarts the sliders near the visible range and stops
                // the rest.
                setSlideImageAnim(false);
                if (listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listScrollListener != null) {
                    listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (showBackTop) {
                    if (firstVisibleItem == 0) {
                        scrollToTopBtn.setVisibility(View.GONE);
                    } else {
                        scrollToTopBtn.setVisibility(View.VISIBLE);
                    }
                }
                // The remaining work, which tracks scroll distance and action bar alpha, runs only
                // in channel-seven mode.
                if (!card_actionbar_type_channel7) return;
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    //获取与该view的top 和height
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    // append overwrites the record when the key is already present, so each
                    // position keeps its latest measurement.
                    recordSp.append(firstVisibleItem, itemRecord);
                    int scrollY = getScrollY();//根据top值，判断滑动位置
                    if (columnScrollChangedListener != null) {
                        // The column listener receives the change in scroll distance since the
                        // previous callback, not the absolute distance.
                        columnScrollChangedListener.setDy(scrollY - oldY);
                    }
                    oldY = scrollY;
                    // Alpha falls linearly as 1 - scrollY / Util.toDip(50). For example, if
                    // Util.toDip(50) were 100 and scrollY 25, alpha is 0.75. A negative scrollY
                    // gives a value above 1, which is clamped to 1. At Util.toDip(60) and beyond,
                    // alpha is set to 0.
                    if (scrollY < Util.toDip(60)) {
                        currentAlpha = 1 - scrollY * 1.0f / Util.toDip(50);
                        actionBar.setAlpha(currentAlpha > 1 ? 1f : currentAlpha);
                    } else {
                        currentAlpha = 0f;
                        actionBar.setAlpha(currentAlpha);
                    }
                }
            }

            /**
             * 方法名：getScrollY()
             * 功能：该方法能够计算出listview滚动的高度
             * 说明：firstVisibleItem值为索引值，当滑到下一项时，索引值会加1
             *           当滑到上一项时，索引值会减一
             *           当滑动状态经过上一项和下一项的中间状态时，索引值不会发生变化
             *           当滑动状态为0时，索引值也不会变化
             * */
            private int getScrollY() {
                // Adds the recorded heights of all positions above the first visible one, then
                // subtracts the first visible view's top. For example, heights 200 and 150 for
                // positions 0 and 1, with position 2 first at top -40, give 350 + 40 = 390. A
                // position never recorded adds nothing.
                int height = 0;
                ItemRecod itemRecord = null;
                ItemRecod firstVisibleRecord = null;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    itemRecord = (ItemRecod) recordSp.get(i);
                    if (null != itemRecord) {
                        height += itemRecord.height;
                    }
                }
                firstVisibleRecord = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == firstVisibleRecord) {
                    firstVisibleRecord = new ItemRecod();
                }
                return height - firstVisibleRecord.top;
            }

            // Height and top of one list position's view, both 0 until measured.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });
        scrollToTopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 0 is the top of the list view.
                setListViewPos(0);
            }
        });
    }

    private void setListViewPos(int position) {
        // smoothScrollToPosition exists from API level 8. Older devices jump straight there with
        // setSelection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            listViewLayout.getListView().smoothScrollToPosition(position);
        } else {
            listViewLayout.getListView().setSelection(position);
        }
    }

    /**
     * With isStop true, every slider stops. Otherwise a slider runs when its index in the
     * adapter's slider list lies within one of the visible positions, and stops when it does not.
     * For example, visible positions 5 to 8 start sliders 4 to 9.
     */
    private void setSlideImageAnim(boolean isStop) {
        if (cardAdapter != null && cardAdapter.getSlideImageViews().size() > 0) {
            int size = cardAdapter.getSlideImageViews().size();
            for (int i = 0; i < size; i++) {
                SliderImageViewBase siv = (SliderImageViewBase) cardAdapter.getSlideImageViews().get(i);
                if (siv != null) {
                    if (isStop) {
                        siv.setPageStop();
                    } else {
                        if (i >= listViewLayout.getListView().getFirstVisiblePosition() - 1 &&
                                i <= listViewLayout.getListView().getLastVisiblePosition() + 1) {
                            siv.setPageStart(mContext);
                        } else {
                            siv.setPageStop();
                        }
                    }
                }
            }
        }
    }

    private void addFooterView(final LayoutInflater inflater) {
        // The footer exists only when a more link is configured, so setMoreView has nothing to pad
        // otherwise.
        moreLink = CardModuleData.getMoreLink(module_data);
        if (!Util.isEmpty(moreLink)) {
            moreView = (RelativeLayout) inflater.inflate(R.layout.home_cardnew_more, null);
            View topline = moreView.findViewById(R.id.card_item_topline);
            View baseline = moreView.findViewById(R.id.card_item_baseline);
            TextView home_card_footer_lab_text = (TextView) moreView.findViewById(R.id.home_card_footer_lab_text);
            home_card_footer_lab_text.setText(CardModuleData.getBottomMoreText(module_data));
            // The footer's top and bottom lines take the card line colours, and its label takes
            // the configured bottom-more text.
            topline.setBackgroundColor(CardModuleData.getCardTopLineColor(module_data));
            baseline.setBackgroundColor(CardModuleData.getCardBottomLineColor(module_data));
            listViewLayout.getListView().addFooterView(moreView);
            moreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(moreLink)) {
                        Go2Util.goTo(mContext, "", moreLink, "", null);
                    } else {
                        ((HomeEvent) (getActivity())).toHome();
                    }
                }
            });
        }
    }

    /**
     * Created once by getComSubscribeView and handed to the adapter on each refresh. Its being
     * non-null is what makes the list builder insert subscription rows.
     */
    private CompSubscirbeBase compSubscirbeBase;

    /**
     * Integer.parseInt throws for a null or non-numeric subscribeLine, which disables the
     * component and returns null. On the first valid call, the component is built from module
     * data. Later calls keep the same instance and only refresh its data.
     */
    public CompSubscirbeBase getComSubscribeView() {
        try {
            Integer.parseInt(subscribeLine);
        } catch (Exception e) {
            compSubscirbeBase = null;
            return null;
        }
        if (compSubscirbeBase == null) {
            compSubscirbeBase = CompUtil.getCompSubscribe(mContext, module_data);
            if (compSubscirbeBase != null) {
                // The statistics tag joins the tab and column names with "_". Either part reads
                // "null" when the arguments lacked it.
                compSubscirbeBase.setParams(statiticsPreAction_tab + "_" + statiticsPreAction_column);
                compSubscirbeBase.setModule_data(module_data);
            }
        } else {
            compSubscirbeBase.refreshData();
        }
        return compSubscirbeBase;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            // The first load is posted 100 ms later through Util.getHandler, after the view is
            // attached. It runs as a refresh so that the cache and full setup are used.
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    onLoadMore(listViewLayout, true);
                }
            }, 100);
        }
        if (mContentView != null) {
            // Removes the content view from ConfigureUtils' ignore list.
            ConfigureUtils.removeIngoreView(mContentView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the sliders near the visible range and registers for events, which onDestroy
        // unregisters.
        setSlideImageAnim(false);
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止视频播放
        destoryListVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping every slider while the fragment is not visible keeps their page animations from
        // running in the background.
        setSlideImageAnim(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContentView != null) {
            ConfigureUtils.removeIngoreView(mContentView);
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore(final DataListView lv, final boolean isRefresh) {
        // The full URL is also the cache key used with fdb, so a changed mxu_param or api_data
        // reads a different cache entry.
        final String api_url = CardApi.getCard(api_data) + "&app_type=android&" + mxu_param;
        // A refresh drops the video player and attaches the subscription component. It also asks
        // for a CDSP ad, whose success only stores adcdspBean. That card is used by whichever
        // parse runs after the callback fires.
        if (isRefresh) {
            destoryListVideoPlayer();
            cardAdapter.setCompSubscirbeBase(getComSubscribeView());
            //增加cdsp插入广告
            AdCDSPUtil.requestCDSPData(mContext, 0, 0, Variable.ADCDSP_CARD_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
                @Override
                public void successAD(View view) {
                    adcdspBean = new CardBean();
                    adcdspBean.setCDSPAd(true);
                }

                @Override
                public void click(String name) {
                }
            });
        }

        // The cached copy of the response is shown only on a refresh while the adapter is empty,
        // such as on first open. A later refresh keeps the current rows until the network answer
        // arrives.
        if (isRefresh && cardAdapter.getCount() == 0) {
            final DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, api_url);
            if (dbListBean != null) {
                cardAdapter.clearData();
                ArrayList<CardItemBean> cardItems = getCardListViewData(dbListBean.getData());
                if (cardItems != null && cardItems.size() > 0) {
                    cardAdapter.appendData(cardItems);
                    listViewLayout.getListView().setRefreshTime(dbListBean.getSave_time());
                    lv.showData(false);
                }
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(api_url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                try {
                    if (ValidateHelper.isValidData(mActivity, result)) {
                        // A valid refresh response replaces the cache entry. It also empties
                        // changeAllList and the change offsets, since the parse below adds this
                        // response's cards to changeAllList.
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, result, api_url);
                            changeAllList.clear();
                            changNum.clear();
                        }
                        ArrayList<CardItemBean> cardItems = getCardListViewData(result);
                        // An empty result on load-more shows a no-more-data toast. On a refresh,
                        // the rows already shown are kept.
                        if (cardItems == null || cardItems.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (isRefresh) {
                                cardAdapter.clearData();
                            }
                            cardAdapter.appendData(cardItems);
                            // The footer's padding follows the last row of this batch.
                            setMoreView(cardItems.get(cardItems.size() - 1));
                        }
                        listViewLayout.getListView().setRefreshTime(System.currentTimeMillis() + "");
                    } else {
                        // An invalid refresh response empties changeAllList, which makes change
                        // events return early until new data arrives. The saved offsets in
                        // changNum are kept.
                        if (isRefresh) {
                            changeAllList.clear();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } finally {
                    // This runs for every success response, valid or not, so the list leaves its
                    // loading state. The error listener below only reports the failure.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String result) {
                ValidateHelper.showFailureError(mActivity, result);
            }
        });
    }

    /**
     * Parses the response into cards and builds the list rows from them. It returns null when
     * parsing fails before any card list exists. Along the way, it adds each parsed card to
     * changeAllList, reads the help settings, and adds ad entries to the cards.
     */
    private ArrayList<CardItemBean> getCardListViewData(String jsonData) {
        ArrayList<CardBean> datas = null;
        try {
            datas = (ArrayList<CardBean>) CardJosnUtil.parseCard(fdb, jsonData);
            // When an index-top unit id is set, a card with one item of cssid "44" goes in at card
            // index 2. It is added before changeAllList is filled, so the stored card indexes
            // include it.
            if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexTopUnitId))) {
                CardBean cardBean = new CardBean();
                List<CardItemBean> adCardItems = new ArrayList<>();
                CardItemBean adCardItem = new CardItemBean();
                adCardItem.setCssid("44");
                adCardItems.add(adCardItem);
                cardBean.setCardItems(adCardItems);
                datas.add(2, cardBean);
            }
            changeAllList.addAll(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (datas == null) {
            return null;
        }
        // Help settings are reset on every parse, so a response without "seekhelp" removes the
        // help row.
        helpPosition = -1;
        helpTitle = "";
        try {
            // Only an object response can hold "seekhelp". A response that is not an object skips
            // the block and keeps helpPosition at -1.
            if (jsonData.startsWith("{")) {
                JSONObject datajson = new JSONObject(jsonData);
                if (datajson.has("seekhelp")) {
                    JSONObject json = new JSONObject(JsonUtil.parseJsonBykey(datajson, "seekhelp"));
                    if (json.has("position")) {
                        helpPosition = json.getInt("position");
                    }
                    if (json.has("title")) {
                        helpTitle = JsonUtil.parseJsonBykey(json, "title");
                    }
                    helpList = CardJosnUtil.getHelpListWithAnswer(JsonUtil.parseJsonBykey(json, "list"));
                    if (helpPosition >= 0) {
                        // The help view is created once and handed to the adapter. Later parses
                        // only update its title and list.
                        if (cardHelpView == null) {
                            cardHelpView = new CardHelpView(mContext, module_data, helpTitle, helpList);
                            cardAdapter.setCardHelpView(cardHelpView);
                        } else {
                            cardHelpView.updateData(helpTitle, helpList);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        //为youdaoAd添加广告
        if (Variable.YD_AD_BEAN != null) {
            cardAd = Variable.YD_AD_BEAN.getCard();
        } else {
            cardAd = null;
        }
        // Ad entry k is appended as an extra item of card k + 1, for k from 0 to 2, when it exists
        // and has an ad id. For example, two entries with ids fill cards 1 and 2 and leave card 3
        // alone.
        if (cardAd != null) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (i == 1) {
                    if (cardAd.size() >= 1 && !TextUtils.isEmpty(cardAd.get(0).getAd_id())) {
                        CardItemBean ydAd = new CardItemBean();
                        ydAd.setAD(true);
                        ydAd.setAd_id(cardAd.get(0).getAd_id());
                        ydAd.setYoudao_ad_id(cardAd.get(0).getAd_id());
                        ydAd.setCssid(cardAd.get(0).getCssid());
                        datas.get(i).getCardItems().add(ydAd);
                    }
                }
                if (i == 2) {
                    if (cardAd.size() >= 2 && !TextUtils.isEmpty(cardAd.get(1).getAd_id())) {
                        CardItemBean ydAd = new CardItemBean();
                        ydAd.setAD(true);
                        ydAd.setAd_id(cardAd.get(1).getAd_id());
                        ydAd.setYoudao_ad_id(cardAd.get(1).getAd_id());
                        ydAd.setCssid(cardAd.get(1).getCssid());
                        datas.get(i).getCardItems().add(ydAd);
                    }
                }
                if (i == 3) {
                    if (cardAd.size() >= 3 && !TextUtils.isEmpty(cardAd.get(2).getAd_id())) {
                        CardItemBean ydAd = new CardItemBean();
                        ydAd.setAD(true);
                        ydAd.setAd_id(cardAd.get(2).getAd_id());
                        ydAd.setYoudao_ad_id(cardAd.get(2).getAd_id());
                        ydAd.setCssid(cardAd.get(2).getCssid());
                        datas.get(i).getCardItems().add(ydAd);
                    }
                }
            }
        }
        //为cdsp插入广告
        if (adcdspBean != null) {
            // The CDSP card goes into this call's card list only, not into changeAllList. Rebuilds
            // after a change event therefore do not contain its row.
            if (changeAllList.size() >= Variable.ADCDSP_CARD_LIST_POSITION) {
                datas.add(Variable.ADCDSP_CARD_LIST_POSITION, adcdspBean);
            }
        }

        ArrayList<CardItemBean> list = new ArrayList<>();

        return getCardListViewData(datas);
    }

    /**
     * When the last row's outer border flag is "1", the footer has no side padding. Otherwise it
     * gets 15 on each side. Either way, the bottom padding is the module's card spacing, which
     * defaults to 15.
     */
    private void setMoreView(CardItemBean bean) {
        if (moreView == null) {
            return;
        }

        if ("1".equals(bean.getDingbian_outer_show())) {
            moreView.setPadding(0, 0, 0, Util.toDip(CardModuleData.getCardHorizontalSpace(module_data, 15)));
        } else {
            //  默认15dp边距
            moreView.setPadding(Util.toDip(15), 0, Util.toDip(15), Util.toDip(CardModuleData.getCardHorizontalSpace(module_data, 15)));
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // The refresh action reloads the list for any sender. All other handling below applies
        // only to events carrying this fragment's sign.
        if (event != null && TextUtils.equals(event.action, "ACTION_REFRESH_MODULE_LIST")) {
            onLoadMore(listViewLayout, true);
        }

        if (event != null && TextUtils.equals(sign, event.sign)) {
            super.onEventMainThread(event);
            if (TextUtils.equals(event.action, "CustomAdBean")) {
                CustomAdBean customAdBean = (CustomAdBean) event.object;
                if (customAdBean != null) {
                    LogUtil.d(customAdBean.getAd_id());
                    // Records the reported ad by its id in the adapter's map.
                    cardAdapter.getAdReportedMap().put(customAdBean.getAd_id(), customAdBean);
                }
            }
            if (EventUtil.isEvent(event, sign, "change")) {
                // With no stored cards, there is nothing to swap the fetched card into.
                if (changeAllList == null || changeAllList.size() == 0) {
                    return;
                }
                // The event object is the card's footer row, which carries fid, display_num and
                // the change settings. A null object leaves fid empty and the counts at 0.
                CardItemBean itemBean = (CardItemBean) event.object;
                String fid = "";
                if (itemBean != null) {
                    fid = itemBean.getFid();
                }
                int startPos = 0;
                int interval = 0;
                try {
                    // A card with no saved offset starts from its display count. Later changes
                    // continue from the saved offset.
                    if (changNum != null && changNum.size() > 0 && changNum.get(fid) != null && changNum.get(fid) != 0) {
                        startPos = changNum.get(fid);
                    } else {
                        startPos = getChangeDataNum3(itemBean)[0];
                    }
                    // Each change fetches one display count of items. For example, display_num "3"
                    // first requests offset 3, count 3, and saves 6, so the next change requests
                    // offset 6.
                    interval = getChangeDataNum3(itemBean)[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getChangeDataList(startPos, interval, fid);
            }
        }
    }


    /**
     * Cards behind the rows currently shown, in list order, including the index-top ad card.
     * Refreshes clear it, while load-more and string parses add to it.
     */
    private ArrayList<CardBean> changeAllList = new ArrayList<>();

    /**
     * Returns the index of the first stored card whose id equals fid, or -1 when none matches.
     */
    private int getNowChangePos(String fid) {
        if (changeAllList != null && changeAllList.size() > 0) {
            for (int i = 0; i < changeAllList.size(); i++) {
                if (TextUtils.equals(fid, changeAllList.get(i).getCardId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Replaces the stored card at the fetched card's index and rebuilds every row from
     * changeAllList. It then saves startPos + interval as that card's next offset. When the card
     * id is not found, nothing changes.
     */
    private void addChangeCard(int startPos, int interval, String fid, CardBean bean) {
        int pos = getNowChangePos(fid);
        if (pos != -1 && changeAllList != null && changeAllList.size() > 0 && changeAllList.size() >= pos) {
            changeAllList.remove(pos);
            changeAllList.add(pos, bean);
            cardAdapter.clearData();
            cardAdapter.appendData(getCardListViewData(changeAllList));
            changNum.put(fid, startPos + interval);
        }
    }

    /**
     * Both elements are the card's display count. An empty or "0" display_num counts as 4, and a
     * null bean gives 0 for both.
     */
    private int[] getChangeDataNum3(CardItemBean bean) {
        int displayNum = 0;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getDisplay_num()) && !TextUtils.equals("0", bean.getDisplay_num())) {
                displayNum = ConvertUtils.toInt(bean.getDisplay_num());
            } else {
                displayNum = 4;
            }
        }
        return new int[]{displayNum, displayNum};
    }

    /**
     * Next fetch offset for each card id, written after each successful change and cleared on
     * refresh.
     */
    private Map<String, Integer> changNum = new HashMap<>();

    private void getChangeDataList(final int startPos, final int interval, final String fid) {
        // Requests count items of one card starting at offset, through the "specifiled_card"
        // endpoint.
        String url = ConfigureUtils.getUrl(api_data, "specifiled_card") + "&card_id=" + fid + "&offset=" + startPos + "&count=" + interval;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mActivity, json)) {
                    return;
                }
                try {
                    List<CardBean> datas = CardJosnUtil.parseCard(fdb, json);
                    // Only the first card of the answer is used. Invalid or empty answers and
                    // parse exceptions leave the list unchanged, and no error listener is given.
                    if (datas != null && datas.size() > 0) {
                        addChangeCard(startPos, interval, fid, datas.get(0));
                    }
                } catch (Exception e) {

                }

            }
        }, null);
    }

    /**
     * Flattens cards into adapter rows. Before card i, it adds a help marker when i equals
     * helpPosition and a subscription marker when i equals the subscription line. Each card then
     * contributes an optional title row, its item rows, an optional footer row and an optional
     * CDSP row.
     */
    private ArrayList<CardItemBean> getCardListViewData(ArrayList<CardBean> datas) {
        if (datas == null) {
            return null;
        }
        ArrayList<CardItemBean> cardItems = new ArrayList<CardItemBean>();
        boolean isFirstSlider = true;
        // Set for each card whose change option is on with a change_type. It is read only under
        // that same condition, so a value left over from an earlier card is never used.
        int displayNum = 0;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            if (helpPosition >= 0) {
                if (i == helpPosition) {
                    CardItemBean cardItemBean = new CardItemBean();
                    cardItemBean.setCardId("helpdata");
                    cardItems.add(cardItemBean);
                }
            }
            if (compSubscirbeBase != null) {
                // Integer.parseInt cannot throw here. compSubscirbeBase is non-null only after
                // getComSubscribeView has parsed subscribeLine, which nothing else assigns.
                if (i == Integer.parseInt(subscribeLine)) {
                    CardItemBean cardItemBean = new CardItemBean();
                    cardItemBean.setCardId("subscribedata");
                    cardItems.add(cardItemBean);
                }
            }
            CardBean cardBean = datas.get(i);
            if (ConvertUtils.toBoolean(cardBean.getShowChange()) && !TextUtils.isEmpty(cardBean.getChange_type())){
                if (!TextUtils.isEmpty(cardBean.getDisplay_num()) && !TextUtils.equals("0", cardBean.getDisplay_num())) {
                    displayNum = ConvertUtils.toInt(cardBean.getDisplay_num());
                }else {
                    displayNum = 4;
                }
            }
            // A title row takes the card's first-item flag. Without one, the first shown item row
            // takes it.
            boolean isFirstItem = true;
            if (ConvertUtils.toBoolean(cardBean.getIs_title())) {
                CardItemBean cardItemBean = new CardItemBean();
                cardItemBean.setTitle(cardBean.getTitle());
                cardItemBean.setIs_front_title(cardBean.getIs_front_title());
                cardItemBean.setFront_color(cardBean.getFront_color());
                cardItemBean.setIs_title(cardBean.getIs_title());
                cardItemBean.setVideo(cardBean.getVideo());
                cardItemBean.setMore_link(cardBean.getMore_link());
                cardItemBean.setShowMore(cardBean.getShowMore());
                cardItemBean.setTitle_icon(cardBean.getTitle_icon());
                cardItemBean.setFirstItem(true);
                cardItemBean.setDingbian_inner_show(cardBean.getDingbian_inner_show());
                cardItemBean.setDingbian_outer_show(cardBean.getDingbian_outer_show());
                cardItemBean.setFid(cardBean.getCardId());
                //换一换
                cardItemBean.setShowChange(cardBean.getShowChange());
                //显示方式
                cardItemBean.setChange_type(cardBean.getChange_type());
                //显示个数
                cardItemBean.setDisplay_num(cardBean.getDisplay_num());
                cardItems.add(cardItemBean);
                isFirstItem = false;
            }

            if (cardBean.getCardItems() != null && cardBean.getCardItems().size() > 0) {
                int itemsSize = cardBean.getCardItems().size();
                //判断是否手动更换，是则显示设置数量 4
                if (!TextUtils.isEmpty(cardBean.getChange_type())
                        && ConvertUtils.toBoolean(cardBean.getShowChange())) {
                    // Change type "1" caps the card at displayNum item rows. For example, 6 items
                    // with displayNum 4 show 4 rows, and 3 items with displayNum 4 show 3. Any
                    // other type shows every item.
                    if (TextUtils.equals("1", cardBean.getChange_type())) {
                        if (displayNum > cardBean.getCardItems().size()) {
                            itemsSize = cardBean.getCardItems().size();
                        }else {
                            itemsSize = displayNum;
                        }
                    }else {
                        itemsSize = cardBean.getCardItems().size();
                    }
                }else {
                    itemsSize = cardBean.getCardItems().size();
                }
                for (int j = 0; j < itemsSize; j++) {
                    if (cardBean.getCardItems().size() > j) {
                        CardItemBean cardItemBean = (CardItemBean) cardBean.getCardItems().get(j);
                        // Each item takes the card's id as fid. Change events and getNowChangePos
                        // use fid to find the card again.
                        cardItemBean.setFid(cardBean.getCardId());
                        cardItemBean.setDingbian_inner_show(cardBean.getDingbian_inner_show());
                        cardItemBean.setDingbian_outer_show(cardBean.getDingbian_outer_show());
                        if (ConvertUtils.toBoolean(cardBean.getShowChange())) {
                            //如果是换一换的字卡是系统定制字卡，则改变字卡显示数量
                            if (cardItemBean.getChilds_data() != null && cardItemBean.getChilds_data().size() > 0) {
                                if (!TextUtils.isEmpty(cardBean.getChange_type())
                                        && TextUtils.equals("0", cardBean.getChange_type())) {
                                    List data = new ArrayList<>();
                                    data.addAll(cardItemBean.getChilds_data());
                                    cardItemBean.getChilds_data().clear();
                                    int cZSize = data.size();
                                    if (displayNum > data.size()) {
                                        cZSize = data.size();
                                    }else{
                                        cZSize = displayNum;
                                    }
                                    List dZ = new ArrayList<>();
                                    for (int k = 0; k < cZSize; k++) {
                                        dZ.add(data.get(k));
                                    }
                                    cardItemBean.setChilds_data(dZ);
                                }
                            }
                        }
                        if (isFirstItem) {
                            cardItemBean.setFirstItem(isFirstItem);
                            isFirstItem = false;
                        }
                        // When a footer row follows, no item row is marked last. Otherwise only
                        // the last shown item row is.
                        if (ConvertUtils.toBoolean(cardBean.getShowMore())
                                || ConvertUtils.toBoolean(cardBean.getShowChange())) {
                            cardItemBean.setLastItem(false);
                        } else {
                            if (j == itemsSize - 1) {
                                cardItemBean.setLastItem(true);
                            } else {
                                cardItemBean.setLastItem(false);
                            }
                        }
                        // Items without a cssid get a default: "6" for ads, "4" for module "tuji",
                        // and "2" for everything else.
                        if (TextUtils.isEmpty(cardItemBean.getCssid())) {
                            if (cardItemBean.isAD()) {
                                cardItemBean.setCssid("6");
                            } else {
                                if (TextUtils.equals(cardItemBean.getModule_id(), "tuji")){
                                    cardItemBean.setCssid("4");
                                }else{
                                    cardItemBean.setCssid("2");
                                }
                            }
                        }
                        // Only the first cssid "17" item in the whole list is marked as the first
                        // slider.
                        if (TextUtils.equals("17", cardItemBean.getCssid())) {
                            cardItemBean.setFirstSlider(isFirstSlider);
                            isFirstSlider = false;
                        }
                        cardItems.add(cardItemBean);
                    }
                }
            }
            // The footer row carries the more and change settings that the change event later
            // reads back, and it closes the card as its last row.
            if (ConvertUtils.toBoolean(cardBean.getShowMore())
                    || ConvertUtils.toBoolean(cardBean.getShowChange())) {
                CardItemBean cardItemBean = new CardItemBean();
                cardItemBean.setFid(cardBean.getCardId());
                cardItemBean.setShowChange(cardBean.getShowChange());
                cardItemBean.setShowMore(cardBean.getShowMore());
                cardItemBean.setMoreText(cardBean.getMoreText());
                cardItemBean.setMore_link(cardBean.getMore_link());
                cardItemBean.setChange_type(cardBean.getChange_type());
                cardItemBean.setDisplay_num(cardBean.getDisplay_num());
                cardItemBean.setLastItem(true);
                cardItems.add(cardItemBean);
            }
            //增加cdsp插入广告
            if (cardBean.isCDSPAd()) {
                CardItemBean cardItemBean = new CardItemBean();
                cardItemBean.setCssid("41");
                cardItems.add(cardItemBean);
            }
        }
        // Markers whose index is not below the card count go at the end. For example, 3 cards with
        // helpPosition 5 put the help row after every card row.
        if (helpPosition >= 0) {
            if (datas.size() <= helpPosition) {
                CardItemBean cardItemBean = new CardItemBean();
                cardItemBean.setCardId("helpdata");
                cardItems.add(cardItemBean);
            }
        }
        if (compSubscirbeBase != null) {
            if (datas.size() <= Integer.parseInt(subscribeLine)) {
                CardItemBean cardItemBean = new CardItemBean();
                cardItemBean.setCardId("subscribedata");
                cardItems.add(cardItemBean);
            }
        }
        return cardItems;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only an active player that holds a video view receives the new configuration.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(configuration);
        }
    }
}
