/*
 * Shows a list of user rows, each with an avatar, nickname, gender icon, live badge, follower
 * count and follow toggle. Every row gets a FollowViewHolder, and onBindViewHolder hands the row's
 * XXUserBean to setUserBean, which fills the views and stores the bean for click listeners built
 * once in the holder's constructor. Tapping the follow button first goes through
 * XXUtil.loginAction, then calls follow or unfollow. On success it updates both the button and the
 * shared bean, so a later rebind shows the same state. Tapping elsewhere on the row opens a detail
 * screen for that bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderHostAdaper extends BaseSimpleRecycleAdapter {
    /**
     * The only view type: getAdapterItemViewType returns it for every position, so
     * onBindViewHolder treats every item as a user row.
     */
    public final int VIEWTYPE_NORMAL = 112;

    /**
     * Passed unchanged to Go2Util.startDetailActivity when a row is tapped.
     */
    private String sign;


    public OrderHostAdaper(Context context, String sign) {
        super(context);
        this.sign = sign;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every created row is a FollowViewHolder with the same layout, whatever viewType and
        // isItem are.
        return new FollowViewHolder(View.inflate(parent.getContext(), R.layout.mod_xx_core_item_order_host, null));
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Views the base adapter supplies through this method are wrapped in a holder that binds
        // no data.
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        int viewType = getAdapterItemViewType(position);
        if (viewType == VIEWTYPE_NORMAL) {
            // items must hold only XXUserBean objects, because this cast is unchecked and would
            // throw ClassCastException otherwise.
            XXUserBean bean = (XXUserBean) items.get(position);

            // Holders of any other type, such as HeaderViewHolder, are left unbound.
            if (holder instanceof FollowViewHolder) {
                ((FollowViewHolder) holder).setUserBean(bean);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return VIEWTYPE_NORMAL;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);

        }
    }


    /**
     * Holds one row. Its listeners are attached once and read the userBean field at click time, so
     * after the holder is reused they act on whichever bean was bound last.
     */
    private class FollowViewHolder extends RVBaseViewHolder {

        private RoundedImageView iv_follow_avatar;
        private TextView btn_follow_follow;
        private TextView tv_follow_name;

        private TextView rl_follow_attention_num; //关注数
        private ImageView rl_follow_gender;
        private LinearLayout rl_follow_living;

        /**
         * Kept so that setAvatar can ask the image loader for the same width and height that
         * initView gave the view.
         */
        private RelativeLayout.LayoutParams params;

        private XXUserBean userBean;

        public FollowViewHolder(View view) {
            super(view);
            // initView must run before any setUserBean call, since setAvatar reads the params that
            // initView sets.
            initView(view);
            initListener();
        }

        protected void initView(View view) {
            iv_follow_avatar = view.findViewById(R.id.iv_follow_avatar);
            btn_follow_follow = view.findViewById(R.id.btn_follow_follow);
            tv_follow_name = view.findViewById(R.id.tv_follow_name);

            rl_follow_attention_num = view.findViewById(R.id.rl_follow_attention_num);
            rl_follow_gender = view.findViewById(R.id.rl_follow_gender);

            rl_follow_living = view.findViewById(R.id.rl_follow_living);

            params = (RelativeLayout.LayoutParams) iv_follow_avatar.getLayoutParams();
            // Makes the avatar square at half of (WIDTH minus 10). For example, a WIDTH of 1080
            // gives (1080 - 10) / 2 = 535 for both width and height.
            params.width = (Variable.WIDTH - 5 * 2) / 2;
            params.height = params.width;
            iv_follow_avatar.setLayoutParams(params);
        }

        protected void initListener() {
            btn_follow_follow.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The follow action runs only from loginAction's success callback, and onError
                    // is empty, so a failed login leaves the row unchanged.
                    XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            final String id = String.valueOf(userBean.getId());
                            // The selected state is set by updateButtonStatus on bind and by the
                            // callbacks below, and it decides whether this tap unfollows or
                            // follows.
                            if (btn_follow_follow.isSelected()) {
                                XXApiUtil.getInstance(mContext).unFollow(id, new AttentionListener() {
                                    @Override
                                    public void next(boolean success) {
                                        // Nothing changes unless unFollow reports success, so on
                                        // failure the button and the bean keep their old state.
                                        if (success) {
                                            btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_follow));
                                            btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                                            btn_follow_follow.setBackgroundResource(R.drawable.xx_unfollowing_bg);
                                            btn_follow_follow.setSelected(false);
                                            userBean.setFollowing(false);
                                            // Keeps the follower count from going below zero. For
                                            // example, 3 becomes 2, but 0 stays 0 instead of
                                            // becoming -1.
                                            if (userBean.getFollowers() - 1 >= 0)
                                                userBean.setFollowers(userBean.getFollowers() - 1);
                                            else
                                                userBean.setFollowers(0);
                                            rl_follow_attention_num.setText(String.valueOf(userBean.getFollowers()));
                                        }
                                    }
                                });
                            } else {
                                XXApiUtil.getInstance(mContext).follow(id, new AttentionListener() {
                                    @Override
                                    public void next(boolean success) {
                                        if (success) {
                                            btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_followed));
                                            btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                                            btn_follow_follow.setBackgroundResource(R.drawable.xx_followinged_bg);
                                            btn_follow_follow.setSelected(true);
                                            // This only updates the bean in the list, so the
                                            // change is kept when the row is rebound.
                                            userBean.setFollowing(true);
                                            // The count is raised by one locally and shown right
                                            // away, without reading it back from the API.
                                            userBean.setFollowers(userBean.getFollowers() + 1);
                                            rl_follow_attention_num.setText(String.valueOf(userBean.getFollowers()));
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
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Sends the bound bean as a Serializable under the key userinfo, together with
                    // this adapter's sign.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", userBean);
                    Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
                }
            });
        }

        /**
         * Runs on every bind, so each branch sets visibility both ways. Without this, a reused row
         * would keep state from its previous user.
         */
        public void setUserBean(XXUserBean userBean) {
            this.userBean = userBean;

            // Hides the follow button when no current user id is stored, or when the row is that
            // user. For example, MOD_XX_USER_ID "42" and bean id 42 match as strings.
            if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
                setViewVisibility(btn_follow_follow, View.GONE);
            } else if (String.valueOf(userBean.getId()).equals(Variable.MOD_XX_USER_ID)) {
                setViewVisibility(btn_follow_follow, View.GONE);
            } else {
                setViewVisibility(btn_follow_follow, View.VISIBLE);
            }

            // String.valueOf turns a null nickname into the text "null" instead of throwing.
            tv_follow_name.setText(String.valueOf(userBean.getNick_name()));
            // A live_status of 0 shows the live badge, and any other value hides it.
            if (userBean.getLive_status() == 0) {
                setViewVisibility(rl_follow_living, View.VISIBLE);
            } else {
                setViewVisibility(rl_follow_living, View.GONE);
            }
            setAvatar();
            updateButtonStatus();

            // Sex 0 hides the icon, 1 shows the man icon, and any other value shows the woman
            // icon.
            if (userBean.getSex() == 0) {
                setViewVisibility(rl_follow_gender, View.GONE);
            } else {
                setViewVisibility(rl_follow_gender, View.VISIBLE);
                if (1 == userBean.getSex()) {
                    rl_follow_gender.setImageResource(R.mipmap.icon_livelist_man);
                } else {
                    rl_follow_gender.setImageResource(R.mipmap.icon_livelist_woman);
                }
            }
            rl_follow_attention_num.setText(userBean.getFollowers() + "");
        }

        /**
         * Skips null views and leaves a view alone when it already has the requested visibility.
         */
        private void setViewVisibility(View view, int visibility) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

        /**
         * Keeps the text, colour, selected state and background in step with isFollowing, and
         * draws a null bean as not followed. The click handler depends on the selected state
         * matching the bean.
         */
        private void updateButtonStatus() {
            if (null != userBean && userBean.isFollowing()) {
                btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_followed));
                btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                btn_follow_follow.setSelected(true);
                btn_follow_follow.setBackgroundResource(R.drawable.xx_followinged_bg);
            } else {
                btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_follow));
                btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                btn_follow_follow.setSelected(false);
                btn_follow_follow.setBackgroundResource(R.drawable.xx_unfollowing_bg);
            }
        }

        private void setAvatar() {
            String imageurl = userBean.getAvatar();
            // A null or empty avatar URL is replaced with an empty string, so the loader always
            // receives a non-null value.
            if (TextUtils.isEmpty(imageurl)) {
                imageurl = "";
            }
            // Asks for the image at the size that initView set on the avatar view.
            ImageLoaderUtil.loadingImg(mContext, imageurl, iv_follow_avatar, R.mipmap.xx_icon_anchor_3750, params.width, params.height);
        }

    }
}
