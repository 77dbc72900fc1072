/*
 * Shows a profile popup for either a host or an ordinary user, filled from an XXUserBean.
 * ModXXBaseDialog calls the overridden hooks (initFirst, setContentView, initView, initListener
 * and the rest). setData stores the bean and fills the views. setInfoIsHost must be called before
 * setData, because the host flag is read only while the views are filled. The follow button sends
 * a follow or unfollow request after XXUtil.loginAction succeeds. On success the dialog flips the
 * following flag on the stored bean itself and reports the new state through
 * OnObjectInfoDialogListener, which also receives the homepage and report clicks.
 */
package com.zenbefen.android.factory.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.XXOnLazyClickListener;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 描述：
 * 用户、房，主播信息弹窗
 */
public class XXObjectInformationDialog extends ModXXBaseDialog {
    private Context mContext;

    private RoundImageView iv_icon;
    private ImageView iv_close;
    private ImageView iv_sex;

    private TextView tv_name;
    private TextView tv_fans_sign;
    private TextView tv_income_sign;

    private TextView mTv_sign;
    private TextView mTv_report;
    private TextView mTv_userId;
    private TextView mTv_income;
    private TextView mTv_fansCount;
    private View mHostBtnLine;

    private Button btn_object_follow;
    private Button btn_object_homepage;

    /**
     * Read only inside initData, so changing it after setData has no effect until setData runs
     * again.
     */
    private boolean infoIsHost = false;

    private XXUserBean mUserBean;

    public void setInfoIsHost(boolean infoIsHost) {
        this.infoIsHost = infoIsHost;
    }


    private OnObjectInfoDialogListener mOnObjectInfoDialogListener;

    public XXObjectInformationDialog(Context context) {
        // Uses a dedicated dialog style instead of the base dialog's default theme.
        super(context, R.style.XXUserObjectInformationActivityDialog);
        mContext = context;
    }

