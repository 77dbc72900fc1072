/*
 * Builds one live-stream card: the host's avatar, name and sex icon, the title, the audience
 * count, a square cover, and a follow button. The constructor inflates the layout, finds the views
 * and attaches the click listeners before any data exists. The listeners read contentBean when
 * clicked, and setData fills it in. Follow state lives in the bean as the string "true" or
 * "false". After the follow API reports success it is flipped locally, and initFollowStatus
 * repaints the button from it, except on the viewer's own stream.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class XXLivingItemView extends LinearLayout {

    protected View itemView;
    protected Context mContext;
    protected XXContentBean contentBean;
    private LinearLayout mLlNum;
    private TextView mTvRecordDuration;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvTitle;
    /**
     * Set in setData. When true, the follow button is hidden and initFollowStatus leaves it
     * untouched.
     */
    private boolean isMine = false;
    private TextView mTvFollow;
    private RoundImageView mIvAvatar;
    private ImageView mIvSex;
    private View mViewLiveTag;
    private ImageView mIvImage;
    private String userId;      //当前用户ID
    private String sign;
    private boolean isFollows;

    public XXLivingItemView(Context context, String sign) {
        super(context);
        mContext = context;
        this.sign = sign;
        initView();

    }

    private void assignViews() {
        mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
        mLlNum = (LinearLayout) itemView.findViewById(R.id.ll_num);
        mViewLiveTag = itemView.findViewById(R.id.view_live_tag);
        mTvRecordDuration = (TextView) itemView.findViewById(R.id.tv_record_duration);
        mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
        mIvAvatar = (RoundImageView) itemView.findViewById(R.id.iv_avatar);
        mTvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mIvSex = (ImageView) itemView.findViewById(R.id.iv_sex);

        // The cover is made a square of screen width. This cast requires iv_image to sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mIvImage.getLayoutParams();
        imageParams.width = Variable.WIDTH;
        imageParams.height = Variable.WIDTH;
        mIvImage.setLayoutParams(imageParams);
    }

    public void initView() {
        // The layout is inflated with no parent and then added as the only child of this
        // LinearLayout. assignViews and setListener depend on itemView, so they run after this.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_living_item_layout, null);
        addView(itemView);

        assignViews();
        setListener();
    }

    public void setData(XXContentBean contentBean) {
        if (contentBean instanceof XXContentBean) {

            if (contentBean == null) {
                return;
            }

            // Stored for the listeners and the follow toggle, which act on the most recently bound
            // bean.
            this.contentBean = contentBean;

            // Assumes getUser() is non-null; the following lines dereference it as well.
            String Avatar = contentBean.getUser().getAvatar();
            if (!Util.isEmpty(Avatar)) {
                ImageLoaderUtil.loadingImg(mContext, Avatar, mIvAvatar, R.mipmap.xx_host_icon_anchor_40, Util.toDip(40), Util.toDip(40));
            }

            if (!TextUtils.isEmpty(this.contentBean.getUser().getNick_name())) {
                mTvName.setText(this.contentBean.getUser().getNick_name());
            } else
                mTvName.setText("");

            if (!TextUtils.isEmpty(this.contentBean.getTitle())) {
                mTvTitle.setText(this.contentBean.getTitle());
            } else
                mTvTitle.setText("");

            // An empty audience count shows as "0".
            mTvNum.setText(!TextUtils.isEmpty(this.contentBean.getAudience_num()) ? this.contentBean.getAudience_num() : "0");

            int sex = this.contentBean.getUser().getSex();
            // Sex code 1 shows the man icon, 2 shows the woman icon, and any other value hides the
            // icon.
            if (sex == 1) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_man));
            } else if (sex == 2) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_woman));
            } else {
                mIvSex.setVisibility(GONE);
            }

            userId = Variable.MOD_XX_USER_ID;
            // The host id is compared as a string with the logged-in id, so 42 must match "42"
            // exactly.
            if ((String.valueOf(this.contentBean.getUser().getId()).equals(userId))) {
                isMine = true;
                mTvFollow.setVisibility(View.GONE);
            } else {
                isMine = false;
                mTvFollow.setVisibility(View.VISIBLE);
            }
            // Runs after isMine is set, because initFollowStatus does nothing for the viewer's own
            // stream.
            initFollowStatus();

            String cover = this.contentBean.getCover();
            // Clears the old bitmap so a reused card does not keep showing the previous cover
            // while the new one loads, or when the new cover is empty. The tag records the URL
            // this view now expects.
            mIvImage.setImageBitmap(null);
            mIvImage.setTag(R.id.tag_image_loader, cover);
            if (!Util.isEmpty(cover)) {
                ImageLoaderUtil.loadingImg(mContext, cover, mIvImage, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
            }
        }
    }

    public void setListener() {
        mIvImage.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                XXUtil.goToWatchPlay(mContext, sign, "live", null, contentBean, false, null);
            }
        });

        mTvFollow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The follow action runs only in onSuccess of the login step. It uses the bean's
                // current state to choose between unfollow and follow. onError does nothing.
                XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (TextUtils.equals("true", contentBean.getIs_following())) {
                            //取消关注

                            XXApiUtil.getInstance(mContext).unFollow(String.valueOf(contentBean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean isFollowed) {
                                    // In both branches only a true result flips the local state. A
                                    // false result leaves the bean and the button as they were.
                                    if (isFollowed) {
                                        autoUpdateFollowStatus();
                                    }
                                }
                            });
                        } else {
                            //关注
                            XXApiUtil.getInstance(mContext).follow(String.valueOf(contentBean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean isFollowed) {
                                    if (isFollowed) {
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

    //自己本地修改是否关注的状态
    public void autoUpdateFollowStatus() {
        // Any value other than "true", including null, becomes "true". Then initFollowStatus
        // repaints the button.
        if (TextUtils.equals("true", contentBean.getIs_following())) {
            contentBean.setIs_following("false");
        } else {
            contentBean.setIs_following("true");
        }
        initFollowStatus();
    }


    //初始化关注状态下的状态
    public void initFollowStatus() {
        // The text, colour and background are all chosen by the bean's "true" string. isFollows
        // mirrors the state that was drawn.
        if (!isMine) {
            if (TextUtils.equals("true", contentBean.getIs_following())) {
                isFollows = true;
                mTvFollow.setText(R.string.live_btn_followed);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                mTvFollow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_followinged_bg));
            } else {
                isFollows = false;
                mTvFollow.setText(R.string.core_action_follow);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                mTvFollow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_unfollowing_bg));
            }
        }
    }


}
