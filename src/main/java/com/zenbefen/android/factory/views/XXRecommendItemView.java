/*
 * Shows one recorded-live item: a square cover, the host's avatar, name and sex icon, the title,
 * the audience count and a follow button. The constructor inflates the layout, finds the views and
 * attaches listeners. setData binds an XXContentBean. Tapping the item opens playback of the bound
 * content. Following is tracked as the string "true"/"false" in the bean and is flipped in place
 * only after a successful login and server call.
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

/**
 * 录播
 */
public class XXRecommendItemView extends LinearLayout {
    protected View itemView;
    /*
     * 总人数容器
     * */
    private LinearLayout mLlNum;
    private TextView mTvRecordDuration;
    private ImageView mIvImage, mIvSex;
    private TextView mTvFollow;
    private TextView mTvNum;
    private TextView mTvName;
    private TextView mTvTitle;
    protected Context mContext;
    private String userId;
    private RoundImageView mIvAvatar;
    /**
     * Passed unchanged as the first argument to XXUtil.goToWatchPlay when the item is tapped.
     */
    private String sign;

    private boolean isMine = false;
    /*
     * 是否关注
     * */
    private boolean isFollows;
    private View mViewLiveTag;
    /**
     * Bound by setData. Both listeners read it when clicked, so it must be set before any tap.
     */
    protected XXContentBean contentBean;

    /**
     * Only initView runs here. Listeners are attached before any data exists, and the content
     * comes later through setData.
     */
    public XXRecommendItemView(Context context, String sign) {
        super(context);
        this.mContext = context;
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


        // The cast needs the cover's parent to be a RelativeLayout; both sides are Variable.WIDTH
        // pixels, making the cover square.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvImage.getLayoutParams();
        lp.width = Variable.WIDTH ;
        lp.height = Variable.WIDTH ;
        mIvImage.setLayoutParams(lp);

    }

    public void initView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_record_item_layout, null);
        this.addView(itemView);
        assignViews();
        setListener();
    }


    /**
     * A null argument returns at once and keeps the previous content. getUser() is assumed
     * non-null below.
     */
    public void setData(XXContentBean object) {
        if (object == null) return;
        contentBean = object;

        /*
         * 设置头像*/
        String image = contentBean.getUser().getAvatar();
        // With an empty avatar URL no load starts, so the image view keeps whatever it showed
        // before.
        if (!Util.isEmpty(image)) {
            ImageLoaderUtil.loadingImg(mContext, image, mIvAvatar, R.mipmap.xx_host_icon_anchor_40, Util.toDip(40), Util.toDip(40));
        }

        /*
         * 设置用户名
         * */
        if (!TextUtils.isEmpty(contentBean.getUser().getNick_name())) {
            mTvName.setText(contentBean.getUser().getNick_name());
        } else {
            mTvName.setText("");
        }
        /*
         * 设置播单内容
         * */
        if (!TextUtils.isEmpty(contentBean.getTitle())) {
            mTvTitle.setText(contentBean.getTitle());
        } else {
            mTvTitle.setText("");
        }

        /*
         * 设置总人数
         * */
        mTvNum.setText(!TextUtils.isEmpty(contentBean.getAudience_num()) ? contentBean.getAudience_num() : "0");
        /*
         * 设置性别
         * */
        int sex = contentBean.getUser().getSex();
        // A sex of 1 shows the male icon and 2 the female icon; any other value hides the icon.
        if (sex == 1) {
            //男
            mIvSex.setVisibility(VISIBLE);
            mIvSex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_man));
        } else if (sex == 2) {
            //女
            mIvSex.setVisibility(VISIBLE);
            mIvSex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_woman));
        } else {
            //无性别
            mIvSex.setVisibility(GONE);
        }

        //比较当前自己的id和主播id 判断是否是自己
        userId = Variable.MOD_XX_USER_ID;
        // The host id is compared as a string with the signed-in user's id; on the user's own item
        // the follow button is hidden.
        if (String.valueOf(contentBean.getUser().getId()).equals(userId)) {
            //自己
            isMine = true;
            mTvFollow.setVisibility(GONE);
        } else {
            //他人
            isMine = false;
            mTvFollow.setVisibility(VISIBLE);
        }
        // This runs after isMine is set, because initFollowStatus does nothing for the user's own
        // item.
        initFollowStatus();

        /*
         * 设置封面*/
        String imageUrl = contentBean.getCover();
        // The old cover is cleared first; if the new URL is empty the image stays blank.
        mIvImage.setImageBitmap(null);
        mIvImage.setTag(R.id.tag_image_loader, imageUrl);
        if (!Util.isEmpty(imageUrl)) {
            ImageLoaderUtil.loadingImg(mContext, imageUrl, mIvImage, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
        }

    }


    public void setListener() {
        /*
         *
         * 点击item进入房间
         * */
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens playback of the bound content with the type "live_record".
                XXUtil.goToWatchPlay(mContext, sign, "live_record", null, contentBean, false, null);

            }
        });

        /*
         *
         * 点击follow
         * */
        mTvFollow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Only the exact string "true" counts as following; null, "false" or any
                        // other value leads to a follow request.
                        if (TextUtils.equals("true", contentBean.getIs_following())) {
                            //取消关注
                            XXApiUtil.getInstance(mContext).unFollow(String.valueOf(contentBean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean attention) {
                                    // The flag is flipped only when the server reports success; a
                                    // failure leaves the button as it was.
                                    if (attention) {
                                        autoUpdateFollowStatus();
                                    }
                                }
                            });
                        } else {
                            ///关注
                            XXApiUtil.getInstance(mContext).follow(String.valueOf(contentBean.getUser().getId()), new AttentionListener() {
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
     * Any value other than "true" becomes "true"; for example, null becomes "true" and "true"
     * becomes "false".
     */
    public void autoUpdateFollowStatus() {
        if (TextUtils.equals("true", contentBean.getIs_following())) {
            contentBean.setIs_following("false");
        } else {
            contentBean.setIs_following("true");
        }
        initFollowStatus();
    }

    public void initFollowStatus() {
        if (!isMine) {
            // The same string test as the click handler, so the label always matches the request
            // the next tap will send.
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
