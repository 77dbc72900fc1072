/*
 * Binds a list of user beans to rows of the mod_xx_fans_item layout. Each row shows an avatar, a
 * nickname, an optional sex icon, a value followed by the currency name, and the ago_time text.
 * Rows are inflated here and wrapped in RVBaseViewHolder. Binding reads the bean at the row's
 * position from the base class's items list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;

/**
 * 用户详情-粉丝列表
 */
public class ModXXFansAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    private int width;

    public ModXXFansAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        // The avatar side is fixed once from the screen width and used for both dimensions of
        // every row's image. For example, with Variable.WIDTH 1080 it is (int) 115.56 = 115
        // pixels.
        width = (int) (Variable.WIDTH * 0.107);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // The layout is inflated with a null parent, so no parent is used when creating its layout
        // params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mod_xx_fans_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // A position past the end of the current list binds nothing, and the row keeps whatever a
        // previous bind put in it.
        if (items != null && items.size() > position) {
            XXUserBean bean = (XXUserBean) items.get(position);
            // A missing avatar is passed on as an empty string, with xx_core_icon_user_40 given as
            // the fallback resource.
            String avatar = !Util.isEmpty(bean.getAvatar()) ? bean.getAvatar() : "";

            holder.setImageView(R.id.iv_fans_icon, avatar, width, width, R.mipmap.xx_core_icon_user_40);
            holder.setTextView(R.id.tv_fans_name, bean.getNick_name());
            // Sex 1 and 2 pick the man and woman icons. Any other value hides the icon, so a
            // recycled row never shows a previous user's icon.
            if (bean.getSex() == 1) {
                holder.setVisibiity(R.id.iv_fans_sex, true);
                holder.setImageResource(R.id.iv_fans_sex, R.mipmap.xx_core_icon_home_man);
            } else if (bean.getSex() == 2) {
                holder.setVisibiity(R.id.iv_fans_sex, true);
                holder.setImageResource(R.id.iv_fans_sex, R.mipmap.xx_core_icon_home_woman);
            } else {
                holder.setVisibiity(R.id.iv_fans_sex, false);
            }
            // The value is concatenated as a plain number before the currency name, so 25 shows as
            // "25" followed by MOD_XX_CURRENCY_NAME.
            holder.setTextView(R.id.tv_fans_coin, (bean.getValue() != 0 ? bean.getValue() : 0) + Variable.MOD_XX_CURRENCY_NAME);
            holder.setTextView(R.id.tv_fans_time, bean.getAgo_time());

        }
    }
}
