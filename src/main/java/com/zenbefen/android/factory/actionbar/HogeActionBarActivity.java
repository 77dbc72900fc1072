/*
 * Builds a screen whose root is a RelativeLayout holding a configurable action bar, the page
 * content and, on some screens, a top spacer view. onCreate creates the root and adds the action
 * bar with id 1. It then reads the status bar height, styles the bar from configuration and sets
 * up system bar tinting. Later, the setContentView overloads insert content at index 0, either
 * below the bar or from the top. The spacer, its id 2 and the showNotchSpace flag are shared by
 * setContentView, onConfigurationChanged and resetNotch, so those two act only after content was
 * added without the below-bar rule.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;

public class HogeActionBarActivity extends BaseFragmentActivity implements HogeActionBar.OnMenuClickListener, HogeActionBar.OnBackLongClickListener {
    /**
     * actionBar的视图ID
     */
    protected final int ACTIONBAR_ID = 1;
    protected HogeActionBar actionBar;
    protected SystemBarTintManager tintManager = null;
    protected RelativeLayout layout_4 = null;
    /**
     * Value from ScreenUtil.getStatusBarHeight, read in onCreate and used as the spacer height
     * when notch space is shown.
     */
    protected int barHeight;
    /**
     * Picks dark or light status bar mode in onResume; this class never assigns it, so as written
     * the light branch runs.
     */
    protected boolean moduleBatteryBar;
    /**
     * Id of the spacer view, targeted by the BELOW rule on content that is not placed under the
     * action bar.
     */
    private final int NOTCH_AUTO_ID = 2;
    private View notchAutoView = null;
    /**
     * Whether the spacer currently takes barHeight; set from notchAuto() or resetNotch and checked
     * before showing the spacer again in portrait.
     */
    private boolean showNotchSpace = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout_4 = new RelativeLayout(this);
        // The super call is required because this class overrides setContentView to add views into
        // layout_4, which is only attached here.
        super.setContentView(layout_4);
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setMenuClickListener(this);
        actionBar.setOnBackLongClickListener(this);
        actionBar.setId(ACTIONBAR_ID);
        layout_4.addView(actionBar);
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
        // Runs before tinting, so the bar already has its configured look when
        // initBarFragmentForLollipop receives it.
        initActionBar();

        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
    }

    protected void initActionBarProgressBar() {
        ProgressBar mLoadingProgressBar = actionBar.initActionBarProgressBar();
        RelativeLayout.LayoutParams atParams = (RelativeLayout.LayoutParams) mLoadingProgressBar.getLayoutParams();
        // The progress bar is added only when it already carries layout params, since the BELOW
        // rule is stored in them.
        if (atParams != null) {
            atParams.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            mLoadingProgressBar.setLayoutParams(atParams);
            layout_4.addView(mLoadingProgressBar);
        }
    }

    /**
     * 通过配置文件初始化HogeActionBar
     */
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        initActionBarColor();
        float titleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        // A zero size, which is the lookup default, leaves the bar's own title size unchanged.
        if (titleSize != 0) {
            actionBar.setTitleTextSize(titleSize);//标题大小
        }
    }

    /**
     * For each attribute a value in module_data wins over config_map, which wins over a fixed
     * default; for example, a divider color missing from both maps ends up as #333333.
     */
    protected void initActionBarColor() {
        //导航栏背景图
        String bg_image = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        //背景图
        Drawable drawable = ThemeUtil.getDrawable(bg_image);
        //导航栏背景色
        String bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        int color = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", bg_color);
        // 设置导航栏图片或颜色 drawable为null时候，设置color  不为null设置图片
        actionBar.setConfigBackground(drawable, color);
        //标题栏字体色
        String title_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
        color = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", title_color);
        actionBar.setTitleColor(color);
        //标题栏边线颜色
        String line_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333");
        color = ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", line_color);
        actionBar.setDividerColor(color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivity != null) {
            if (moduleBatteryBar) {
                SystemBarTintUtil.StatusBarDarkMode(mActivity);//状态栏深色
            } else {
                SystemBarTintUtil.StatusBarLightMode(mActivity);//状态栏浅色
            }
        }
    }

    /**
     * 设置页面的layoutID。
     */
    @Override
    public void setContentView(int layoutResID) {
        // The one-argument overloads route to the two-argument forms with true, so content sits
        // below the action bar unless a caller asks otherwise.
        setContentView(layoutResID, true);
    }

    /**
     * 设置页面的layoutID。
     *
     * @param isBelowActionBar 是否在actionBar下
     */
    public void setContentView(int layoutResID, boolean isBelowActionBar) {
        setContentView(mLayoutInflater.inflate(layoutResID, null), isBelowActionBar);
    }

    /**
     * 设置页面的内容View。
     */
    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    /**
     * 设置页面的内容View。
     *
     * @param isBelowActionBar 是否在actionBar下
     */
    public void setContentView(View view, boolean isBelowActionBar) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Content is inserted at index 0, so the action bar added earlier is drawn on top of it
        // wherever they overlap.
        if (isBelowActionBar) {
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        } else {
            //全面屏适配
            if (NotchScreenUtil.needShowNotch(mContext)) {
                notchAutoView = new View(mContext);
                notchAutoView.setId(NOTCH_AUTO_ID);
                // The spacer starts at height 0 and grows to barHeight only when notchAuto()
                // returns true.
                notchAutoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
                notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
                layout_4.addView(notchAutoView);
                params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
            }
            // This is evaluated even when no spacer was created, in which case the null check
            // below leaves nothing to resize.
            showNotchSpace = notchAuto();
            if (showNotchSpace) {
                if (notchAutoView != null && notchAutoView.getLayoutParams() != null) {
                    notchAutoView.getLayoutParams().height = barHeight;
                }
            }
        }
        layout_4.addView(view, 0, params);
    }

    /**
     * 是否自动适配全面屏
     */
    protected boolean notchAuto() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when a spacer exists and NotchScreenUtil.needShowNotch still holds.
        if (notchAutoView != null && NotchScreenUtil.needShowNotch(mContext)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ScreenUtil.hideBottomUIMenu(mContext);
                notchAutoView.setVisibility(View.GONE);
            } else {
                ScreenUtil.showBottomUIMenu(mContext);
                // In portrait the spacer reappears only if notch space was enabled and
                // Variable.showStatusBarInVideo is true; otherwise it keeps its current
                // visibility.
                if (showNotchSpace && Variable.showStatusBarInVideo) {
                    notchAutoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void resetNotch(boolean needShow) {
        // Uses hasNotch rather than needShowNotch, and does nothing until setContentView has
        // created a spacer.
        if (NotchScreenUtil.hasNotch(mContext) && notchAutoView != null) {
            showNotchSpace = needShow;
            if (needShow) {
                notchAutoView.getLayoutParams().height = barHeight;
            } else {
                notchAutoView.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * Despite the name, no BELOW rule is added: the view fills the root from the top at index 0,
     * with the action bar drawn over it.
     */
    public void setContentViewOfBelowActionBar(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_4.addView(view, 0, params);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // -2 为返回按钮
        switch (mid) {
            // -2 is the back button id from the action bar; any other id is ignored here.
            case -2:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置actionBar是否显示
     *
     * @param isShow
     */
    public void enabledActionBar(boolean isShow) {
        // Hiding sets the bar's hide flag, while showing it again changes only its visibility and
        // leaves that flag as it was.
        if (!isShow) {
            actionBar.setHide_actionBar(true);
        }
        actionBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionBar.hideProgress();
    }

    @Override
    public void OnBackLongClickListener(int backId, View v) {
        // A long press on back (id -2) calls Go2Util's two clear methods and posts
        // back_long_click_sign with action back_long_click_action and an empty payload.
        if (-2 == backId) {
            Go2Util.clearAllSecondActivity(mContext);
            Go2Util.clearAllModuleActivity(mContext);
            EventUtil.getInstance().post(
                    "back_long_click_sign", "back_long_click_action", "");
        }
    }

}
