/*
 * Builds and drives a user-center settings screen with rows for night style,
 * no-pictures-without-Wi-Fi, cache clearing, about-us, version checking, logout and account
 * cancellation. onCreate reads the module's feature list into solidify, takes a UserBean from the
 * launch bundle, binds the views, and then initView decides which optional rows are visible. Most
 * actions go through a single UserSettingUtil built in initView. Login state is checked at three
 * points: when the views are bound, when the screen is set up, and again on every resume.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.UserLoginCancleUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class ModUserCenterStyle1SettingActivity extends BaseSimpleActivity {

    private LinearLayout setting_neightStyle_btn, setting_loadimg_btn, setting_clear_btn, setting_aboutus_btn_layout, setting_logout_btn, setting_clear_btn_layout, setting_update_tv_layout, setting_logout_ll;
    private TextView setting_aboutus_btn, setting_neightStyle_text, setting_loadimg_text, setting_clear_cache_size, setting_clear_cache_text, setting_pwd_tv, setting_update_tv;
    private CheckBox setting_loadimg, setting_neightStyle;

    /**
     * Feature flags for this module, reloaded by each onCreate. The field is static, so it is
     * shared by every instance of this activity and holds the list from the most recent onCreate.
     */
    private static List<String> solidify;
    /**
     * Cached results of the feature checks, set in initView and used to show or hide the
     * version-update and night-style rows.
     */
    private boolean show_versionUpdate, show_neightStyle;
    private View setting_neightStyle_btn_line, setting_loadimg_btn_line, setting_logout_line, setting_logout_ll_view;
    /**
     * User data from the launch bundle under the key "bean". It may be null, and initView skips
     * the bound-platform handling in that case.
     */
    private UserBean bean;
    /**
     * Receives every settings action below, so it must be created in initView before setListener
     * attaches any click handler.
     */
    private UserSettingUtil settingUtil;

    /**
     * Binds every view field from the layout, so it must run after setContentView and before
     * initView or setListener use those fields.
     */
    private void assignViews() {
        setting_neightStyle_btn_line = findViewById(R.id.setting_neightStyle_btn_line);
        setting_neightStyle_btn = (LinearLayout) findViewById(R.id.setting_neightStyle_btn);
        setting_neightStyle_text = (TextView) findViewById(R.id.setting_neightStyle_text);
        setting_neightStyle = (CheckBox) findViewById(R.id.setting_neightStyle);

        setting_loadimg_btn = (LinearLayout) findViewById(R.id.setting_loadimg_btn);
        setting_loadimg_text = (TextView) findViewById(R.id.setting_loadimg_text);
        setting_loadimg = (CheckBox) findViewById(R.id.setting_loadimg);
        setting_loadimg_btn_line = findViewById(R.id.setting_loadimg_btn_line);

        setting_clear_btn_layout = (LinearLayout) findViewById(R.id.setting_clear_btn_layout);
        setting_clear_btn = (LinearLayout) findViewById(R.id.setting_clear_btn);
        setting_clear_cache_text = (TextView) findViewById(R.id.setting_clear_cache_text);
        setting_clear_cache_size = (TextView) findViewById(R.id.setting_clear_cache_size);

        setting_aboutus_btn_layout = (LinearLayout) findViewById(R.id.setting_aboutus_btn_layout);
        setting_aboutus_btn = (TextView) findViewById(R.id.setting_aboutus_btn);

        setting_pwd_tv = (TextView) findViewById(R.id.setting_pwd_tv);
        setting_logout_btn = (LinearLayout) findViewById(R.id.setting_logout_btn);
        setting_logout_line = findViewById(R.id.setting_logout_line);

        setting_update_tv = (TextView) findViewById(R.id.setting_update_tv);
        setting_update_tv_layout = (LinearLayout) findViewById(R.id.setting_update_tv_layout);

        setting_logout_ll = (LinearLayout) findViewById(R.id.setting_logout_ll);
        setting_logout_ll_view = findViewById(R.id.setting_logout_ll_view);

        // The account-cancellation row and its companion view appear only when the user is logged
        // in and the Cancellation flag is in solidify. This decision is made once, at creation.
        if (MemberManager.isUserLogin() && isHasSolidify(SolidifyData.Cancellation)) {
            setting_logout_ll.setVisibility(View.VISIBLE);
            setting_logout_ll_view.setVisibility(View.VISIBLE);
        } else {
            setting_logout_ll.setVisibility(View.GONE);
            setting_logout_ll_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the window's own background drawable before the content layout is set.
        getWindow().setBackgroundDrawable(null);

        mContext = this;
        setContentView(R.layout.usercenter1_set_activity_flagship);
        // Must run before assignViews and initView, because both call isHasSolidify, which reads
        // this list.
        solidify = ConfigureUtils.readModuleSolidify(module_data);

        // module_data, bundle and the other unqualified fields used here come from
        // BaseSimpleActivity.
        bean = (UserBean) bundle.getSerializable("bean");

        assignViews();
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.setting_setting));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The logout button is refreshed on every resume, so it follows login changes made on
        // other screens. The cancellation row, by contrast, is only set when the views are bound.
        if (MemberManager.isUserLogin()) {
            setting_logout_btn.setVisibility(View.VISIBLE);
        } else {
            setting_logout_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Checks whether the given flag string is present in solidify. It depends on onCreate having
     * filled solidify first.
     */
    protected boolean isHasSolidify(String isHasParams) {
        return solidify.contains(isHasParams);
    }

    private void initView() {

        show_versionUpdate = isHasSolidify(SolidifyData.versionUpdate);
        Util.setVisibility(setting_update_tv_layout, show_versionUpdate ? View.VISIBLE : View.GONE);

        // Builds the shared settings helper from the context, fdb, the shared-preference service
        // and sign.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);

        // Passes the size TextView to the helper, which fills in the cache size there.
        settingUtil.getCacheSize(setting_clear_cache_size);

        // The checkbox starts from the global Variable.NO_WIFI_NO_PIC value, not from a value
        // saved by this screen.
        setting_loadimg.setChecked(Variable.NO_WIFI_NO_PIC);

        show_neightStyle = isHasSolidify(SolidifyData.nightStyle);
        Util.setVisibility(setting_neightStyle_btn, show_neightStyle ? View.VISIBLE : View.GONE);
        Util.setVisibility(setting_neightStyle_btn_line, show_neightStyle ? View.VISIBLE : View.GONE);
        // The night-style checkbox is handed to the helper whether or not the night-style row is
        // shown.
        settingUtil.setNewsDetailNeight(setting_neightStyle);

        // The logout divider is only hidden here when the user is logged out. When logged in, it
        // keeps the visibility set in the layout.
        if (!MemberManager.isUserLogin()) {
            setting_logout_line.setVisibility(View.GONE);
        }

        if (bean != null) {
            List<BindPlatBean> bindPlats = bean.getBindPlats();
            if (bindPlats != null && bindPlats.size() > 0) {
                // Each bound platform gets a new ImageView whose icon depends on its type string,
                // for example "qq" gives bind_qq. A type outside the five listed leaves that
                // ImageView without an image.
                for (BindPlatBean bindPlatBean : bindPlats) {
                    ImageView oo = new ImageView(mContext);
                    if ("sina".equals(bindPlatBean.getType())) {
                        ThemeUtil.setImageResource(mContext,oo, R.drawable.bind_sina);
                    }
                    if ("weixin".equals(bindPlatBean.getType())) {
                        ThemeUtil.setImageResource(mContext,oo, R.drawable.bind_weixin);
                    }
                    if ("qq".equals(bindPlatBean.getType())) {
                        ThemeUtil.setImageResource(mContext,oo, R.drawable.bind_qq);
                    }

                    if ("shouji".equals(bindPlatBean.getType())) {
                        ThemeUtil.setImageResource(mContext,oo, R.drawable.bind_mobile);
                    }

                    if ("email".equals(bindPlatBean.getType())) {
                        ThemeUtil.setImageResource(mContext,oo, R.drawable.bind_email);
                    }
                }
            }
        }

        setListener();
    }

    private void setListener() {

        // Tapping the row and tapping the checkbox both call setNoWifiNoPic with the same
        // checkbox, so either tap follows the same path.
        setting_loadimg_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.setNoWifiNoPic(setting_loadimg);
            }
        });


        setting_loadimg.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.setNoWifiNoPic(setting_loadimg);
            }
        });

        // The helper receives the size TextView so it can show the new size after clearing.
        setting_clear_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.clearCacheSize(setting_clear_cache_size);
            }
        });

        setting_aboutus_btn_layout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goAboutUs();
            }
        });

        // Logs out through the helper. The extra action hides the logout button and closes this
        // screen once logout completes.
        setting_logout_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {

                    @Override
                    public void loginOutExtraAction() {
                        setting_logout_btn.setVisibility(View.GONE);
                        finish();
                    }
                });
            }
        });

        setting_update_tv_layout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goCheckUpdate();
            }
        });


        // Account cancellation runs in two steps: loginCancle sends the request using api_data,
        // and only its success callback logs the user out with false and then closes the screen.
        // If cancellation does not succeed, the user stays logged in and the screen stays open.
        setting_logout_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                UserLoginCancleUtil.loginCancle(mContext, api_data, new UserLoginCancleUtil.LoginCancleListense() {
                    @Override
                    public void succsee() {
                        LoginBaseUtil.loginOut(mContext, false, new LoginOutListener() {
                            @Override
                            public void loginOutSuccess() {
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

}
