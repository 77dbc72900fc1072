/*
 * Top bar for either a recorded replay or an upcoming-live notice. The mode is chosen by which
 * bean is non-null, checking the record bean first. initView sets the type label, counts and the
 * visibility of the follow and notice controls. initData then loads the anchor's profile, and
 * setUserData fills in the name, avatar, earnings and follow button. onClick sends taps to the
 * XXTopInformationListener, to following, to a profile lookup or to onNoticeClick. After login,
 * onNoticeClick either starts publishing as host or toggles a reservation. The count and
 * isReserver flag in mXXnoticesBean change locally only after the server reports success, and
 * initReserveStatus redraws the button from that flag.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

public class ModXingXiuLiveRecordTopView extends ModXingXiuBaseView {
    protected RoundImageView iv_anchor_avatar;
    public TextView tv_anchor_name;
    public TextView tv_anchor_follow;
    public View paly_tag;
    public TextView tv_live_type; //回看/预告
    public TextView tv_live_earnings;//收益
    public TextView tv_anchor_person_num;//人数
    protected ImageView iv_live_close;
    /**
     * Anchor id as a string, taken from whichever bean is present; if both beans are null it stays
     * null and is still passed to getWatcherData.
     */
    private String mUserId;

    //预约信息
    private LinearLayout ll_notice_info;
    private TextView tv_notice_person_num, tv_notice_start_live;

    private XXContentBean mXXRecordBean;
    private XXNoticesBean mXXnoticesBean;
    private boolean noticeHost;//是否主播身份
    private String sign;
    /**
     * True when the notice belongs to the current user. It is set only on the non-host notice path
     * and makes initReserveStatus leave the button alone.
     */
    private boolean isMine;
    public TextView live_view_times;

    private XXTopInformationListener listener;

    /**
     * The beans and flags are stored before init(), since initView reads them to pick the mode.
     */
    public ModXingXiuLiveRecordTopView(Context mContext, String sign, boolean noticeHost, XXContentBean mXXRecordBean, XXNoticesBean mXXnoticesBean) {
        super(mContext);
        this.sign = sign;
        this.noticeHost = noticeHost;
        this.mXXRecordBean = mXXRecordBean;
        this.mXXnoticesBean = mXXnoticesBean;
        init();
    }


    /**
     * These constructors skip init() and leave both beans null.
     */
    public ModXingXiuLiveRecordTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveRecordTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_record_top_view_layout;
    }

    @Override
    protected void initView() {
        iv_anchor_avatar = (RoundImageView) root_view.findViewById(R.id.iv_anchor_avatar);
        tv_anchor_name = (TextView) root_view.findViewById(R.id.tv_anchor_name);
        tv_anchor_follow = (TextView) root_view.findViewById(R.id.tv_anchor_follow);
        paly_tag = root_view.findViewById(R.id.paly_tag);
        tv_live_type = (TextView) root_view.findViewById(R.id.tv_live_type);
        tv_live_type.setVisibility(View.VISIBLE);
        tv_live_earnings = (TextView) root_view.findViewById(R.id.tv_live_earnings);
        tv_anchor_person_num = (TextView) root_view.findViewById(R.id.tv_live_person_num);
        iv_live_close = (ImageView) root_view.findViewById(R.id.xx_live_iv_view_close);
        ll_notice_info = (LinearLayout) root_view.findViewById(R.id.ll_notice_info);
        tv_notice_person_num = (TextView) root_view.findViewById(R.id.tv_notice_person_num);
        tv_notice_start_live = (TextView) root_view.findViewById(R.id.tv_notice_start_live);
        // Record mode wins when both beans are given. getUser() is called without a check, so the
        // record bean must carry a user.
        if (mXXRecordBean != null) {
            mUserId = String.valueOf(mXXRecordBean.getUser().getId());
            paly_tag.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_review_oavl_gray));
            tv_live_type.setText(R.string.core_text_notice_rewatch);
            tv_live_earnings.setVisibility(View.VISIBLE);
            ll_notice_info.setVisibility(View.GONE);
            tv_anchor_person_num.setText(mContext.getString(R.string.live_title_person_num, String.valueOf(mXXRecordBean.getAudience_num())));
        } else if (mXXnoticesBean != null) {
            mUserId = String.valueOf(mXXnoticesBean.getUser().getId());
            paly_tag.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_preview_oavl_gray));
            tv_live_type.setText(R.string.core_text_notice_prelook);
            tv_live_earnings.setVisibility(View.GONE);
            ll_notice_info.setVisibility(View.VISIBLE);
            // The header count shows the raw reservation value, while the booking line below
            // clamps negatives to zero; for example, -2 shows as -2 above and 0 below.
            tv_anchor_person_num.setText(mContext.getString(R.string.live_title_person_num, String.valueOf(mXXnoticesBean.getReservation())));
            tv_notice_person_num.setText(mContext.getString(R.string.core_text_notice_details_person_book_num,String.valueOf(mXXnoticesBean.getReservation() >= 0 ? mXXnoticesBean.getReservation() : 0)));
            // The notice's host sees a start-live button with a fixed style and no follow button;
            // initReserveStatus is not called on this path.
            if (noticeHost) {
                tv_anchor_follow.setVisibility(View.GONE);
                tv_notice_start_live.setVisibility(View.VISIBLE);
                tv_notice_start_live.setText(R.string.core_text_notice_details_begin);
                tv_notice_start_live.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_core_corners_2_bg));
            } else {
                // Compares the owner's id, as a string, with Variable.MOD_XX_USER_ID. On your own
                // notice both the follow and booking buttons are hidden.
                if (mXXnoticesBean.getUser() != null && String.valueOf(mXXnoticesBean.getUser().getId()).equals(Variable.MOD_XX_USER_ID)) {
                    isMine = true;
                    tv_notice_start_live.setVisibility(View.GONE);
                    tv_anchor_follow.setVisibility(View.GONE);
                } else {
                    isMine = false;
                    tv_notice_start_live.setVisibility(View.VISIBLE);
                    tv_anchor_follow.setVisibility(View.VISIBLE);
                }
                // Must run after isMine is set, because it reads that flag.
                initReserveStatus();
            }
        }

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initData() {
        // mUserId comes from initView, so this relies on initView having run first.
        watchUserData(mUserId, true);
    }

    @Override
    protected void initListener() {
        tv_notice_start_live.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
        tv_anchor_follow.setOnClickListener(this);
        iv_anchor_avatar.setOnClickListener(this);
    }

    public void setRecordTopViewListener( XXTopInformationListener listener){
		this.listener = listener;
	}
    @Override
    protected void initOther() {

    }

    /**
     * Compares view references, not ids.
     */
    @Override
    public void onClick(View v) {
        if (v == iv_live_close){
        	if (null != listener){
        		listener.closeVideo();
			}
        }else if (v == tv_anchor_follow){
        	goFollow();
        }else if (v == iv_anchor_avatar){
        	watchUserData(mUserId,false);
        }else if (v == tv_notice_start_live){
			onNoticeClick();
        }
    }
    /**
     * XXUtil.loginAction gets the activity's class name and a callback. On onSuccess the notice
     * action proceeds; on onError the message is shown as a toast.
     */
    private void onNoticeClick() {
        XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (noticeHost) {//主播端预约界面
                    // The host path asks XXApiUtil to check permission and publish for this
                    // notice, then finishes the current activity.
                    XXApiUtil.getInstance(mContext).checkPermissionAndPublish(sign, mXXnoticesBean);
                    mActivity.finish();
                } else {
                    // Branches on the current flag. The flag flips only inside the success
                    // callbacks, through autoUpdateReserveStatus.
                    if (mXXnoticesBean.isReserver()) {//取消预约
                        XXApiUtil.getInstance(mContext).cancelliveReserver(mXXnoticesBean.getId(), new ReverserCallbackListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    // The decrement is clamped at zero: 3 becomes 2, and 0 stays
                                    // 0.
                                    if (mXXnoticesBean.getReservation() - 1 >= 0) {
                                        mXXnoticesBean.setReservation(mXXnoticesBean.getReservation() - 1);
                                    } else {
                                        mXXnoticesBean.setReservation(0);
                                    }
                                    // This uses the xx_live_living_bespeak_num format, not the one
                                    // initView used for the same TextView.
                                    tv_notice_person_num.setText(mContext.getString(R.string.xx_live_living_bespeak_num, String.valueOf(mXXnoticesBean.getReservation())));
                                    autoUpdateReserveStatus();
                                }
                            }
                        });
                    } else {//预约
                        XXApiUtil.getInstance(mContext).liveReserver(mXXnoticesBean.getId(), new ReverserCallbackListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    // There is no upper bound: 5 becomes 6 after a successful
                                    // booking.
                                    mXXnoticesBean.setReservation(mXXnoticesBean.getReservation() + 1);
                                    tv_notice_person_num.setText(mContext.getString(R.string.xx_live_living_bespeak_num, String.valueOf(mXXnoticesBean.getReservation())));
                                    autoUpdateReserveStatus();
                                }
                            }
                        });
                    }

                }

            }

            @Override
            public void onError(String errorMessage) {
                CustomToast.showToast(mContext, errorMessage);
            }
        });

    }

    /**
     * Flips the flag only locally, with no server call, so it belongs only after a successful
     * reserve or cancel; calling it twice restores the old state.
     */
    public void autoUpdateReserveStatus() {
        mXXnoticesBean.setReserver(!mXXnoticesBean.isReserver());
        initReserveStatus();
    }

    /**
     * Does nothing for the owner. A booked notice gets the "on" text and the un_bg background; an
     * unbooked one gets the "off" text and the normal background.
     */
    public void initReserveStatus() {
        if (!isMine) {
            if (mXXnoticesBean.isReserver()) {
                tv_notice_start_live.setText(ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_on));
                tv_notice_start_live.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_core_corners_2_un_bg));
            } else {
                tv_notice_start_live.setText(ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_off));
                tv_notice_start_live.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_core_corners_2_bg));
            }
        }
    }

	/**
	 * Follows the anchor once login succeeds. Success hides the follow button, while failure or a
	 * login error leaves it as it was.
	 */
	private void goFollow() {
		XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
			@Override
			public void onSuccess(String response) {
				XXApiUtil.getInstance(mContext).follow(mUserId, new AttentionListener() {
					@Override
					public void next(boolean isSuccess) {
						if (isSuccess) {
							tv_anchor_follow.setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void onError(String errorMessage) {

			}
		});
	}

	/**
	 * Unlike the horizontal bar, invalid data here just returns. isInitHostInfo true fills the
	 * header; false passes the user to listener.showObjectInfoDialog with true.
	 */
	public void watchUserData(String userId, final boolean isInitHostInfo){
		XXApiUtil.getInstance(mContext).getWatcherData(userId, new ResultCallback<String>() {
			@Override
			public void onSuccess(String response) {
				if (!ValidateHelper.isValidData(mActivity, response, false)) {
					return;
				}
				XXUserBean mUser = JsonUtil.getJsonBean(response, XXUserBean.class);
				if (isInitHostInfo) {
					setUserData(mUser);
				} else {
					if (null != listener){
						listener.showObjectInfoDialog(true,mUser);
					}
				}
			}

			@Override
			public void onError(String errorMessage) {

			}
		});
	}
	private void setUserData(XXUserBean mXXUserBean) {
		tv_anchor_name.setText(mXXUserBean.getNick_name());
		ImageLoaderUtil.loadingImg(mContext, mXXUserBean.getAvatar(), iv_anchor_avatar,
				R.mipmap.xx_host_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
		// The earnings label is built from the currency name and the user's receive_coin.
		tv_live_earnings.setText(mContext.getString(R.string.live_title_earnings_new, Variable.MOD_XX_CURRENCY_NAME, String.valueOf(mXXUserBean.getReceive_coin())));
		// With no logged-in user id the follow button is always shown.
		if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
			tv_anchor_follow.setVisibility(View.VISIBLE);
		} else {
			// Parses MOD_XX_USER_ID as an int. The button hides when already following or when
			// viewing yourself; for example, id "42" with bean id 42 hides it.
			if (mXXUserBean != null && (mXXUserBean.isFollowing() || mXXUserBean.getId() == Integer.parseInt("" + Variable.MOD_XX_USER_ID))) {
				tv_anchor_follow.setVisibility(View.GONE);
			} else {
				tv_anchor_follow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The text is placed as given into the live_title_person_num format, with no clamping.
	 */
	public void setAudienceCount(String audience_num){
		tv_anchor_person_num.setText(mContext.getString(R.string.live_title_person_num, audience_num));
	}

	/**
	 * Lets outside code set follow-button visibility, for example after a follow made from the
	 * profile dialog.
	 */
	public void updateFollowState(boolean isFollowing){
		if (isFollowing){
			tv_anchor_follow.setVisibility(View.GONE);
		} else {
			tv_anchor_follow.setVisibility(View.VISIBLE);
		}
	}
}
