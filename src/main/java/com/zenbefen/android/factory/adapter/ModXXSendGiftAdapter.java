/*
 * Renders gift-sending records as mod_xx_send_gift_item rows, one XXSendGiftItemBean per position
 * in the base items list. Each row shows the gift icon, name and amount, the recipient's nickname,
 * the total with a minus sign and the currency name, and the creation day and time converted from
 * an ISO timestamp.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXSendGiftItemBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * 栏目-送赠记录
 */
public class ModXXSendGiftAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * The icon side is 36dp converted to pixels, used for both the width and the height of every
     * row's icon.
     */
    private final int width = Util.dip2px(36);

    public ModXXSendGiftAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View view = View.inflate(viewGroup.getContext(), R.layout.mod_xx_send_gift_item, null);
        // Creation goes through getViewHolder, so both ways of building a holder give the same
        // type.
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // There is no bounds or null check here, so the position must lie within items and the
        // entry must be an XXSendGiftItemBean.
        XXSendGiftItemBean bean = (XXSendGiftItemBean) items.get(position);
        setData(holder, bean);
    }

    private void setData(RVBaseViewHolder holder, XXSendGiftItemBean bean) {

        // A null image URL is passed on as an empty string, with xx_icon_anchor_40 as the fallback
        // resource.
        holder.setImageView(R.id.iv_gift_icon, bean.getMedium_image() != null ? bean.getMedium_image() : "", width, width, R.mipmap.xx_icon_anchor_40);
        holder.setTextView(R.id.tv_gift_name, bean.getGift_name());
        holder.setTextView(R.id.tv_gift_num, "x" + bean.getAmount());
        holder.setTextView(R.id.tv_send_host_name, mContext.getString(R.string.xx_send_host_name, bean.getTo_user_nick_name()));
        // A sum value of 300 shows as "-300" followed by the currency name.
        holder.setTextView(R.id.tv_send_total_money, "-" + bean.getSum_value() + Variable.MOD_XX_CURRENCY_NAME);
        //转换时间格式
        if (!Util.isEmpty(bean.getCreate_time())) {
            String day = DataConvertUtil.fromISOTimeDay(bean.getCreate_time());
            String time = DataConvertUtil.fromISOTimeTimes(bean.getCreate_time());
            holder.setTextView(R.id.tv_send_day, day);
            holder.setTextView(R.id.tv_send_time, time);
        }
    }
}
