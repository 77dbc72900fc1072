/*
 * Base for the user-centre styles. getContentView reads the module's solidify list into show_
 * flags and its attrs into text, links and the menu height. It then builds the settings helper and
 * calls initViews, which must set mContentView because that is what gets returned. initView and
 * setListeners deal with the task and points entries the subclass may have created. Each resume
 * calls setOnResume, then loads the member when signed in and passes it to setUserData.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.List;

/**
 * Base of the user centre styles: which entries the module shows (its "solidify" list), the signed-in member
 * (loaded on each resume while signed in) and the entries they share.
 */
public abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {
    /**
     * Each flag is true only when the module's solidify list contains the matching key, and the
     * flags are set in getContentView.
     */
    protected boolean show_collect, show_myBaoLiao, show_myComment, show_browseHistory, show_donation, show_tuijian,
            show_tuisong, show_yijian, show_jubao, show_qrcode, show_userProtocal, show_privacyPolicy, show_invitationCode,
            show_renwu, show_jifen, show_rewardList, show_mineRelease, show_mineService, show_Version;
    protected boolean goToInvitePersonNew;
    protected String contributeText, donationLink;
    protected int menuHight;
    protected UserBean dataBean;
    protected UserSettingUtil settingUtil;
    protected LinearLayout info_renwu_btn, info_jifen_btn;
    protected View info_renwu_btn_line;

    /**
     * These abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    abstract void initViews(LayoutInflater inflater);

    abstract void setOnResume();

    abstract void setUserData(UserBean dataBean);

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Entries are matched exactly, so a key the list leaves out hides that entry.
        List<String> solidify = ConfigureUtils.readModuleSolidify(module_data);
        show_collect = solidify.contains("collect");
        show_myBaoLiao = solidify.contains("myBaoLiao");
        show_myComment = solidify.contains("myComment");
        show_browseHistory = solidify.contains("browseHistory");
        show_donation = solidify.contains("donation");
        show_tuijian = solidify.contains("tuijian");
        show_tuisong = solidify.contains("tuisong");
        show_yijian = solidify.contains("yijian");
        show_jubao = solidify.contains("jubao");
        show_qrcode = solidify.contains("qrcode");
        show_userProtocal = solidify.contains("userProtocal");
        show_privacyPolicy = solidify.contains("privacyPolicy");
        show_invitationCode = solidify.contains("invitationCode");
        show_renwu = solidify.contains("renwu");
        show_jifen = solidify.contains("jifen");
        show_rewardList = solidify.contains("rewardList");
        show_mineRelease = solidify.contains("mineRelease");
        show_mineService = solidify.contains("mineService");
        // The key here is lowercase "version", unlike the field name.
        show_Version = solidify.contains("version");
        // The attribute defaults to "1" when the module leaves it out.
        goToInvitePersonNew = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/goToInvitePersonNew", "1"));
        contributeText = ConfigureUtils.getMultiValue(module_data, "attrs/contributeText", "");
        donationLink = ConfigureUtils.getMultiValue(module_data, "attrs/donationLink", "");
        // Pages in the more module get no menu height, and every other page takes the shared menu
        // height.
        menuHight = ConfigureUtils.isMoreModule(sign) ? 0 : ModuleData.getMenuHeight();
        settingUtil = new UserSettingUtil(mContext, fdb, SharedPreferenceService.getInstance(mContext), sign);
        // Every flag and setting above is ready before initViews runs, so subclasses can build
        // their views from them.
        initViews(inflater);
        return mContentView;
    }

    /**
     * Task and points entries follow show_renwu and show_jifen. The task divider is hidden along
     * with its entry.
     */
    protected void initView() {
        Util.setVisibility(info_renwu_btn, show_renwu ? View.VISIBLE : View.GONE);
        Util.setVisibility(info_renwu_btn_line, show_renwu ? View.VISIBLE : View.GONE);
        Util.setVisibility(info_jifen_btn, show_jifen ? View.VISIBLE : View.GONE);
    }

    protected void setListeners() {
        // The entries are optional, so a style without them just gets no listener.
        if (info_renwu_btn != null) {
            info_renwu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the module's attrs/renwuLink, or "" when it is not configured.
                    Go2Util.goTo(mContext, "", ConfigureUtils.getMultiValue(module_data, "attrs/renwuLink", ""), "", null);
                }
            });
        }
        if (info_jifen_btn != null) {
            info_jifen_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the module's attrs/jifenLink, or "" when it is not configured.
                    Go2Util.goTo(mContext, "", ConfigureUtils.getMultiValue(module_data, "attrs/jifenLink", ""), "", null);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setOnResume runs on every resume, before the sign-in check.
        setOnResume();
        if (MemberManager.isUserLogin()) {
            MemberManager.loadUserInfo(mContext, new MemberManager.UserInfoListener() {
                @Override
                public void onUserInfo(UserBean bean) {
                    dataBean = bean;
                    // The load may finish after the fragment is detached. dataBean is still
                    // stored, but views are updated only while attached.
                    if (isAdded()) {
                        setUserData(bean);
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        } else {
            // Signing out clears dataBean, but setUserData is not called, so the subclass must
            // refresh itself in setOnResume.
            dataBean = null;
        }
    }
}