    @Override
    protected void initFirst() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixes the window width at 290 dp, passed through Util.dip2px; the height keeps whatever
        // the style and layout give.
        lp.width = Util.dip2px(290);//dialog的宽度
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_user_dialog_object_infomation;
    }

    @Override
    protected void initView() {
        iv_icon = (RoundImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mTv_sign = (TextView) findViewById(R.id.tv_sign);
        mTv_report = (TextView) findViewById(R.id.tv_report);
        mTv_userId = (TextView) findViewById(R.id.tv_userId);
        mTv_income = (TextView) findViewById(R.id.tv_income);
        mTv_fansCount = (TextView) findViewById(R.id.tv_fans_count);

        mHostBtnLine = findViewById(R.id.host_btn_line);

        btn_object_follow = (Button) findViewById(R.id.btn_object_follow);
        btn_object_homepage = (Button) findViewById(R.id.btn_object_homepage);

        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        tv_income_sign = (TextView) findViewById(R.id.tv_income_sign);
        tv_fans_sign = (TextView) findViewById(R.id.tv_fans_sign);

    }

    @Override
    protected void initListener() {
        // One listener instance serves all four clickable views and tells them apart by reference
        // in onClickView.
        XXObjectLazyClickListener listener = new XXObjectLazyClickListener();
        iv_close.setOnClickListener(listener);

        btn_object_follow.setOnClickListener(listener);
        btn_object_homepage.setOnClickListener(listener);
        mTv_report.setOnClickListener(listener);

        //为true 才能点击关闭
        iv_close.setClickable(true);
    }

    @Override
    protected void initData() {
    }

    /**
     * The bean is kept by reference, so later follow toggles change the caller's object too, and
     * getData returns that same object.
     */
    public void setData(XXUserBean userBean) {
        mUserBean = userBean;
        initData(userBean);
    }

    public void setRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
        }
    }

    public XXUserBean getData() {
        return mUserBean;
    }

    @Override
    protected void initOther() {
    }

    /**
     * Resets every text field first, so a reused dialog never keeps the previous person's name or
     * counts. A null bean returns right after the reset, leaving the sex icon, avatar and button
     * visibility as they were. The null check is on the parameter, but the fields are read from
     * mUserBean, so callers should go through setData, which sets both to the same bean.
     */
    public void initData(XXUserBean userBean) {
        tv_name.setText("");
        mTv_sign.setText("");
        mTv_userId.setText("ID: ");
        mTv_income.setText("0");
        mTv_fansCount.setText("0");

        if (userBean == null) {
            return;
        }

        tv_name.setText(mUserBean.getNick_name());

        if (Util.isEmpty(mUserBean.getSign())) {
            mTv_sign.setText(ResourceUtils.getString(mContext, R.string.xx_me_default_sign));
        } else {
            mTv_sign.setText(mUserBean.getSign());
        }

        //没有ID 隐藏ID的view
        mTv_userId.setVisibility(View.GONE);

        // Sex code 1 gives the man icon and 2 the woman icon; any other value, such as 0, falls
        // back to the man icon.
        switch (userBean.getSex()) {
            case 1:
                iv_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_man));
                break;
            case 2:
                iv_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_woman));
                break;
            default:
                iv_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_man));
                break;
        }

        // For a host, the two counters show received coins and followers. Each branch first sets a
        // placeholder drawable, then asks ImageLoaderUtil for the avatar at 72×72 dp, with a
        // default avatar resource.
        if (infoIsHost) { //主播
            iv_icon.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_host_icon_anchor_40));
            mTv_income.setText(String.valueOf(mUserBean.getReceive_coin()));
            mTv_fansCount.setText(String.valueOf(mUserBean.getFollowers()));

            tv_income_sign.setText(ResourceUtils.getString(mContext, R.string.xx_user_anchor_income_title));
            tv_fans_sign.setText(ResourceUtils.getString(mContext, R.string.xx_user_anchor_followers_title));
            ImageLoaderUtil.loadingImg(mContext, mUserBean.getAvatar(), iv_icon, R.mipmap.xx_user_icon_avatar_default, Util.dip2px(72), Util.dip2px(72));
        } else { //用户
            iv_icon.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_core_icon_user_40));
            // In the user branch the fields are reused in crossed form: the income field shows the
            // followings count and the fans field shows present_coin. The labels set just below
            // match these values.
            mTv_income.setText(String.valueOf(mUserBean.getFollowings()));
            mTv_fansCount.setText(String.valueOf(mUserBean.getPresent_coin()));
            tv_income_sign.setText(ResourceUtils.getString(mContext, R.string.xx_user_information_follow));
            tv_fans_sign.setText(ResourceUtils.getString(mContext, R.string.xx_user_information_send));
            ImageLoaderUtil.loadingImg(mContext, mUserBean.getAvatar(), iv_icon, R.mipmap.xx_user_icon_avatar_default, Util.dip2px(72), Util.dip2px(72));
        }

        // The follow and homepage buttons appear only for a host who is not the current user,
        // compared as strings. With id 1001 and MOD_XX_USER_ID "1001", the buttons stay hidden.
        if (infoIsHost && !Variable.MOD_XX_USER_ID.equals(String.valueOf(mUserBean.getId()))) {
            mHostBtnLine.setVisibility(View.VISIBLE);
            btn_object_follow.setVisibility(View.VISIBLE);
            btn_object_homepage.setVisibility(View.VISIBLE);

            initFollowStatus();
        } else {
            mHostBtnLine.setVisibility(View.GONE);
            btn_object_follow.setVisibility(View.GONE);
            btn_object_homepage.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a successful login callback before any request. The current isFollowing value
     * decides between unFollow and follow. Only a true result from the request shows a toast and
     * toggles the state; a false result or a login error leaves the state and button unchanged.
     */
    private void goFollow() {
        XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                if (mUserBean.isFollowing()) {
                    XXApiUtil.getInstance(mContext).unFollow(String.valueOf(mUserBean.getId()), new AttentionListener() {

                        @Override
                        public void next(boolean b) {
                            if (b) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.xx_core_interaction_un_follow_success));
                                autoUpdateFollowStatus();
                            }
                        }
                    });
                } else {
                    XXApiUtil.getInstance(mContext).follow(String.valueOf(mUserBean.getId()), new AttentionListener() {
                        @Override
                        public void next(boolean b) {
                            if (b) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.xx_core_interaction_follow_success));
                                autoUpdateFollowStatus();
                            }
                        }
                    });
                }

            }

            @Override
            public void onError(String errorMessage) {
            }
        });

    }

    //自动更新关注状态
    public void autoUpdateFollowStatus() {
        if (mUserBean.isFollowing()) {
            mUserBean.setFollowing(false);
        } else {
            mUserBean.setFollowing(true);
        }
        if (null != mOnObjectInfoDialogListener) {
            mOnObjectInfoDialogListener.onFollowResult(mUserBean.isFollowing());
        }
        initFollowStatus();
    }

    /**
     * A followed host shows the dis_following text in gray; otherwise the un_following text uses
     * the live_color_ffdd00 color. mUserBean must be non-null here.
     */
    public void initFollowStatus() {
        if (mUserBean.isFollowing()) {
            btn_object_follow.setText(R.string.core_text_dis_following);
            btn_object_follow.setTextColor(mContext.getResources().getColor(R.color.live_gray_follow));
        } else {
            btn_object_follow.setText(R.string.core_text_un_following);
            btn_object_follow.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
        }
    }

    /**
     * Report dismisses the dialog before calling back. Follow keeps the dialog open so the button
     * can update in place, and the homepage click leaves the dialog open as well. Each callback is
     * skipped when no listener is set.
     */
    private class XXObjectLazyClickListener extends XXOnLazyClickListener {

        @Override
        public void onClickView(View v) {
            if (v == iv_close) {
                dismiss();
            } else if (v == mTv_report) {
                dismiss();
                if (null != mOnObjectInfoDialogListener) {
                    mOnObjectInfoDialogListener.onReport(mUserBean);
                }
            } else if (v == btn_object_follow) {
                goFollow();
            } else if (v == btn_object_homepage) {
                if (null != mOnObjectInfoDialogListener) {
                    mOnObjectInfoDialogListener.onHomePageClick(mUserBean);
                }
            }
        }
    }

    public interface OnObjectInfoDialogListener {
        void onFollowResult(boolean isFollowing);

        void onHomePageClick(XXUserBean userBean);

        void onReport(XXUserBean userBean);
    }

    public void setOnObjectInfoDialogListener(OnObjectInfoDialogListener listener) {
        mOnObjectInfoDialogListener = listener;
    }
}
