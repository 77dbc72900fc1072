/*
 * Lists anchors, each row showing an avatar, name, sex icon, live badge and a follow button.
 * Tapping the button first runs XXUtil.loginAction. On its success, the adapter calls unFollow or
 * follow on XXApiUtil, depending on the bean's current following flag. On a successful reply it
 * flips that flag and redraws the button. initFollowStatus draws the button both when a row is
 * bound and after each toggle, so the bean's flag alone decides what the button shows.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ResourceUtils;

public class ModXingXiuFollowingsAnchorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    /**
     * initFollowStatus sets this for whichever row it drew last. It is one field shared by all
     * rows, so it reflects only the most recent call.
     */
    private boolean isFollows; //是否已关注主播
    private int width;

    public ModXingXiuFollowingsAnchorAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mod_xx_my_followings_anchor_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (items != null && items.size() > position) {
            final XXUserBean userBean = (XXUserBean) items.get(position);

            // A null avatar is passed on as an empty string, with xx_icon_anchor_40 as the
            // fallback resource.
            holder.setImageView(R.id.iv_host_icon, userBean.getAvatar() != null ? userBean.getAvatar() : "", width, width, R.mipmap.xx_icon_anchor_40);
            holder.setTextView(R.id.tv_host_name, userBean.getNick_name());
            if (userBean.getSex() == 1) {
                holder.setVisibiity(R.id.iv_host_sex, true);
                holder.setImageResource(R.id.iv_host_sex, R.mipmap.icon_livelist_man);
            } else if (userBean.getSex() == 2) {
                holder.setVisibiity(R.id.iv_host_sex, true);
                holder.setImageResource(R.id.iv_host_sex, R.mipmap.icon_livelist_woman);
            } else {
                holder.setVisibiity(R.id.iv_host_sex, false);
            }

            // Both branches set the badge's visibility, so a recycled row never keeps a stale live
            // badge.
            if (userBean.getLive_status() == 0) {//0为直播中
                holder.setVisibiity(R.id.ll_is_living, true);
            } else {
                holder.setVisibiity(R.id.ll_is_living, false);
            }
            // The button is drawn from the bean's flag before the click listener is attached.
            initFollowStatus(holder, userBean);

            // A fresh listener on each bind captures this row's holder and bean, so the callbacks
            // update the bean that was bound when the button was tapped.
            holder.setOnClickListener(R.id.ll_is_following, new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The follow or unfollow request is sent only from this callback's onSuccess.
                    // onError is empty, so a failed login leaves the bean and the button
                    // unchanged.
                    XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String successInfo) {
                            //先判断之前是否关注过
                            if (userBean.isFollowing()) {
                                //取消关注
                                XXApiUtil.getInstance(mContext).unFollow(String.valueOf(userBean.getId()), new AttentionListener() {
                                    @Override
                                    public void next(boolean isSuccess) {
                                        // Only a successful reply flips the flag; a failed reply
                                        // leaves both the bean and the button as they were.
                                        if (isSuccess) {
                                            autoUpdateFollowStatus(holder, userBean);
                                        }
                                    }
                                });
                            } else {
                                //执行关注
                                XXApiUtil.getInstance(mContext).follow(String.valueOf(userBean.getId()), new AttentionListener() {

                                    @Override
                                    public void next(boolean isSuccess) {
                                        // As with unfollowing, the state changes only after the
                                        // server reports success.
                                        if (isSuccess) {
                                            autoUpdateFollowStatus(holder, userBean);
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onError(String errorInfo) {

                        }
                    });


                }
            });


        }
    }


    //关注/取消关注之后立马更新关注状态
    public void autoUpdateFollowStatus(RVBaseViewHolder holder, XXUserBean watchingBean) {
        // This toggles the flag rather than setting it, so it must run exactly once per successful
        // request; for example, true becomes false after an unfollow succeeds.
        watchingBean.setFollowing(!watchingBean.isFollowing());
        initFollowStatus(holder, watchingBean);
    }

    //初始化关注状态
    public void initFollowStatus(RVBaseViewHolder holder, XXUserBean watchingBean) {
        // A followed anchor gets the live_btn_followed text in live_gray_follow with the following
        // icon. Otherwise the button shows core_action_follow in live_color_ffdd00 with the follow
        // icon.
        if (watchingBean.isFollowing()) {
            isFollows = true;
            holder.setTextView(R.id.tv_follow, ResourceUtils.getString(mContext, R.string.live_btn_followed));
            holder.setTexColor(R.id.tv_follow, mContext.getResources().getColor(R.color.live_gray_follow));
            holder.setImageResource(R.id.iv_follow, R.mipmap.icon_livelist_following);
        } else {
            isFollows = false;
            holder.setTextView(R.id.tv_follow, ResourceUtils.getString(mContext, R.string.core_action_follow));
            holder.setTexColor(R.id.tv_follow, mContext.getResources().getColor(R.color.live_color_ffdd00));
            holder.setImageResource(R.id.iv_follow, R.mipmap.ic_livelist_follow);
        }
    }


}
