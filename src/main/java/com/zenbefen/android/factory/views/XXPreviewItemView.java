/*
 * Shows one upcoming-live notice as a list item: a square cover, the host's avatar, name and time,
 * a reservation count, and buttons to reserve the live and follow the host. The constructor
 * inflates the layout, loads the button labels and attaches click handlers once. setData then
 * binds an XXNoticesBean and shows the current reserve and follow states. A reserve or follow
 * click first goes through XXUtil.loginAction. Only after the server call reports success does the
 * handler change the bean in place and redraw the button, so the bean stays the single source of
 * state for this view.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;

public class XXPreviewItemView extends LinearLayout {

    protected View itemView;
    private LinearLayout mLl_num;
    private TextView mTv_time;
    private TextView mTv_record_duration;
    private ImageView mIv_avatar, mIv_image, mIv_sex;
    private TextView mTv_follow;
    private TextView mTv_title;
    private TextView mTv_name;
    private TextView mTv_bespeakLiving;
    private TextView mTv_bespeakNum;
    protected Context mContext;
    private String userId;
    private String bespeakOn;
    private String bespeakOff;
    private String bespeakNum;
    private String bespeakError;
    private String cancelSespeakError;
    private String followOn;
    private String followOff;
    private int page_number = 1;
    /**
     * Set in setData before initReserveStatus and initFollowStatus run. When true, both status
     * methods leave the hidden buttons untouched.
     */
    private boolean isMine = false;

    private final static String TYPE = "live";
    /**
     * The bean currently bound. The click handlers read it when clicked and change its reservation
     * count and flags in place, so setData must have bound a bean before any click.
     */
    private XXNoticesBean noticesBean;

    /**
     * initView has to run before initListener, because the listeners attach to views that initView
     * looks up.
     */
    public XXPreviewItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        // The layout is inflated with a null parent, so its root's XML layout attributes are not
        // turned into LayoutParams; addView then gives it default LinearLayout params.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_preview_item_layout, null);
        this.addView(itemView);
        mIv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        mLl_num = (LinearLayout) itemView.findViewById(R.id.ll_num);
        mTv_record_duration = (TextView) itemView.findViewById(R.id.tv_record_duration);
        mIv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mTv_follow = (TextView) itemView.findViewById(R.id.tv_follow);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
        mIv_sex = (ImageView) itemView.findViewById(R.id.iv_sex);
        mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
        mTv_bespeakLiving = (TextView) itemView.findViewById(R.id.tv_bespeakLiving);
        mTv_bespeakNum = (TextView) itemView.findViewById(R.id.tv_bespeakNum);

        // The cast needs the cover image's parent in the layout to be a RelativeLayout. Both sides
        // are set to Variable.WIDTH pixels, so the cover is square.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIv_image.getLayoutParams();
        lp.width = Variable.WIDTH ;
        lp.height = Variable.WIDTH ;
        mIv_image.setLayoutParams(lp);

    }

    protected void initData() {
        // Labels are read once per view. bespeakOn is shown while reserved and bespeakOff while
        // not; followOff is shown while following and followOn while not.
        bespeakOn = ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_on);
        bespeakOff = ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_off);
        bespeakNum = ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_num);
        bespeakError = ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_error_reserve);
        cancelSespeakError = ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_error_cancel_reserve);
        followOn = ResourceUtils.getString(mContext, R.string.core_action_follow);
        followOff = ResourceUtils.getString(mContext, R.string.live_btn_followed);
    }

    protected void initListener() {
        // Tapping the cover opens the notice detail screen with the bound notice id, with
        // notice_host set to false.
        mIv_image.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("notice_id", noticesBean.getId());
                bundle.putBoolean("notice_host", false);
                Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuNoticeDetails", null, bundle);

            }
        });
        mTv_bespeakLiving.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // The reserve or cancel request only starts from onSuccess. onError is empty, so a
                // failed or refused login changes nothing.
                XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("notice", noticesBean.getId());
                        // The bean's current flag picks the request: a reserved notice is
                        // cancelled, any other notice is reserved.
                        if (noticesBean.isReserver()) {
                            ///取消预约
                            XXApiUtil.getInstance(mContext).cancelliveReserver(noticesBean.getId(), new ReverserCallbackListener() {
                                @Override
                                public void onResult(boolean reverser) {
                                    // Count, flag and label change only when the server reports
                                    // success; on failure the view stays as it was.
                                    if (reverser) {
                                        // The count never goes below zero. For example, a count of
                                        // 0 gives 0 - 1 = -1, which fails the check, so the count
                                        // is set to 0.
                                        if (noticesBean.getReservation() - 1 >= 0) {
                                            noticesBean.setReservation(noticesBean.getReservation() - 1);
                                        } else {
                                            noticesBean.setReservation(0);
                                        }
                                        mTv_bespeakNum.setText(mContext.getString(R.string.xx_live_living_bespeak_num,String.valueOf(noticesBean.getReservation())));
                                        // The count is updated first, then the flag is flipped and
                                        // the button redrawn from it.
                                        autoUpdateReserveStatus();
                                    }

                                }
                            });
                        } else {
                            ///预约
                            XXApiUtil.getInstance(mContext).liveReserver(noticesBean.getId(), new ReverserCallbackListener() {
                                @Override
                                public void onResult(boolean reverser) {
                                    if (reverser) {
                                        // Reserving adds one with no upper bound; for example, 5
                                        // becomes 6 and the text is re-formatted.
                                        noticesBean.setReservation(noticesBean.getReservation() + 1);
                                        mTv_bespeakNum.setText(mContext.getString(R.string.xx_live_living_bespeak_num,String.valueOf(noticesBean.getReservation())));
                                        autoUpdateReserveStatus();
                                    }

                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String s) {

                    }
                });
            }
        });
        mTv_follow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The host's numeric id is sent as a string. The bean's is_following flag
                        // picks unfollow or follow.
                        if (noticesBean.is_following()) {
                            //取消关注
                            XXApiUtil.getInstance(mContext).unFollow(String.valueOf(noticesBean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean attention) {
                                    if (attention) {
                                        // The flag is flipped locally and not re-read from the
                                        // server, so it stays right only if each successful call
                                        // toggles exactly once.
                                        autoUpdateFollowStatus();
                                    }
                                }
                            });
                        } else {
                            //关注
                            XXApiUtil.getInstance(mContext).follow(String.valueOf(noticesBean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean attention) {
                                    if (attention) {
                                        autoUpdateFollowStatus();
                                    }

                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String s) {

                    }
                });

            }
        });
    }

    /**
     * An argument that is not an XXNoticesBean does not clear the field, so the view re-renders
     * the bean it already held. It returns only if no bean was ever set.
     */
    public void setData(Object object) {
        if (object instanceof XXNoticesBean) {
            noticesBean = (XXNoticesBean) object;
        }
        if (noticesBean == null) return;
        String nick_name, title;
        title = noticesBean.getTitle();
        // The code assumes getUser() is non-null; it is read here and again below for the avatar
        // and the id.
        nick_name = noticesBean.getUser().getNick_name();

        makeSureNotNullAndPutDataToTextView(title, mTv_title);
        makeSureNotNullAndPutDataToTextView(nick_name, mTv_name);
        makeSureNotNullAndPutDataToTextView(XXUtil.fromISOTimeOne(noticesBean.getTime()), mTv_time);
        // The avatar is requested at 40dp converted to pixels for both width and height.
        int diaw = Util.dip2px(40);
        ImageLoaderUtil.loadingImg(mContext,
                noticesBean.getUser().getAvatar(), mIv_avatar,
                R.mipmap.xx_host_icon_anchor_40, diaw, diaw);


        // Negative counts are shown as 0; for example, -2 is formatted into the count string as
        // "0".
        mTv_bespeakNum.setText(mContext.getString(R.string.xx_live_living_bespeak_num,
                String.valueOf(noticesBean.getReservation()>=0?noticesBean.getReservation():0)));

        //比较当前自己的id和主播id 判断是否是自己
        userId = Variable.MOD_XX_USER_ID;
        // The host id is compared as a string with the signed-in user's id. On the user's own
        // notice both the follow and reserve buttons are hidden.
        if (String.valueOf(noticesBean.getUser().getId()).equals(userId)) {
            //自己
            isMine = true;
            mTv_follow.setVisibility(GONE);
            mTv_bespeakLiving.setVisibility(GONE);
        } else {
            //他人
            isMine = false;
            mTv_follow.setVisibility(VISIBLE);
            mTv_bespeakLiving.setVisibility(VISIBLE);

        }

        // This must come after isMine is set, because both status methods skip their work for the
        // user's own notice.
        initReserveStatus();
        initFollowStatus();


        String url = noticesBean.getCover();
        // The previous bitmap is cleared, so a reused item does not show the old cover while the
        // new one loads.
        mIv_image.setImageBitmap(null);
        mIv_image.setTag(R.id.tag_image_loader, url);
        ImageLoaderUtil.loadingImg(mContext,
                noticesBean.getCover(), mIv_image,
                R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);


    }

    /**
     * Null or empty values show as "", so a reused view never keeps text from an earlier bean.
     */
    public void makeSureNotNullAndPutDataToTextView(String value, TextView view) {
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
        } else {
            view.setText("");
        }
    }


    /**
     * Called only after a successful server call. It inverts the stored flag and redraws the
     * button from it.
     */
    public void autoUpdateReserveStatus() {
        this.noticesBean.setReserver(!this.noticesBean.isReserver());
        initReserveStatus();
    }

    public void autoUpdateFollowStatus() {
        this.noticesBean.setIs_following(!this.noticesBean.is_following());
        initFollowStatus();
    }

    /**
     * For the user's own notice nothing is set, since setData has already hidden the button.
     */
    public void initReserveStatus() {
        if (!isMine) {
            if(noticesBean.isReserver()){
                mTv_bespeakLiving.setText(bespeakOn);
                mTv_bespeakLiving.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
            }else{
                mTv_bespeakLiving.setText(bespeakOff);
                mTv_bespeakLiving.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
            }
        }
    }
    public void initFollowStatus() {
        if (!isMine) {
            // A followed host shows followOff (the "followed" label) in gray on the followed
            // background; otherwise followOn in dark text on the unfollowed background.
            if(noticesBean.is_following()){
                mTv_follow.setText(followOff);
                mTv_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                mTv_follow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_followinged_bg));
            }else{
                mTv_follow.setText(followOn);
                mTv_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                mTv_follow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_unfollowing_bg));
            }
        }
    }
}
