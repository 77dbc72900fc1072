/*
 * Builds a personal-center page: a header with avatar, name and a check-in button, and below it
 * rows for favourites, submissions, comments, settings, invitation code and policy pages, each of
 * which opens another screen. initViews inflates the layout, then assignViews binds every field,
 * then initView sets which rows show from the inherited show_* flags, attaches the click handlers
 * and runs setOnResume once. setOnResume switches the header between logged-in and logged-out
 * states and, when logged in, fetches the invite code over the network. setUserData fills the
 * header from a UserBean. The click handlers read the inherited dataBean, module_data, sign and
 * settingUtil, and the isSignIn and usercenter_sign_in_unit fields of this class.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import net.appkraft.parallax.ParallaxScrollView;

import org.json.JSONObject;

import java.util.Map;

public class ModUserCenterStyle1Fragment extends ModUserCenterBaseFragement {
    /**
     * Scroll container for the page; initView sets infoAvatarBgIv as its parallax image.
     */
    private ParallaxScrollView contentLayout;
    private ImageView infoAvatarBgIv;
    private RelativeLayout infoPhotoRl;
    private CircleImageView infoAvatarCiv;
    private TextView infoLoginAccountTv;
    private TextView infoIntroduceTv;
    private TextView usercenter1SignInAction;
    private LinearLayout infoEditBtn;
    private ImageView infoEditIv;
    private TextView infoEditTv;
    private View infoMobileBtnLine;
    private LinearLayout infoMineFavorBtn;
    private View infoFavorBtnLine;
    private LinearLayout infoMysubmintBtn;
    /**
     * Label of the submissions row; initView sets its text from contributeText or the contribute
     * module's title.
     */
    private TextView info_mysubmint_tv;
    private View infoMysubmitBtnLine;
    private LinearLayout infoMycommentBtn;
    private View infoCommentBtnLine;
    private LinearLayout infoBrowerBtn;
    private View infoBrowerBtnLine;
    private LinearLayout infoDonationBtn;
    private View infoDonationBtnLine;
    private LinearLayout infoSettingNotifyBtn;
    private CheckBox infoSettingNotify;
    private View infoSettingNotifyBtnLine;
    private LinearLayout infoSettingFeedbackBtn;
    private View infoSettingFeedbackBtnLine;
    private LinearLayout infoRecommendBtn;
    private View infoRecommendBtnLine;
    private LinearLayout info_invite_code_btn;
    /**
     * Holds the fetched invite code. Its text is also a switch: the invite row's click handler
     * does nothing while this text is non-empty.
     */
    private TextView info_invite_code_tv;
    private LinearLayout infoSettingBtn;
    private LinearLayout info_mine_release, info_mine_server;
    private View info_mine_release_line, info_mine_server_line;
    private LinearLayout info_setting_report_btn;
    private View info_btn1_line, info_btn2_line;
    private LinearLayout ll_info2;
    private TextView settingSupportName, settingVersionName;
    private LinearLayout settingVersionSupportLayout;

    private View info_qrcode_btn_top_line;
    private LinearLayout info_qrcode_btn;
    private View info_qrcode_btn_bottom_line;

    private LinearLayout info_user_protocal_btn;
    private View info_user_protocal_btn_line;
    private LinearLayout info_privacy_policy_btn;
    private View info_privacy_policy_btn_line;

    private View info_report_btn_line;

    private LinearLayout info_reward_list;
    private View info_jifen_btn_line;

    /**
     * Unit label passed to the check-in call. It is set only in getMyInvitationCode, which runs
     * only on a logged-in resume, and is read by the sign-in button's handler.
     */
    private String usercenter_sign_in_unit;
    /**
     * Check-in state parsed from UserBean.getIsSign(): 0 means not checked in, any other number
     * means checked in. An unparsable value is stored as 0.
     */
    private int isSignIn = 0;

    @Override
    void initViews(LayoutInflater inflater) {
        // Inflated with a null parent, so the parent does not apply the root's layout params. The
        // views must be bound before initView runs, because initView uses the fields right away.
        mContentView = inflater.inflate(R.layout.usercenter1_mine_flagship_layout, null);
        assignViews(mContentView);
        initView();
    }

    @Override
    protected boolean isBelowActionBar() {
        // Returns false. This goes with the transparent action bar that initActionBar sets up,
        // with no title and no divider.
        return false;
    }

    @Override
    void setOnResume() {
        // setOnResume can run before assignViews has bound the views. In that case it returns and
        // leaves the header untouched.
        if (infoLoginAccountTv == null) {
            return;
        }
        if (MemberManager.isUserLogin()) {
            // Disabling the name view while logged in turns its click handler off. Clearing its
            // padding and background makes it show as plain text instead of a login button.
            infoLoginAccountTv.setEnabled(false);
            infoLoginAccountTv.setPadding(0, 0, 0, 0);
            infoLoginAccountTv.setBackground(null);
            infoEditIv.setVisibility(View.VISIBLE);
            // The invite code is fetched again on every logged-in resume, so the invite row's
            // state follows the server.
            getMyInvitationCode();
        } else {
            infoLoginAccountTv.setEnabled(true);
            infoLoginAccountTv.setText(mContext.getResources().getString(R.string.mine_flagship_login_account_bx));
            ThemeUtil.setImageResource(infoAvatarCiv, R.drawable.mine_forflag_avatar_default);
            infoEditIv.setVisibility(View.GONE);
            // Clearing the code on logout makes the invite row clickable again for the next user.
            info_invite_code_tv.setText("");
        }
    }

    /**
     * 获取邀请码
     */
    private void getMyInvitationCode() {
        // Optional site flag. When it is set, for example to "abc", the request ends with
        // "&a=completed_qrcode&site_flag=abc". When it is empty, only "&a=completed_qrcode" is
        // added to the configured base URL.
        String site_code = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
        String site_code_param = "";
        if (!TextUtils.isEmpty(site_code)) {
            site_code_param = "&site_flag=" + site_code;
        }
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", "") + "&a=completed_qrcode" + site_code_param;
        usercenter_sign_in_unit = ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_sign_in_unit", ResourceUtils.getString(R.string.user_score2));
        // The request is asynchronous, and the label is updated from the listeners. Each failure
        // path writes an empty string, so a failed request leaves the invite row clickable.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // ValidateHelper rejects the response before any parsing is tried. The label is
                // blanked rather than left showing an older code.
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    info_invite_code_tv.setText("");
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(response);
                    // Only a JSON object that has the "invite_code" key fills the label. A
                    // response that is not a JSON object throws, and the catch below blanks the
                    // label.
                    if (jo.has("invite_code")) {
                        String invite_code = JsonUtil.parseJsonBykey(jo, "invite_code");
                        info_invite_code_tv.setText(TextUtils.isEmpty(invite_code) ? "" : invite_code);
                    } else {
                        info_invite_code_tv.setText("");
                    }
                } catch (Exception e) {
                    info_invite_code_tv.setText("");
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                info_invite_code_tv.setText("");
            }
        });
    }

    @Override
    void setUserData(UserBean dataBean) {

        // The nickname takes priority. The member name is used only when the nickname is empty.
        if (!TextUtils.isEmpty(dataBean.getNick_name())) {
            Util.setTextView(infoLoginAccountTv, dataBean.getNick_name());
        } else {
            Util.setTextView(infoLoginAccountTv, dataBean.getMember_name());
        }
        // Stored in a global static, so other screens read the mobile number from Variable instead
        // of from this bean.
        Variable.SETTING_USER_MOBILE = dataBean.getMobile();// 手机号
        // With no avatar URL, the image is left as it was. setOnResume puts the default avatar
        // back only after logout.
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, dataBean.getAvatar(), infoAvatarCiv, R.drawable.mine_forflag_avatar_default, 200, 200);
        }
        // When isSign is empty, the check-in label and isSignIn both keep their previous values.
        if (!TextUtils.isEmpty(dataBean.getIsSign())) {
            try {
                // Example: "1" gives 1 and shows the signed label at half opacity. "0" gives the
                // check-in prompt. "x" throws, falls back to 0, and shows the check-in prompt.
                isSignIn = Integer.valueOf(dataBean.getIsSign());
            } catch (Exception e) {
                isSignIn = 0;
            }
            if (isSignIn == 0) {
                usercenter1SignInAction.setText(Util.getString(R.string.info_checkin));
            } else {
                usercenter1SignInAction.setText(Util.getString(R.string.user_signed));
                usercenter1SignInAction.setAlpha(0.5f);
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is made transparent with no title and no divider, so the header image
        // shows through it.
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.setTitle("");
        actionBar.hideDivider();
    }

    @Override
    protected void initView() {
        // The base initView runs first. Every step below then reads only the inherited show_*
        // flags and module settings.
        super.initView();
        if (show_collect) {
            infoMineFavorBtn.setVisibility(View.VISIBLE);
            infoFavorBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoMineFavorBtn.setVisibility(View.GONE);
            infoFavorBtnLine.setVisibility(View.GONE);
        }
        if (show_myBaoLiao) {
            infoMysubmintBtn.setVisibility(View.VISIBLE);
            infoMysubmitBtnLine.setVisibility(View.VISIBLE);
            // The submissions row is named after the contribute module that the module settings
            // point to. Its navBarTitle and its name are both passed to outFirstNotEmpty to get
            // that title.
            String contributeSign = ConfigureUtils.getMultiValue(module_data, "attrs/contributeModuleSign", "");
            Map<String, String> contributeModleData = ConfigureUtils.getModuleData(contributeSign);
            String navBarTitle = ConfigureUtils.getMultiValue(contributeModleData, "attrs/navBarTitle", "");
            String name = ConfigureUtils.getMultiValue(contributeModleData, "name", "");
            String contributeTitle = ConvertUtils.outFirstNotEmpty(navBarTitle, name);
            // A non-empty contributeText replaces the generated label completely. Otherwise the
            // label is R.string.info_mine_text followed by the module title.
            if (TextUtils.isEmpty(contributeText)) {
                info_mysubmint_tv.setText(getString(R.string.info_mine_text) + contributeTitle);
            } else {
                info_mysubmint_tv.setText(contributeText);
            }
        } else {
            infoMysubmintBtn.setVisibility(View.GONE);
            infoMysubmitBtnLine.setVisibility(View.GONE);
        }
        if (show_myComment) {
            infoMycommentBtn.setVisibility(View.VISIBLE);
            infoCommentBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoMycommentBtn.setVisibility(View.GONE);
            infoCommentBtnLine.setVisibility(View.GONE);
        }
        if (show_browseHistory) {
            infoBrowerBtn.setVisibility(View.VISIBLE);
            infoBrowerBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoBrowerBtn.setVisibility(View.GONE);
            infoBrowerBtnLine.setVisibility(View.GONE);
        }
        if (show_donation) {
            infoDonationBtn.setVisibility(View.VISIBLE);
            infoDonationBtnLine.setVisibility(View.VISIBLE);
        } else {
            infoDonationBtn.setVisibility(View.GONE);
            infoDonationBtnLine.setVisibility(View.GONE);
        }

        infoRecommendBtn.setVisibility(show_tuijian ? View.VISIBLE : View.GONE);

        infoSettingNotifyBtn.setVisibility(show_tuisong ? View.VISIBLE : View.GONE);

        infoSettingFeedbackBtn.setVisibility(show_yijian ? View.VISIBLE : View.GONE);
        // This divider separates the notify row from the feedback row, so it shows only when both
        // rows are visible.
        if (show_yijian && show_tuisong) {
            Util.setVisibility(infoSettingNotifyBtnLine, View.VISIBLE);
        } else {
            Util.setVisibility(infoSettingNotifyBtnLine, View.GONE);
        }
        if (show_jubao) {
            Util.setVisibility(info_setting_report_btn, View.VISIBLE);
            Util.setVisibility(info_report_btn_line, View.VISIBLE);
        } else {
            Util.setVisibility(info_setting_report_btn, View.GONE);
            Util.setVisibility(info_report_btn_line, View.GONE);
        }
        // Shown only when both the recommend row and the feedback row are visible, like the notify
        // divider above.
        if (show_tuijian && show_yijian) {
            Util.setVisibility(infoSettingFeedbackBtnLine, View.VISIBLE);
        } else {
            Util.setVisibility(infoSettingFeedbackBtnLine, View.GONE);
        }

        if (show_qrcode) {
            info_qrcode_btn_top_line.setVisibility(View.VISIBLE);
            info_qrcode_btn.setVisibility(View.VISIBLE);
            info_qrcode_btn_bottom_line.setVisibility(View.VISIBLE);
        } else {
            info_qrcode_btn_top_line.setVisibility(View.GONE);
            info_qrcode_btn.setVisibility(View.GONE);
            info_qrcode_btn_bottom_line.setVisibility(View.GONE);
        }


        if (show_userProtocal) {
            info_user_protocal_btn.setVisibility(View.VISIBLE);
            info_user_protocal_btn_line.setVisibility(View.VISIBLE);
        } else {
            info_user_protocal_btn.setVisibility(View.GONE);
            info_user_protocal_btn_line.setVisibility(View.GONE);
        }
        if (show_privacyPolicy) {
            info_privacy_policy_btn.setVisibility(View.VISIBLE);
            info_privacy_policy_btn_line.setVisibility(View.VISIBLE);
        } else {
            info_privacy_policy_btn.setVisibility(View.GONE);
            info_privacy_policy_btn_line.setVisibility(View.GONE);
        }
        // The invite-code row also controls the recommend row's divider, which only makes sense
        // when the invite row follows it.
        if (show_invitationCode) {
            infoRecommendBtnLine.setVisibility(View.VISIBLE);
            info_invite_code_btn.setVisibility(View.VISIBLE);
        } else {
            info_invite_code_btn.setVisibility(View.GONE);
            infoRecommendBtnLine.setVisibility(View.GONE);
        }


        // The group dividers appear if any row in the first group is enabled. That group includes
        // the task and points rows, whose own visibility is not set in this method.
        if (show_collect || show_myBaoLiao || show_myComment || show_browseHistory || show_renwu || show_jifen) {
            infoMobileBtnLine.setVisibility(View.VISIBLE);
            info_btn1_line.setVisibility(View.VISIBLE);
            info_btn2_line.setVisibility(View.VISIBLE);
        } else {
            infoMobileBtnLine.setVisibility(View.GONE);
            info_btn1_line.setVisibility(View.GONE);
            info_btn2_line.setVisibility(View.GONE);
        }
        // The second group's container is hidden only when all four of its rows are switched off.
        if (show_tuisong || show_yijian || show_tuijian || show_invitationCode) {
            ll_info2.setVisibility(View.VISIBLE);
        } else {
            ll_info2.setVisibility(View.GONE);
        }
        if (show_rewardList) {
            info_reward_list.setVisibility(View.VISIBLE);
            info_jifen_btn_line.setVisibility(View.VISIBLE);
        } else {
            info_reward_list.setVisibility(View.GONE);
            info_jifen_btn_line.setVisibility(View.GONE);
        }


        if (show_mineRelease) {
            info_mine_release.setVisibility(View.VISIBLE);
            info_mine_release_line.setVisibility(View.VISIBLE);
        } else {
            info_mine_release.setVisibility(View.GONE);
            info_mine_release_line.setVisibility(View.GONE);
        }
        if (show_mineService) {
            info_mine_server.setVisibility(View.VISIBLE);
            info_mine_server_line.setVisibility(View.VISIBLE);
        } else {
            info_mine_server.setVisibility(View.GONE);
            info_mine_server_line.setVisibility(View.GONE);
        }

        contentLayout.setImageViewToParallax(infoAvatarBgIv);
        settingUtil.getVersion(show_Version, settingVersionName);
        settingUtil.getTechnicalSupport(settingSupportName);
        // The checkbox starts from the global notification flag, not from a stored per-page value.
        infoSettingNotify.setChecked(Variable.IS_RECEIVE_NOTIFY);

        // The cast needs the version/support block to sit inside a LinearLayout. Example: a
        // menuHight of 50 gives a bottom margin of Util.toDip(60), which keeps the block above the
        // bottom menu.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) settingVersionSupportLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, Util.toDip(menuHight + 10));
        settingVersionSupportLayout.setLayoutParams(lp);
        // Listeners are attached before setOnResume. The header therefore shows the correct login
        // state as soon as the page is built.
        setListeners();
        setOnResume();
    }

    private void assignViews(View v) {

        info_invite_code_btn = (LinearLayout) v.findViewById(R.id.info_invite_code_btn);
        info_invite_code_tv = (TextView) v.findViewById(R.id.info_invite_code_tv);

        info_qrcode_btn_top_line = v.findViewById(R.id.info_qrcode_btn_top_line);
        info_qrcode_btn = (LinearLayout) v.findViewById(R.id.info_qrcode_btn);
        info_qrcode_btn_bottom_line = v.findViewById(R.id.info_qrcode_btn_bottom_line);

        // These task and points fields are not declared in this class but are bound from this
        // layout. The divider rule in initView depends on their flags.
        info_renwu_btn = (LinearLayout) v.findViewById(R.id.info_renwu_btn);
        info_jifen_btn = (LinearLayout) v.findViewById(R.id.info_jifen_btn);
        info_renwu_btn_line = v.findViewById(R.id.info_renwu_btn_line);

        info_setting_report_btn = (LinearLayout) v.findViewById(R.id.info_setting_report_btn);
        info_report_btn_line = v.findViewById(R.id.info_report_btn_line);


        contentLayout = (ParallaxScrollView) v.findViewById(R.id.content_layout);
        infoAvatarBgIv = (ImageView) v.findViewById(R.id.info_avatar_bg_iv);
        infoPhotoRl = (RelativeLayout) v.findViewById(R.id.info_photo_rl);
        infoAvatarCiv = (CircleImageView) v.findViewById(R.id.info_avatar_civ);
        infoLoginAccountTv = (TextView) v.findViewById(R.id.info_login_account_tv);
        infoIntroduceTv = (TextView) v.findViewById(R.id.info_introduce_tv);
        usercenter1SignInAction = (TextView) v.findViewById(R.id.usercenter1_sign_in_action);
        infoEditBtn = (LinearLayout) v.findViewById(R.id.info_edit_btn);
        infoEditIv = (ImageView) v.findViewById(R.id.info_edit_iv);
        infoEditTv = (TextView) v.findViewById(R.id.info_edit_tv);

        infoMobileBtnLine = v.findViewById(R.id.info_mobile_btn_line);
        infoMineFavorBtn = (LinearLayout) v.findViewById(R.id.info_mine_favor_btn);
        infoFavorBtnLine = v.findViewById(R.id.info_favor_btn_line);
        infoMysubmintBtn = (LinearLayout) v.findViewById(R.id.info_mysubmint_btn);
        info_mysubmint_tv = (TextView) v.findViewById(R.id.info_mysubmint_tv);
        infoMysubmitBtnLine = v.findViewById(R.id.info_mysubmit_btn_line);
        infoMycommentBtn = (LinearLayout) v.findViewById(R.id.info_mycomment_btn);
        infoCommentBtnLine = v.findViewById(R.id.info_comment_btn_line);
        infoBrowerBtn = (LinearLayout) v.findViewById(R.id.info_brower_btn);
        infoBrowerBtnLine = v.findViewById(R.id.info_brower_btn_line);
        infoDonationBtn = (LinearLayout) v.findViewById(R.id.info_donation_btn);
        infoDonationBtnLine = v.findViewById(R.id.info_donation_btn_line);

        infoSettingNotifyBtn = (LinearLayout) v.findViewById(R.id.info_setting_notify_btn);
        infoSettingNotify = (CheckBox) v.findViewById(R.id.info_setting_notify);
        infoSettingNotifyBtnLine = v.findViewById(R.id.info_setting_notify_btn_line);
        infoSettingFeedbackBtn = (LinearLayout) v.findViewById(R.id.info_setting_feedback_btn);
        infoSettingFeedbackBtnLine = v.findViewById(R.id.info_setting_feedback_btn_line);
        infoRecommendBtn = (LinearLayout) v.findViewById(R.id.info_recommend_btn);
        infoRecommendBtnLine = v.findViewById(R.id.info_recommend_btn_line);

        infoSettingBtn = (LinearLayout) v.findViewById(R.id.info_setting_btn);

        // No cast is used here. The generic findViewById infers the declared field type.
        info_reward_list = v.findViewById(R.id.info_reward_list);
        info_jifen_btn_line = v.findViewById(R.id.info_jifen_btn_line);
        info_mine_release = v.findViewById(R.id.info_mine_release);
        info_mine_release_line = v.findViewById(R.id.info_mine_release_line);
        info_mine_server = v.findViewById(R.id.info_mine_server);
        info_mine_server_line = v.findViewById(R.id.info_mine_server_line);

        // These lookups use mContentView instead of v. That is the same view, because initViews
        // passes mContentView in.
        info_user_protocal_btn = (LinearLayout) mContentView.findViewById(R.id.info_user_protocal_btn);
        info_user_protocal_btn_line = mContentView.findViewById(R.id.info_user_protocal_btn_line);
        info_privacy_policy_btn = (LinearLayout) mContentView.findViewById(R.id.info_privacy_policy_btn);
        info_privacy_policy_btn_line = mContentView.findViewById(R.id.info_privacy_policy_btn_line);

        info_btn1_line = v.findViewById(R.id.info_btn1_line);
        info_btn2_line = v.findViewById(R.id.info_btn2_line);

        ll_info2 = (LinearLayout) v.findViewById(R.id.ll_info2);
        settingVersionSupportLayout = (LinearLayout) v.findViewById(R.id.setting_version_support_layout);
        settingSupportName = (TextView) v.findViewById(R.id.setting_support_name);
        settingVersionName = (TextView) v.findViewById(R.id.setting_version_name);

        // Both settings default to "0". The red background is applied only when the check-in
        // button is shown at all.
        boolean isSupportSignIn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isSupportSignIn", "0"));
        boolean sign_in_background_red = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/sign_in_background_red", "0"));
        if (isSupportSignIn) {
            Util.setVisibility(usercenter1SignInAction, View.VISIBLE);
            if (sign_in_background_red) {
                usercenter1SignInAction.setBackgroundResource(R.drawable.usercenter1_qg_sign_in_bg);
            }
        } else {
            Util.setVisibility(usercenter1SignInAction, View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        // The base listeners are attached first. The handlers below add page-specific navigation
        // on top of them.
        super.setListeners();
        infoSettingBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The settings page gets the loaded UserBean under "bean" only when it exists.
                // Before user data arrives, the page opens without it.
                if (dataBean != null) {
                    bundle.putSerializable("bean", dataBean);
                }
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle1Setting", null), "", "", bundle);
            }
        });
        infoAvatarCiv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Profile editing needs both a login and a loaded bean. A logged-in user whose
                // data has not arrived yet is sent to login instead.
                if (MemberManager.isUserLogin() && dataBean != null) {
                    settingUtil.goUpdateInfoForFlagShip(dataBean, dataBean.getType());
                } else {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            }
        });

        infoLoginAccountTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only acts when logged out or without a bean. While logged in, setOnResume
                // disables this view anyway.
                if (!MemberManager.isUserLogin() || dataBean == null) {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            }
        });
        infoMineFavorBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle1Favorite", null, null);
            }
        });
        infoMysubmintBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Submissions need a login. The target route is the contribute module's sign plus
                // "?index=1", and no navigation happens when no module is configured.
                if (MemberManager.isUserLogin()) {
                    String contributeSign = ConfigureUtils.getMultiValue(module_data, "attrs/contributeModuleSign", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", contributeText);
                    if (!TextUtils.isEmpty(contributeSign)) {
                        Go2Util.goTo(mContext, sign, contributeSign + "?index=1", "", bundle);
                    }
                } else {
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }
            }
        });
        infoMycommentBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Comments, like submissions, send logged-out users to login through LoginUtil,
                // while the avatar and name handlers use Go2Util.goLoginActivity.
                if (MemberManager.isUserLogin()) {
                    Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle1MyComment", null, null);
                } else {
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }
            }
        });
        infoBrowerBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Browse history opens with no login check, through the fixed "browseHistory"
                // route.
                Go2Util.goTo(mContext, sign, "browseHistory", "", null);
            }
        });
        infoDonationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The donation row does nothing unless a donation link was configured.
                if (!TextUtils.isEmpty(donationLink)) {
                    Go2Util.goTo(mContext, sign, donationLink, "", null);
                }
            }
        });
        infoSettingNotifyBtn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The push setting is toggled through settingUtil, which receives the checkbox so
                // the checked state can be updated.
                settingUtil.setPushSwitcher2(infoSettingNotify);
            }
        });
        infoSettingFeedbackBtn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The feedback URL comes from the API configuration. The click is ignored when
                // that entry is empty.
                String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/feedback_mobile", "");
                if (!TextUtils.isEmpty(url)) {
                    Go2Util.goTo(mContext, "", url, null, null);
                }
            }
        });
        infoRecommendBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When invite codes are enabled, the share call also receives module_data.
                // Otherwise the version without arguments is used.
                if (show_invitationCode) {
                    settingUtil.goRecommendbyShare(module_data);
                } else {
                    settingUtil.goRecommendbyShare();
                }
            }
        });

        info_qrcode_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The QR scan list opens through a fixed route name, with an empty sign.
                String url = "qrScanList";
                Go2Util.goTo(mContext, "", url, "", null);
            }
        });

        info_invite_code_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Once an invite code is shown, the row stops responding. Only users with an empty
                // code reach the invite flow.
                if (!TextUtils.isEmpty(info_invite_code_tv.getText().toString())) {
                    return;
                }
                // goToInvitePersonNew chooses between the new and the old invite screen.
                if (goToInvitePersonNew) {
                    settingUtil.goInvite();
                } else {
                    settingUtil.goOldInvite();
                }
            }
        });

        usercenter1SignInAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The current isSignIn and the unit label go to settingUtil. After a successful
                // check-in, the callback runs the fragment's onResume again.
                settingUtil.goSignIn(isSignIn, usercenter1SignInAction, usercenter_sign_in_unit, new UserSettingUtil.CheckInActionListener() {
                    @Override
                    public void checkInAction() {
                        onResume();
                    }
                });
            }
        });

        info_setting_report_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                settingUtil.goJubao();
            }
        });

        info_user_protocal_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The user agreement, privacy policy and reward list rows all open the same
                // "About" route with ABOUT_TYPE "0". They differ only in their title and in the
                // API key their URL comes from.
                bundle.putString("ABOUT_TYPE", "0");
                bundle.putString("about_title", "用户协议");
                bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);

            }
        });
        info_privacy_policy_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "0");
                bundle.putString("about_title", "隐私政策");
                bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
            }
        });

        info_reward_list.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "0");
                bundle.putString("about_title", "奖励榜单");
                bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutRewardList"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
            }
        });

        info_mine_release.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The release and service rows use URLs from the module settings instead of the
                // API map. An empty setting makes the click do nothing.
                String url = ConfigureUtils.getMultiValue(module_data, "attrs/aboutMineRelease", "");
                if (!TextUtils.isEmpty(url)) {
                    Go2Util.goTo(mContext, sign, url, "", null);
                }

            }
        });

        info_mine_server.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ConfigureUtils.getMultiValue(module_data, "attrs/aboutMineService", "");
                if (!TextUtils.isEmpty(url)) {
                    Go2Util.goTo(mContext, sign, url, "", null);
                }

            }
        });
    }

}
