/*
 * Builds a live-streaming home screen with three titled tabs over a ViewPager holding notice,
 * living and host pages, plus a draggable floating button that starts the host flow when tapped.
 * getContentView reads module settings, finds the views and builds the title strip and pager. It
 * then installs the pre-draw and touch listeners, registers with LoginUtil and reruns
 * initActionBar once the content exists. Each onResume applies the button's visibility and size,
 * logs in as a visitor or as the user, and on success handles any push arguments. The static
 * button size is set in initGoToBtn and read by the layout and drag code, so those calls must
 * agree.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.LivePagerAdapter;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModXingXiuStyle2Fragment extends BaseSimpleFragment implements View.OnClickListener {

    /**
     * Tab titles for the navigator adapter, always filled with exactly three beans by initData, in
     * the same order as fragmentList.
     */
    private List<ModuleBean> columnContent = new ArrayList<>();
    /**
     * Lets only the first initViewPager call jump to the middle tab; dynamicChangeTab clears it.
     */
    private boolean isFirstIn = true;
    /**
     * Page order is notice, living, host, matching the three titles by index; title clicks check
     * their index against this list's size.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout ivGotoHost;
    private TextView ivGotoHostTip;
    /**
     * Written from the permission responses when the user may go live.
     */
    private boolean mLivePermission = false;
    /**
     * Makes the pre-draw listener size and place the floating button only once, on the first draw.
     */
    boolean isInit = true;
    boolean isShowJumpBtn;//1显示
    boolean IsJumpAnthorApplyView;//1进入主播认证流程，0直接进直播

    String mTopColumnTitles;
    int selectedColor;

    private ImageView xxHomeBack;
    private RelativeLayout mRlTitleView;
    private MagicIndicator titleView;
    private ViewPager mViewPager;
    private RelativeLayout mContainer;

    private LivePagerAdapter adapter;

    /**
     * Static, so every instance shares these; initGoToBtn reassigns both on each resume, and the
     * drag clamps and first-draw sizing use whatever it last set.
     */
    static int IMAGE_WIDTH = Util.dip2px(45); // 悬浮按钮宽度
    static int IMAGE_HEIGHT = Util.dip2px(45); // 悬浮按钮高度

    /**
     * Filled from the container's size at the first pre-draw and again on each ACTION_DOWN; the
     * drag code uses these as its bounds.
     */
    int screenWidth;//屏幕的宽度
    int screenHeight;//屏幕的高度
    /**
     * Height of the bottom menu; when positive, the back button is hidden and the content is
     * padded at the bottom by it.
     */
    int menuHeight;

    private View buttomSpece;

    /**
     * Initializes the API singleton with the application context before any view work, so its
     * later calls have a context.
     */
    public ModXingXiuStyle2Fragment() {
        ModXingXiuApi.getInstance().init(BaseApplication.getInstance());
    }

    /**
     * True selects a 60x75 button with tip text shown; false selects a 45x45 button with the tip
     * hidden.
     */
    private boolean isCZJumpBtnStyle; //是否使用带提示文字的跳转按钮样式

    /**
     * 拖拽控件
     */
    private int lastX, lastY;
    /**
     * startX/startY keep the raw ACTION_DOWN point so ACTION_UP can tell a tap from a drag, while
     * lastX/lastY track the previous MOVE point for step-by-step deltas.
     */
    private float startX, startY;

    /**
     * Flags default to "0", which ConvertUtils turns into false; the titles default to empty,
     * which later makes initData use the string resources.
     */
    private void initModuleData() {
        isShowJumpBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowJumpBtn", "0"));
        isCZJumpBtnStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isCZJumpBtnStyle", "0"));
        IsJumpAnthorApplyView = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/IsJumpAnthorApplyView", "0"));
        mTopColumnTitles = ConfigureUtils.getMultiValue(module_data, "attrs/TopColumnTitles", "");
        selectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "0x909499");
        isPush = getArguments().getBoolean("ispush", false);

        // 获取底部导航栏高度
        menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        // Fallback is used only when the arguments carry no height and this is not the "more"
        // module: menuActualHeight first, then menuHeight, then 0.
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                    "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the base class decides how the view is attached.
        mContentView = inflater.inflate(R.layout.mod_xx_fragment_home, null);
        initBaseViews(mContentView);
        // Module data must be read before initData, which needs mTopColumnTitles, and before
        // initActionBar, which needs menuHeight; initView must find the views before initData and
        // initListener use them.
        initModuleData();
        initView();
        initData();
        initListener();
        // Registration is undone in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        initActionBar(); // the base makes the bar before the content; the bar's part that needs the content runs now
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the button's style and the login are refreshed each time the
        // page comes back.
        loginM2o();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The base class can call this before the content is inflated, when buttomSpece and the
        // padding target do not exist yet; the call from getContentView does the real work.
        if (mContentView == null) return;
        // Example: menuHeight 50 hides the back button, shows the bottom spacer and pads the
        // content's bottom by Util.toDip(50); with 0, the back button shows and the padding is
        // removed.
        if (menuHeight > 0) {
            Util.setVisibility(xxHomeBack, View.GONE);
            buttomSpece.setVisibility(View.VISIBLE);
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));

        } else {
            Util.setVisibility(xxHomeBack, View.VISIBLE);
            buttomSpece.setVisibility(View.GONE);
            mContentView.setPadding(0, 0, 0, 0);

        }
        // Screens opened from a push (argument "ispush") drop the base bar's title views.
        if (isPush) {
            actionBar.removeTitleViews();
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        // With a bottom menu the content is not placed under the action bar; otherwise the bar is
        // given barHeight first and the content sits below it.
        if (menuHeight > 0)//底部生效，隐藏
        {
            return false;
        } else {
            actionBar.setActionBarHeight(barHeight);
            return true;
        }
    }

    protected void initCusActionBar() {
        // Strip width is the screen width less 80 converted units, height 29; the top margin of
        // half the bar height moves it down within the centered title area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(80), Util.toDip(29));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, barHeight / 2, 0, 0);
        titleView.setLayoutParams(layoutParams);
        // Clearing first keeps repeated calls from stacking several strips in the title area.
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    @Override
    public void left2Right() {

    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        titleView.setPadding(Util.toDip(20), 0, Util.toDip(20), 0);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Follows columnContent, so the strip shows three titles after initData.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(Util.toDip(20), 0, Util.toDip(20), 0);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_gray_909499));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.live_color_1d1d1d));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(columnContent.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title only switches pages if a fragment exists at that index.
                        if (index < fragmentList.size()) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected tab shows only through the title's scaled
                // size and color.
                return null;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(layoutParams);
        titleView.setNavigator(commonNavigator);
        initCusActionBar();
    }

    private void setViewPagerListener() {
        // Forwards every pager event to the strip so titles scale and recolor while the user
        // swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onMenuClick(int id, View v) {
        // Menu id -2 closes the host activity; every other id is handled by the base class.
        if (id == -2) {
            getActivity().finish();
        } else {
            super.onMenuClick(id, v);
        }
    }


    @Override
    public void onClick(View v) {

    }

    protected void initView() {
        mRlTitleView = mContentView.findViewById(R.id.rl_title_view);
        xxHomeBack = mContentView.findViewById(R.id.xx_home_back);
        mViewPager = mContentView.findViewById(R.id.view_pager);

        buttomSpece = mContentView.findViewById(R.id.xx_bottom_empty_space);
        ivGotoHost = mContentView.findViewById(R.id.iv_goto_host);
        ivGotoHostTip = mContentView.findViewById(R.id.iv_goto_host_tip);
        mContainer = mContentView.findViewById(R.id.rl_container);
        // Both start hidden; initGoToBtn on resume decides what to show.
        ivGotoHost.setVisibility(View.GONE);
        ivGotoHostTip.setVisibility(View.GONE);
    }

    protected void initData() {
        // Always three titles; each slot falls back on its own string resource when configured
        // text is missing or empty.
        String[] temp = new String[3];
        if (Util.isEmpty(mTopColumnTitles)) {
            temp[0] = ResourceUtils.getString(mContext, R.string.xx_home_title1);
            temp[1] = ResourceUtils.getString(mContext, R.string.xx_home_title2);
            temp[2] = ResourceUtils.getString(mContext, R.string.xx_home_title3);

        } else {
            // Example: "A,,C" gives a blank second slot, so it uses xx_home_title2. "A" gives one
            // element, so reading index 1 or 2 throws and the catch supplies the default. split
            // drops trailing empties, so "A,B," also falls back for slot 3.
            String[] tempTitles = mTopColumnTitles.split(",");
            try {
                if (Util.isEmpty(tempTitles[0])) {
                    temp[0] = ResourceUtils.getString(mContext, R.string.xx_home_title1);
                } else {
                    temp[0] = tempTitles[0];
                }
            } catch (Exception e) {
                temp[0] = ResourceUtils.getString(mContext, R.string.xx_home_title1);
            }
            try {
                if (Util.isEmpty(tempTitles[1])) {
                    temp[1] = ResourceUtils.getString(mContext, R.string.xx_home_title2);

                } else {
                    temp[1] = tempTitles[1];
                }
            } catch (Exception e) {
                temp[1] = ResourceUtils.getString(mContext, R.string.xx_home_title2);
            }
            try {
                if (Util.isEmpty(tempTitles[2])) {
                    temp[2] = ResourceUtils.getString(mContext, R.string.xx_home_title3);
                } else {
                    temp[2] = tempTitles[2];
                }
            } catch (Exception e) {
                temp[2] = ResourceUtils.getString(mContext, R.string.xx_home_title3);
            }

        }

        ModuleBean bean = new ModuleBean();
        bean.setName(temp[0]);

        ModuleBean bean2 = new ModuleBean();
        bean2.setName(temp[1]);

        ModuleBean bean3 = new ModuleBean();
        bean3.setName(temp[2]);


        columnContent.add(bean);
        columnContent.add(bean2);
        columnContent.add(bean3);
        // The navigator is built after columnContent is filled, because its adapter reads that
        // list for count and text.
        customActionBar();
        initViewPager();
    }


    public void initViewPager() {
        setViewPagerListener();

        ModXingXiuStyle2LivingFragment livingFragment = new ModXingXiuStyle2LivingFragment();
        Fragment noticeFragment = ModXingXiuStyle2NoticeFragment.newInstance();
        Fragment fragmentHost = ModXingXiuStyle2HostFragment.newInstance();

        // The same list object is cleared and refilled, so an adapter built on it sees the new
        // pages.
        fragmentList.clear();
        fragmentList.add(noticeFragment);
        fragmentList.add(livingFragment);
        fragmentList.add(fragmentHost);

        // The adapter is created once; later calls hand it the list instead of replacing it.
        if (adapter == null) {
            adapter = new LivePagerAdapter(getChildFragmentManager(), fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }

        // First entry opens on index 1, the living page, rather than the first tab.
        if (isFirstIn) {
            dynamicChangeTab();
        }
    }

    protected void initListener() {

        // 首次绘制前初始化悬浮按钮的大小和位置
        mContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isInit) {
                    isInit = false;

                    // 屏幕的宽度和高度
                    screenHeight = mContainer.getMeasuredHeight();//获取布局高度
                    screenWidth = mContainer.getMeasuredWidth();//获取布局宽度

                    // 重新对悬浮按钮的大小赋值
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGotoHost.getLayoutParams();
                    layoutParams.width = IMAGE_WIDTH;
                    layoutParams.height = IMAGE_HEIGHT;

                    // A saved location gives the left and top margins at indexes 0 and 1,
                    // restoring the last place the user dropped the button.
                    ArrayList<Integer> pos = XXUtil.getGoAuthorBtnLocation(mContext);

                    if (pos != null && pos.size() > 0) {
                        layoutParams.leftMargin = pos.get(0);
                        layoutParams.topMargin = pos.get(1);
                    } else {
                        // Default is the bottom-right corner with a gap of 0.2 button sizes;
                        // example: container 1080 wide and IMAGE_WIDTH 135 give leftMargin 1080 -
                        // 162 = 918.
                        layoutParams.leftMargin = (int) (screenWidth - IMAGE_WIDTH * 1.2);
                        layoutParams.topMargin = (int) (screenHeight - IMAGE_HEIGHT * 1.2);
                    }

                    ivGotoHost.setLayoutParams(layoutParams);

                }
                return true;
            }
        });
        // One touch listener handles both dragging and tapping; the button has no click listener.
        ivGotoHost.setOnTouchListener(mRedButtonDragListener);

        xxHomeBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
    }

    private View.OnTouchListener mRedButtonDragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // Bounds are re-read on each press so the drag follows the container's current
                    // size.
                    screenWidth = mContainer.getWidth();
                    screenHeight = mContainer.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Delta from the previous move point is added to the view's current position,
                    // so the button follows the finger step by step.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;

                    // Clamps keep a gap of 0.2 button sizes from each edge; example: IMAGE_HEIGHT
                    // 135 in a 1920-high container limits top to between 27 and 1920 - 162 = 1758.
                    if (left <= IMAGE_WIDTH * 0.2) {
                        left = (int) (IMAGE_WIDTH * 0.2);
                    }
                    if (left >= screenWidth - IMAGE_WIDTH * 1.2) {
                        left = (int) (screenWidth - IMAGE_WIDTH * 1.2);
                    }
                    if (top < IMAGE_HEIGHT * 0.2) {
                        top = (int) (IMAGE_HEIGHT * 0.2);
                    }
                    if (top >= screenHeight - IMAGE_HEIGHT * 1.2) {
                        top = (int) (screenHeight - IMAGE_HEIGHT * 1.2);
                    }

                    // Position is set through margins, matching how the pre-draw listener places
                    // the button.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.width = IMAGE_WIDTH;
                    layoutParams.height = IMAGE_HEIGHT;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    v.setLayoutParams(layoutParams);
                    // The move point is updated only after the view is placed, so the next delta
                    // counts from here.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // lastX/lastY hold the final move point, or the down point if there was no
                    // move; under 10 px on both axes counts as a tap.
                    float endDx = lastX - startX;
                    float endDy = lastY - startY;
                    if (Math.abs(endDx) < 10 && Math.abs(endDy) < 10) { // 判定是否需要点击事件
                        // The listener is removed for 1000 ms so quick repeated taps cannot start
                        // the login flow twice; the delayed runnable restores it.
                        ivGotoHost.setOnTouchListener(null);

                        // After login, IsJumpAnthorApplyView chooses between going live at once
                        // and the host application flow; login errors are ignored.
                        XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // 根据配置直接开播或进入认证流程
                                if (!IsJumpAnthorApplyView) {
                                    getLivePermission();

                                } else {
                                    getHostPermissionStatus();
                                }
                            }

                            @Override
                            public void onError(String result) {

                            }
                        });

                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivGotoHost.setOnTouchListener(mRedButtonDragListener);
                            }
                        }, 1000);
                    } else {
                        // 保存坐标
                        XXUtil.saveGoAuthorBtnLocation(mContext, v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    }
                    break;
            }
            // Every touch is consumed, so taps never reach any other listener on the button.
            ivGotoHost.invalidate();
            return true;
        }
    };


    @Override
    protected void dynamicChangeTab() {
        // Index 1 is the living page in fragmentList.
        mViewPager.setCurrentItem(1);
        isFirstIn = false;
    }

    /**
     * 是否有主播权限
     */
    private void getLivePermission() {
        // Expects a JSON body with a boolean live_right: true opens the live host page, false
        // shows a no-permission toast, and a parse failure or request error shows the
        // permission-error toast.
        XXApiUtil.getInstance(mContext).getLivePermission(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    mLivePermission = object.getBoolean("live_right");
                    if (mLivePermission) {
                        Go2Util.goTo(mContext, Go2Util.join("xxliveHost", "", null), "xxliveHost#", "", null);
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.xx_have_no_permission), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(ResourceUtils.getString(mContext, R.string.xx_obtain_permission_error));// 获取权限失败
                }
            }

            @Override
            public void onError(String result) {
                showToast(ResourceUtils.getString(mContext, R.string.xx_obtain_permission_error));// 获取权限失败
            }
        });
    }

    /**
     * 查询主播权限审核状态并跳转对应页面
     */
    private void getHostPermissionStatus() {
        XXApiUtil.getInstance(mContext).getApplyHostStatus(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Status codes: 0 opens the result page at step 2; 1 and 4 grant permission
                    // and open the live host page; 2 opens the result page at step 3 with the
                    // refusal reason; 3 opens the authentication page; any other value does
                    // nothing.
                    int status = object.getInt("apply_status");
                    String refuseReason = "";
                    // refuse_reason is read only for status 2; if it is missing, getString throws
                    // and the error toast is shown.
                    if (status == 2) {
                        refuseReason = object.getString("refuse_reason");
                    }
                    switch (status) {
                        case 0:
                            Bundle bundle0 = new Bundle();
                            bundle0.putInt("authen_step", 2);
                            Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuAuthenResult", null, bundle0);
                            break;
                        case 1:
                            mLivePermission = true;
                            Go2Util.goTo(mContext, Go2Util.join("xxliveHost", "", null), "xxliveHost#", "", null);
                            break;
                        case 2:
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("authen_step", 3);
                            bundle2.putString("authen_refuse_reason", refuseReason);
                            Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuAuthenResult", null, bundle2);
                            break;
                        case 3:
                            Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuAuthentication", null, null);
                            break;
                        case 4:
                            mLivePermission = true;
                            Go2Util.goTo(mContext, Go2Util.join("xxliveHost", "", null), "xxliveHost#", "", null);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(ResourceUtils.getString(mContext, R.string.xx_obtain_permission_error));// 获取权限失败
                }
            }

            @Override
            public void onError(String result) {
                showToast(ResourceUtils.getString(mContext, R.string.xx_obtain_permission_error));// 获取权限失败
            }
        });
    }

    public void loginM2o() {
        initGoToBtn();
        // An empty user token means a visitor login, otherwise the user's login; either success
        // goes on to push handling, and failures are ignored.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            XXApiUtil.getInstance(mContext).visitorLoginM2o(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    initPushParams();
                }

                @Override
                public void onError(String result) {

                }
            });
        } else {
            XXApiUtil.getInstance(mContext).loginM2o(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    initPushParams();
                }

                @Override
                public void onError(String result) {

                }
            });
        }
    }

    private void initGoToBtn() {
        if (isShowJumpBtn) {
            ivGotoHost.setVisibility(View.VISIBLE);
        } else {
            ivGotoHost.setVisibility(View.GONE);
        }

        // These sizes are static, so changing the style here also changes the drag bounds and the
        // first-draw size used by every instance.
        if (isCZJumpBtnStyle) {
            IMAGE_WIDTH = Util.dip2px(60);
            IMAGE_HEIGHT = Util.dip2px(75);
            ivGotoHostTip.setVisibility(View.VISIBLE);
        } else {
            IMAGE_WIDTH = Util.dip2px(45);
            IMAGE_HEIGHT = Util.dip2px(45);
            ivGotoHostTip.setVisibility(View.GONE);
        }
    }

    /**
     * Stays empty until a push id is taken; once set, initPushParams returns early, so the push is
     * handled once per instance even though login reruns on each resume.
     */
    private String pushType = "";

    // 处理推送消息跳转
    private boolean isPush = false;

    private void initPushParams() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (!"".equals(pushType)) {
            return;
        }
        if (bundle.containsKey("id")) {
            pushType = bundle.getString("id");
        }
        if ("".equals(pushType)) {
            return;
        }
        // "1" and "2" both check the host application status, and "3" selects the first tab; any
        // other id does nothing.
        switch (pushType) {
            case "1"://查询主播权限审核状态
            case "2":
                getHostPermissionStatus();
                break;
            case "3"://跳转到第一个tab
                // The first tab is selected only once the pager has added page views.
                if (mViewPager.getChildCount() > 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
