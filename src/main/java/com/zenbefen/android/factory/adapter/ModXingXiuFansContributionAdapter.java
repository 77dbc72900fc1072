/*
 * Ranks user beans in a contribution list built from mod_xx_fanscontributionlist_item rows. The
 * first three positions show a medal image and a 48dp avatar. Later positions show their rank
 * number as text and a 40dp avatar. Every row also shows the nickname, the contribution value
 * formatted into a string resource, and a sex icon. The avatar size passes from the rank branch to
 * the image call through the shared width field.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;

/**
 * 用户详情-贡献榜列表
 */
public class ModXingXiuFansContributionAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    /**
     * Each bind writes this before using it, so it holds the size for the row being bound rather
     * than a fixed value.
     */
    private int width;

    public ModXingXiuFansContributionAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Positions 0 to 2 report type 0 and all later positions type 1. onCreateViewHolder
        // inflates the same layout for both types.
        if (position >= 0 && position < 3) {
            return 0;
        } else
            return 1;

    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mod_xx_fanscontributionlist_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (items != null && items.size() > position) {
            final XXUserBean bean = (XXUserBean) items.get(position);
            // Each branch sets the medal image and the rank text to opposite visibility, so a
            // recycled row switching between the top three and the rest never shows both.
            if (position == 0) {
                holder.setVisibiity(R.id.iv_fans_top_n, true);
                holder.setVisibiity(R.id.tv_fans_top_n, false);
                holder.setImageResource(R.id.iv_fans_top_n, R.mipmap.xx_core_icon_contribution_first);
                width = Util.dip2px(48);
            } else if (position == 1) {
                holder.setVisibiity(R.id.iv_fans_top_n, true);
                holder.setVisibiity(R.id.tv_fans_top_n, false);
                holder.setImageResource(R.id.iv_fans_top_n, R.mipmap.xx_core_icon_contribution_second);
                width = Util.dip2px(48);
            } else if (position == 2) {
                holder.setVisibiity(R.id.iv_fans_top_n, true);
                holder.setVisibiity(R.id.tv_fans_top_n, false);
                holder.setImageResource(R.id.iv_fans_top_n, R.mipmap.xx_core_icon_contribution_third);
                width = Util.dip2px(48);
            } else if (position > 2) {
                holder.setVisibiity(R.id.iv_fans_top_n, false);
                holder.setVisibiity(R.id.tv_fans_top_n, true);
                // The shown rank is one-based: position 3 shows "4".
                holder.setTextView(R.id.tv_fans_top_n, (position + 1) + "");
                width = Util.dip2px(40);
            }
            holder.setTextView(R.id.tv_fans_name, bean.getNick_name());
            // The value is turned into a string and placed into the
            // core_text_component_contribution_num resource.
            holder.setTextView(R.id.tv_fans_contributioncount, mContext.getString(R.string.core_text_component_contribution_num, bean.getValue() + ""));
            String avatar = !Util.isEmpty(bean.getAvatar()) ? bean.getAvatar() : "";
            // This uses the width chosen above: 48dp for positions 0 to 2 and 40dp for every later
            // row.
            holder.setImageView(R.id.iv_fans_icon, avatar, width, width, R.mipmap.xx_icon_anchor_40);

            // Sex 1 and 2 pick the man and woman icons. Any other value hides the icon, so
            // recycled rows drop a previous user's icon.
            if (bean.getSex() == 1) {
                holder.setVisibiity(R.id.iv_fans_sex, true);
                holder.setImageResource(R.id.iv_fans_sex, R.mipmap.icon_livelist_man);
            } else if (bean.getSex() == 2) {
                holder.setVisibiity(R.id.iv_fans_sex, true);
                holder.setImageResource(R.id.iv_fans_sex, R.mipmap.icon_livelist_woman);
            } else {
                holder.setVisibiity(R.id.iv_fans_sex, false);
            }

            // A new listener replaces the old one on each bind, so a recycled row never keeps an
            // earlier row's handler.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                }
            });

        }
    }


}
