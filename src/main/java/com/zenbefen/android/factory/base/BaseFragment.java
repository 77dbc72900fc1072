/*
 * Sets up each fragment page in two steps: onAttach resolves the module sign from the arguments,
 * loads that module's config and api map and gets the shared helpers, then onCreateView builds the
 * root. The root is a RelativeLayout holding the HogeActionBar; getModuleData, getContentView and
 * initActionBar run in that order, the content goes under the bar, and addBaseViews lays any state
 * views on top last. Subclasses supply the content and override the empty hooks. The later fields
 * are state that particular kinds of page share.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.bean.EventBean;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

/**
 * Base of the module's pages shown as fragments: its module (argument "sign") and config, and its own navigation
 * bar above the content of getContentView (none with argument HIDE_ACTIONBAR "1", as in a column of a tabbed module).
 */
public abstract class BaseFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    /**
     * Id given to the bar, so the content and the state views can be placed below it with
     * RelativeLayout.BELOW.
     */
    protected static final int ACTIONBAR_ID = 1;
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected RelativeLayout mRootView;
    protected HogeActionBar actionBar;
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected int leftMenuCount;
    protected int rightMenuCount;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        ConfigureUtils.init(context);
        bundle = getArguments();
        // A fragment made without arguments gets an empty bundle that is also set as its
        // arguments, so later reads of bundle never meet null.
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        sign = bundle.getString("sign");
        // module_data can be non-null here only if it was set before the attach; the next step
        // replaces it with the config looked up by the resolved sign.
        if (sign == null && module_data != null) {
            // a page made with its module's config (a module's sub-page) is of that module
            sign = module_data.get("sign");
        }
        module_data = ConfigureUtils.getModuleData(sign);
        // When no module config is found, api_data is null as well.
        api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(context);
        mSharedPreferenceService = com.zenbefen.android.util.SharedPreferenceService.getInstance(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        mRootView = new RelativeLayout(mContext);
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setId(ACTIONBAR_ID);
        actionBar.setMenuClickListener(this);
        mRootView.addView(actionBar);
        // Only the exact string "1" hides the bar; it stays in the layout as GONE, so it takes no
        // space.
        if (TextUtils.equals("1", bundle.getString("HIDE_ACTIONBAR"))) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
        // getModuleData runs before getContentView, so the content can use the values it reads,
        // such as mxu_param.
        getModuleData();
        // the content first: pages read their settings there that their bar then uses
        View content = getContentView(inflater);
        initActionBar();
        if (content != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // A page whose isBelowActionBar returns false has content that starts at the top,
            // under the bar, because the bar is drawn over it.
            if (isBelowActionBar()) {
                params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            }
            // A content view kept from an earlier view creation is taken out of its old parent
            // first, since a view can have only one parent.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            // Index 0 puts the content behind the bar and behind the state views added after it.
            mRootView.addView(content, 0, params);
        }
        addBaseViews(mRootView);
        return mRootView;
    }

    /**
     * The page's content, made once when the view is created.
     */
    protected abstract View getContentView(LayoutInflater inflater);

    protected boolean isBelowActionBar() {
        return true;
    }

    /** Hook for the views BaseSimpleFragment lays over the content. */
    protected void addBaseViews(RelativeLayout root) {
    }

    /**
     * The navigation bar from the config: module values first, then the app's, then defaults; a back button
     * where the page was opened on its own (not as a column or a main tab).
     */
    protected void initActionBar() {
        String bg_image = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        Drawable drawable = ThemeUtil.getDrawable(bg_image);
        String bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        // Each color resolves the module's value first, then the app-wide value, then the literal
        // default; with neither value set, the background is #ffffff.
        actionBar.setConfigBackground(drawable, ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", bg_color));
        String title_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#333333");
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", title_color));
        String line_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#e5e5e5");
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", line_color));
        // The title is navBarTitle, or else the module's name, or else empty.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", "")));
        // The back button appears only when a ModuleFragmentActivity hosts the page, and
        // leftMenuCount records that extra left item.
        if (getActivity() instanceof ModuleFragmentActivity) {
            actionBar.setBackView(R.drawable.nav_back_selector);
            leftMenuCount++;
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id -2 closes the hosting activity; this handler ignores every other id.
        if (mid == -2 && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The page was swiped away from the left (the module's side menu frame). */
    public void left2Right() {
    }

    /** The main tabs changed dynamically: the page may move to its own column. */
    protected void dynamicChangeTab() {
    }

    /**
     * Events of the module's event bus reach a page that registered itself (EventUtil.register).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    /** the status bar's height the page's own top bar makes room for (0: the page is below the system bar) */
    protected int barHeight;

    /** Leaves the page: its activity closes. */
    public void goBack() {
        // Does nothing when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /* the card and list pages' */
    /** the status bar tint of the page's activity, where it has one of its own (none here) */
    protected SystemBarTintManager tintManager;
    /** told how far the page's list scrolled (a column container that fades its bar) */
    protected IColumnScrollChangedListener columnScrollChangedListener;
    protected boolean hide_actionBar;
    /** whether a swipe from the left leaves the page */
    protected boolean mCanL2R = true;
    /** the parameters an outlink gave the page ("mxu_params"), passed on to its api */
    protected String mxu_param = "";

    /**
     * The page reads its config values; before its bar and content are made.
     */
    protected void getModuleData() {
        // A missing "mxu_params" gives an empty string, never null.
        mxu_param = bundle == null ? "" : bundle.getString("mxu_params", "");
    }

    public void setColumnScrollChangedListener(IColumnScrollChangedListener columnScrollChangedListener) {
        this.columnScrollChangedListener = columnScrollChangedListener;
    }

    /* the mixed list's */
    /** the column (tab) the page shows */
    protected int index;
    protected com.zenbefen.android.util.SharedPreferenceService mSharedPreferenceService;

    /** The main tabs changed and pass the page new arguments (e.g. the column "index" to show). */
    public void setDynamicBundle(Bundle bundle) {
        // The new bundle is not stored as the fragment's arguments; only the hook sees it.
        dynamicChangeTabWithBundle(bundle);
    }

    protected void dynamicChangeTabWithBundle(Bundle bundle) {
    }

    /** The page was swiped away to the right (the module's side menu frame). */
    public void right2Left() {
    }

    /* the spot detail's: a short notice of the page */
    protected void showToast(String message, int type) {
        com.zenbefen.android.util.CustomToast.showToast(mContext, message, 0);
    }

    /* the spot detail's */
    /** A view of the page's content. */
    protected View findViewById(int id) {
        // Returns null until the page sets mContentView.
        return mContentView == null ? null : mContentView.findViewById(id);
    }
}
