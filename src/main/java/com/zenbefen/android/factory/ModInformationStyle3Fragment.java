/*
 * Shows a set of columns as swipeable pages, with a scrolling tab strip placed in the action bar
 * as its title. On creation it reads look-and-feel attributes from module_data, builds the pager,
 * and requests the column list from the "app_head" URL, falling back to a copy cached in fdb.
 * adapterModuleData turns that list into one child fragment per column and feeds them to
 * InformationPagerAdapter, then customActionBar builds the tab strip over the same list. The field
 * index holds the selected page; the page listener, lifecycle forwarding, menu clicks and delayed
 * tab restore all read it. Child fragments that implement SearchSwitchCaller get this fragment as
 * their observer and call back to add search and layout-switch icons, whose visibility then
 * follows the selected page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.InformationPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.InfomationModuleData;
import com.zenbefen.android.factory.interfaces.SearchSwitchCaller;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modinformationstyle3.R;
import com.zenbefen.android.factory.pop.ColumnSubscribePop;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SizeUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * As a SearchSwitchCaller.Observer, this fragment receives showMenuSearch, showMenuSwitch and
 * showRightMenuSwitch calls from child pages, which can add icons to this fragment's action bar.
 */
public class ModInformationStyle3Fragment extends BaseSimpleFragment implements SearchSwitchCaller.Observer {
    /**
     * Menu id of the optional left logo view; onMenuClick matches it and jumps back to the first
     * page.
     */
    private final int leftRestMenuId = 12;
    private int actionBarBg;//从configurestring拿到的actionbar背景色
    private int actionBarTitleColor;//actionBar Title字体颜色
    private List<ModuleBean> columnContent = new ArrayList<>();
    private ViewPager mViewPager;
    private InformationPagerAdapter adapter;
    private MagicIndicator titleView;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Selected page position. adapterModuleData sets it from the column whose module id matches
     * module_id, and onPageSelected updates it. If no column matches, it keeps its previous value,
     * which starts at 0.
     */
    private int index = 0;
    private boolean showActionBarResetMenu = false;
    /**
     * module_id comes from the "m" argument and picks the initial page; curModule_id is the module
     * id of the page currently shown and is passed to the search screen.
     */
    private String module_id,curModule_id;
    /**
     * Largest scale of a selected tab title. It is replaced by columnTitleSelectedFont /
     * columnTitleFont when the font is nonzero, e.g. 16.8 / 14 gives 1.2; with both fonts at their
     * default of 14 it becomes 1.
     */
    private float scale = 1.1f;
    /**
     * Passed to every child page; it stays 0 when ConfigureUtils.isMoreModule(sign) is true.
     */
    private int menuHeight;
    private int selectedColor, normalColor;
    private boolean columnHeadingsBold, clickOtherTabSelected, showIndicator;
    private int columnItemSpace;
    private float columnTitleFont, columnTitleSelectedFont;
    private boolean appearSwitchDefaultIndex;
    private int leftMargin = 0, rightMargin = 0;
    /**
     * Menu ids given to actionBar.addLeftView/addMenu in the show* callbacks and matched again in
     * onMenuClick, so each id must stay distinct from the others.
     */
    private final int MENU_SEARCH = 8;
    private final int MENU_LIST_SWITCH = 7;
    private final int MENU_RIGHT_SEARCH = 9;
    /**
     * Tracks which of the two layout-switch icons is shown; it is flipped each time the switch
     * menu is clicked.
     */
    private boolean isDefaultMenuIcon = true;
    private ImageView mMenuSwitchIv;
    private ImageView mMenuSearchIv;
    private ImageView mRightMenuSearchIv;
    private ColumnSubscribePop pop;
    private boolean showVodSearch, showListSwitch;
    /**
     * Link opened by the right search menu; it is stored by showRightMenuSwitch.
     */
    private String rightMenuSearchOutLink;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Registers for event-bus delivery to onEventMainThread; the matching unregister happens
        // in onDestroy.
        EventUtil.getInstance().register(this);
        mContentView = inflater.inflate(R.layout.info_layout, null);
        module_id = getArguments().getString("m");
        actionBarBg = InfomationModuleData.getNavBarBackground(module_data);
        actionBarTitleColor = InfomationModuleData.getNavBarTitleColor(module_data);
        // Flags are parsed from "0"/"1" strings with the given defaults, so
        // click_other_tab_selected and appearSwitchDefaultIndex are on unless configured off.
        showActionBarResetMenu = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/to_first_column", "0"));
        clickOtherTabSelected = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/click_other_tab_selected", "1"));
        columnHeadingsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/columnHeadingsBold", "0"));
        columnItemSpace = ConfigureUtils.getMultiNum(module_data, "attrs/columnItemSpace", 10);
        appearSwitchDefaultIndex = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/appearSwitchDefaultIndex", "1"));
        showIndicator = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showIndicator", "0"));
        // initViews must run before getAppModuleData, because it looks up mViewPager, which the
        // response handlers show and fill.
        initBaseViews(mContentView);
        showProgressView(false, mViewPager);
        initViews();
        checkDensity();
        getAppModuleData();
        return mContentView;
    }

    /**
     * Picks the guide variant by screen aspect ratio. A 1080x2160 screen gives 2.0, which exceeds
     * 16/9, so it takes the taller guide. A 1080x1920 screen gives exactly the same float as 16/9,
     * so it takes the standard guide.
     */
    private void checkDensity() {
        float ratio = Variable.HEIGHT * 1.0f / Variable.WIDTH;
        if (ratio > (float) 16 / 9) {
            GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_2160_information3");
        } else {
            GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_1920_information3");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean != null && !TextUtils.isEmpty(eventBean.action)) {
            if (TextUtils.equals("ACTION_UPDATE_POPWINDOW_CONTENT", eventBean.action)) {
                if (pop != null && pop.isShowing()) {
                    pop.updateContent();
                }
            } else if (EventUtil.isEvent(eventBean, "video_play_sign", "video_play_action")) {
                // Mode 2 hides the action bar and marks it hidden. Any other mode only makes it
                // visible again, without clearing the hide flag.
                int model = (int) eventBean.object;
                if (model == 2) {
                    actionBar.setHide_actionBar(true);
                    Util.setVisibility(actionBar, View.GONE);
                } else {
                    Util.setVisibility(actionBar, View.VISIBLE);
                }
            } else if (EventUtil.isEvent(eventBean, "main_tab_change_sign", "main_tab_change_action")) {
                // This local shadows the index field. Only a main-tab change to tab 0 resets the
                // pager to its first page, and only when appearSwitchDefaultIndex is on.
                int index = (int) eventBean.object;
                if (index == 0 && mViewPager != null && appearSwitchDefaultIndex) {
                    mViewPager.setCurrentItem(index);
                }
            } else if (EventUtil.isEvent(eventBean, "hide_main_tab_sign", "hide_main_tab_action")) {
                int hide = (int) eventBean.object;
                // A value of 1 shows the action bar and 2 hides it; any other value is ignored.
                if (hide == 1) {
                    actionBar.setHide_actionBar(false);
                    Util.setVisibility(actionBar, View.VISIBLE);
                } else if (hide == 2) {
                    actionBar.setHide_actionBar(true);
                    Util.setVisibility(actionBar, View.GONE);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (pop != null) {
            pop.onResume();
        }
        // Forwards the lifecycle call by hand to the current child page. The size and index checks
        // skip this before the column list has loaded or when index is out of range.
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.size() > index && fragmentList.get(index) != null) {
            fragmentList.get(index).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pop != null) {
            pop.onPause();
        }
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.size() > index && fragmentList.get(index) != null) {
            fragmentList.get(index).onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.size() > index && fragmentList.get(index) != null) {
            fragmentList.get(index).onStop();
        }
    }

    @Override
    public void onMenuClick(int column_id, View v) {
        switch (column_id) {
            case leftRestMenuId:
                // Logo click from initCusActionBar; it returns to the first column unless that
                // column is already shown.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case -2:
                // Left navigation opens a column-subscribe popup only when the configured action
                // is a non-numeric path containing "/" and "ModColumnSubscribeStyle"; every other
                // value goes to the base handling.
                final String navigate_left_action = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/navigate_left_action", "");
                if (!TextUtils.isEmpty(navigate_left_action) && !Util.isNumeric(navigate_left_action) && navigate_left_action.contains("/") && navigate_left_action.contains("ModColumnSubscribeStyle")) {
                    // A second click while the popup is showing closes it and drops the reference
                    // instead of opening another.
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                        pop = null;
                        return;
                    }
                    // This local shadows the sign field. It is the part of the action before its
                    // first "/", e.g. "abc/ModColumnSubscribeStyle1" gives "abc".
                    String sign = navigate_left_action.substring(0, navigate_left_action.indexOf("/"));
                    pop = null;
                    pop = ColumnSubscribePop.getColumnSubscribePop(mContext);
                    if (pop != null) {
                        pop.init(sign);
                        pop.showPop(actionBar, true);
                    }
                } else {
                    super.onMenuClick(column_id, v);
                }
                break;
            case MENU_LIST_SWITCH:
                // Asks the current page to change its layout, then swaps the action-bar icon
                // between the normal and selected drawables.
                Fragment fragment = fragmentList.get(index);
                if (fragment instanceof SearchSwitchCaller) {
                    ((SearchSwitchCaller) fragment).switchLayout();
                }
                if (mContext == null) {
                    return;
                }
                if (mMenuSwitchIv != null) {
                    if (isDefaultMenuIcon) {
                        ThemeUtil.setImageResource(mContext, mMenuSwitchIv, R.drawable.information3_nav_right_selected_icon);
                    } else {
                        ThemeUtil.setImageResource(mContext, mMenuSwitchIv, R.drawable.information3_nav_right_normal_icon);
                    }
                    isDefaultMenuIcon = !isDefaultMenuIcon;
                }
                break;
            case MENU_SEARCH:
                // Opens the search screen scoped to the module of the page currently shown.
                Go2Util.startDetailActivity(mContext, curModule_id, "ModVodStyle18Search", null, null);

                break;
            case MENU_RIGHT_SEARCH:
                Go2Util.goTo(mContext, "", rightMenuSearchOutLink, "", null);
                break;
            default:
                super.onMenuClick(column_id, v);
        }

    }

    @Override
    protected void initActionBar() {
        // Clears the default title views so that initCusActionBar can install the tab strip as the
        // title.
        super.initActionBar();
        actionBar.removeTitleViews();
    }

    protected void initCusActionBar() {
        // When the return-to-first-column logo is enabled, it is added on the left and counted in
        // leftMenuCount, so the margins below leave room for it.
        if (showActionBarResetMenu) {
            ImageView actionbar_logo = new ImageView(mContext);
            actionbar_logo.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(44.0f), Util.toDip(44.0f)));
            ThemeUtil.setImageResource(mContext, actionbar_logo, R.drawable.information3_actionbar_logo);
            actionBar.addLeftView(leftRestMenuId, actionbar_logo);
            leftMenuCount++;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Each menu slot reserves 44dp. If only one side has menus, or both sides have the same
        // count, the larger margin goes on both sides and the strip is centered. For example,
        // counts 0 and 2 give 88dp on each side. Counts 1 and 2 keep 44dp and 88dp, without
        // centering.
        leftMargin = Util.toDip(leftMenuCount * 44);
        rightMargin = Util.toDip(rightMenuCount * 44);
        if (leftMenuCount <= 0 || rightMenuCount <= 0 || leftMenuCount == rightMenuCount) {
            int temp = Math.max(leftMargin, rightMargin);
            params.setMargins(temp, 0, temp, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            params.setMargins(leftMargin, 0, rightMargin, 0);
        }
        titleView.setLayoutParams(params);
        actionBar.setTitleView(titleView);
    }

    private void customActionBar() {
        // Builds a new indicator, lays it out in the action bar, then attaches a navigator whose
        // adapter reads columnContent. It must run after columnContent is parsed so that getCount
        // matches the pager.
        titleView = new MagicIndicator(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(params);
        initCusActionBar();
        CommonNavigator mIndicator = new CommonNavigator(mContext);
        mIndicator.setTabItemPadding(Util.toDip(columnItemSpace), 0);
        titleView.setNavigator(mIndicator);
        mIndicator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Titles scale from 1 up to scale as the page changes, blending between
                // normalColor and selectedColor.
                if(columnHeadingsBold){
                    simplePagerTitleView.getPaint().setFakeBoldText(true);
                }
                if(columnTitleFont != 0f) {
                    scale = columnTitleSelectedFont / columnTitleFont;
                }
                simplePagerTitleView.setMinScale(1f);
                simplePagerTitleView.setMaxScale(scale);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setTextSize(columnTitleFont);
                ThemeUtil.setTextFont(mContext, simplePagerTitleView);
                simplePagerTitleView.setText(columnContent.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects its page; onPageSelected then updates index and
                        // the icons.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the tabs without an underline; otherwise a white 15dp by
                // 2dp line is drawn.
                if(!showIndicator) {
                    return null;
                }
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(SizeUtils.dp2px(2.0f));
                indicator.setLineWidth(SizeUtils.dp2px(15.0f));
                indicator.setRoundRadius(SizeUtils.dp2px(1.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        setViewPagerListener();
    }

    private void setViewPagerListener() {
        // Forwards pager scroll events to the tab strip so that the highlighted title tracks the
        // swipe.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the pager, because the lifecycle forwarding and the
                // switch menu use it to find the current child.
                index = position;
                titleView.onPageSelected(position);
                // The info_tab_change event with the position is posted only when clicking another
                // tab is configured not to keep its selection.
                if (!clickOtherTabSelected) {
                    EventUtil.getInstance().post("info_tab_change_sign", "info_tab_change_action", position);
                }
                // The layout-switch and search icons are shown only while the selected page
                // implements SearchSwitchCaller; they are hidden for all other pages.
                if (mMenuSwitchIv != null) {
                    if (fragmentList.get(index) instanceof SearchSwitchCaller) {
                        mMenuSwitchIv.setVisibility(View.VISIBLE);
                        if (mMenuSearchIv != null) {
                            mMenuSearchIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mMenuSwitchIv.setVisibility(View.GONE);
                        if (mMenuSearchIv != null) {
                            mMenuSearchIv.setVisibility(View.GONE);
                        }
                    }
                }
                if(mRightMenuSearchIv != null){
                    if(fragmentList.get(index) instanceof  SearchSwitchCaller) {
                        mRightMenuSearchIv.setVisibility(View.VISIBLE);
                    }else {
                        mRightMenuSearchIv.setVisibility(View.GONE);
                    }
                }
                // Records the selected column's module id and broadcasts it under this fragment's
                // sign.
                curModule_id = columnContent.get(position).getModule_id();
                EventUtil.getInstance().post(sign, "info_tab_change_action", curModule_id);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);

            }
        });
    }

    private void initViews() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        // The selected tab color reuses the nav-bar title color; unselected titles default to
        // grey, and both font sizes default to 14.
        selectedColor = InfomationModuleData.getNavBarTitleColor(module_data);
        normalColor = ConfigureUtils.getMultiColor(module_data, "attrs/columnTitleColor", "#999999");
        columnTitleFont = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/columnTitleFont", "14"));
        columnTitleSelectedFont = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/columnTitleSelectedFont", "14"));
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = InfomationModuleData.getMenuHeight();
        }
        if (mFailureRetryText != null) {
            // The retry view re-runs the whole column request.
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    getAppModuleData();
                }
            });
        }
    }

    private void getAppModuleData() {
        // The cached entry is read before the request and captured by both callbacks, so they can
        // fall back to it.
        final String url = ConfigureUtils.getUrl(api_data, "app_head");
        final DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A valid response is saved to the cache and used. An invalid response uses the
                // cached copy, and only when neither is available does the failure view appear.
                if (ValidateHelper.isValidData(mContext, response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    showContentView(false, mViewPager);
                    adapterModuleData(response);
                } else if (dbListBean != null) {
                    adapterModuleData(dbListBean.getData());
                    showContentView(false, mViewPager);
                } else {
                    showLoadingFailureContainer(false, mViewPager);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                // On network error the cached copy is used if present; otherwise the failure view
                // is shown.
                if (dbListBean != null) {
                    adapterModuleData(dbListBean.getData());
                    showContentView(false, mViewPager);
                } else {
                    showLoadingFailureContainer(false, mViewPager);
                }
            }
        });
    }

    private void adapterModuleData(String json) {
        // An empty or unparsable list returns early, before the tab strip or pages are built,
        // leaving any earlier pages in place.
        columnContent = JsonUtil.parseModule(json);
        if (columnContent == null || columnContent.size() == 0) {
            return;
        }
        customActionBar();
        fragmentList.clear();
        int leng = columnContent.size();
        for (int i = 0; i < leng; i++) {
            ModuleBean moduleBean = columnContent.get(i);
            Bundle bundle = new Bundle();
            // Starts on the column whose module id equals the "m" argument.
            if(TextUtils.equals(module_id, moduleBean.getModule_id())) {
                index = i;
            }
            bundle.putInt(Constants.MENU_HEIGHT, menuHeight);
            bundle.putString("sign", moduleBean.getModule_id());
            bundle.putString("sign_of_listcontainer", sign);
            bundle.putInt("isFromListContainer", 1);
            bundle.putString("HIDE_ACTIONBAR", "1");
            bundle.putString("outLink", moduleBean.getOutlink());
            // mxu_params is set only when the outlink contains exactly one "?", e.g. "a?b=1" gives
            // "b=1"; "a?b?c" splits into three parts and sets nothing.
            String fragUrl = moduleBean.getOutlink();
            if (!TextUtils.isEmpty(fragUrl)) {
                String[] urls = fragUrl.split("\\?");
                if (urls.length == 2) {
                    bundle.putString("mxu_params", urls[1]);
                }
            }
            bundle.putInt("ActionBarBg", actionBarBg);
            bundle.putInt("ActionBarTitleColor", actionBarTitleColor);
            Fragment fragment;
            // A column with a url is resolved through parseUrl, which may overwrite "sign" in the
            // bundle. Otherwise the module is built from the bundle, whose "sign" is the column's
            // module id.
            if (!TextUtils.isEmpty(moduleBean.getUrl())) {
                fragment = parseUrl(moduleBean.getUrl(), bundle);
            } else {
                fragment = ConfigureUtils.getFragment(mContext, bundle);
            }
            // A column that resolves to no fragment gets an empty Fragment, so page positions
            // still line up with the tab titles.
            if (fragment == null) {
                fragment = new Fragment();
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, moduleBean.getModule_id() + "该模块未配置");
                }
            }
            // Lets the page call back into showMenuSearch, showMenuSwitch and showRightMenuSwitch.
            if (fragment instanceof SearchSwitchCaller) {
                ((SearchSwitchCaller) fragment).setObserver(this);
            }
            // Copies back the "sign" the page was actually given, e.g. "web" for http links, so
            // curModule_id reflects it.
            moduleBean.setModule_id(bundle.getString("sign"));
            fragmentList.add(fragment);
        }
        // The adapter is created once, and only while the fragment is attached, because it needs
        // getChildFragmentManager. Later loads pass the new list to the existing adapter.
        if (adapter == null) {
            if (!isAdded()) {
                return;
            }
            adapter = new InformationPagerAdapter(getChildFragmentManager(), fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // curModule_id is set here for the first column, so it has a value even if no
        // page-selected callback follows.
        if (index == 0) {
            curModule_id = columnContent.get(0).getModule_id();
        }
        mViewPager.setCurrentItem(index);
    }

    public Fragment parseUrl(String url, Bundle bundle) {
        Fragment fragment = null;
        // Web and file URLs become an outlink page chosen by reflection: one class for a specific
        // host, another for all other hosts.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            try {
                if (new URL(url).getHost().equals("kdt.im")) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5OutLinkFragment");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            bundle.putString("sign", "web");
            bundle.putString("outLink", url);
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        }
        // Other links are converted by parseOldOutLink and split at the first "?", e.g.
        // "news/list?id=3" gives the command "news/list" and the params "id=3". A trailing "?"
        // gives empty params, so no parameter map is passed.
        String temp = Go2Util.parseOldOutLink(url);
        if (temp.contains("?")) {
            //把整个参数拆分为 sign 和 params两部分(第一个?问号)
            int index = temp.indexOf("?");
            String command = temp.substring(0, index);// sign
            String params = "";
            if (temp.length() > index) {
                params = temp.substring(index + 1, temp.length());
            }
            LogUtil.e("内链拆分为 : " + command + " ======  " + params);
            if (TextUtils.isEmpty(params)) {
                return parseModule(command, bundle, null);
            } else {
                return parseModule(command, bundle, Go2Util.parseParams(params));
            }
        } else {
            return parseModule(temp, bundle, null);
        }
    }

    private Fragment parseModule(String url, Bundle bundle, Map<String, String> params) {
        //将url按/拆分module/detail_name, 其中detail_name为空，则跳转模块，否则跳转列表、详情
        Fragment fragment = null;
        if (url.contains("/")) {
            String[] modules = url.split("/");
            if (modules.length == 1 || TextUtils.isEmpty(modules[1])) {//跳转模块
                fragment = startModule(modules[0], bundle, params);
            } else {					//跳转模块详情或列表
                fragment = startDetailFragment(modules[0], modules[1], params, bundle);
            }
        } else {
            fragment = startModule(url, bundle, params);
        }
        return fragment;
    }

    /**
     * Parameters are copied first and "sign" is written last, so a parameter named sign cannot
     * replace the module id.
     */
    private Fragment startModule(String module_id, Bundle bundle, Map<String, String> params) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (params != null) {
            for (String key : params.keySet()) {
                bundle.putString(key, params.get(key));
            }
        }
        bundle.putString("sign", module_id);
        return ConfigureUtils.getFragment(mContext, bundle);
    }

    /**
     * Here "sign" is written before the parameters, so a parameter named sign replaces it. The
     * class is GENERAL_PACKAGE_NAME + detail_action + "Fragment", e.g. "List" gives
     * ...ListFragment. Any exception from the lookup or from setArguments is printed and null is
     * returned.
     */
    private Fragment startDetailFragment(String module_id, String detail_action, Map<String, String> params, Bundle bundle) {
        Fragment fragment = null;
        try {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("sign", module_id);
            if (params != null) {
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
            }
            fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + detail_action + "Fragment");
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * tab改变的时候，延迟一定时间后切回当前栏目
     */
    @Override
    protected void dynamicChangeTab() {
        // After the configured delay, the pager is set back to index; index 0 is skipped.
        Handler handler = Util.getHandler(mContext);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index != 0) {
                    mViewPager.setCurrentItem(index);
                }
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

    @Override
    public void showMenuSearch(boolean hasSearch) {
        // The search icon is created once, as a left menu, and starts hidden until onPageSelected
        // shows it for a SearchSwitchCaller page. A false argument only updates the flag; an
        // existing icon stays.
        this.showVodSearch = hasSearch;
        if (showVodSearch) {
            if (mMenuSearchIv == null) {
                mMenuSearchIv = new ImageView(mContext);
                ThemeUtil.setImageResource(mContext, mMenuSearchIv, R.drawable.information3_search);
                mMenuSearchIv.setPadding(SizeUtils.dp2px(2.0f), SizeUtils.dp2px(2.0f), SizeUtils.dp2px(2.0f), SizeUtils.dp2px(2.0f));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(22.0f), SizeUtils.dp2px(22.0f));
                layoutParams.leftMargin = SizeUtils.dp2px(15.0f);
                mMenuSearchIv.setLayoutParams(layoutParams);
                actionBar.addLeftView(MENU_SEARCH, mMenuSearchIv);
                mMenuSearchIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMenuSwitch(boolean hasSwitch) {
        // The switch icon is created once, as a right menu, and starts hidden; onPageSelected and
        // the switch click manage it afterwards.
        this.showListSwitch = hasSwitch;
        if (showListSwitch && mMenuSwitchIv == null) {
            mMenuSwitchIv = new ImageView(mContext);
            ThemeUtil.setImageResource(mMenuSwitchIv, R.drawable.information3_nav_right_normal_icon);
            mMenuSwitchIv.setPadding(SizeUtils.dp2px(13.0f), SizeUtils.dp2px(13.0f), SizeUtils.dp2px(13.0f), SizeUtils.dp2px(13.0f));
            actionBar.addMenu(MENU_LIST_SWITCH, mMenuSwitchIv);
            mMenuSwitchIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRightMenuSwitch(boolean show, String outlink) {
        // Each call with show true replaces the stored link, but the icon itself is created only
        // on the first call.
        if(show) {
            rightMenuSearchOutLink = outlink;
            if (mRightMenuSearchIv == null) {
                mRightMenuSearchIv = new ImageView(mContext);
                ThemeUtil.setImageResource(mRightMenuSearchIv, R.drawable.information3_search);
                mRightMenuSearchIv.setPadding(SizeUtils.dp2px(13.0f), SizeUtils.dp2px(13.0f), SizeUtils.dp2px(13.0f), SizeUtils.dp2px(13.0f));
                actionBar.addMenu(MENU_RIGHT_SEARCH, mRightMenuSearchIv);
                mRightMenuSearchIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void left2Right() {

    }
}
