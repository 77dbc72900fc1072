/*
 * Builds card style 31 by adding four inflated layouts in order (top line, style-31 body, base
 * line, spacer) once at construction, then filling them for each item. initView runs the base
 * setup and then zeroes the padding of the subscription name's parent. setData lets the base class
 * take the bean first, then fills the frame, read state, bottom comment row, title and brief, and
 * subscription logo through CardItemUIUtil, and sends a tap on the card to goDetail.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;

import net.tsz.afinal.db.FinalDb;

public class CardItemView31 extends BaseCardItemView {

    /**
     * Style id passed to each CardItemUIUtil call below; it is the only thing that tells those
     * helpers which card style is being filled.
     */
    private int cssid = 31;

    public CardItemView31(Context context) {
        // init runs after super(context), because it uses the inherited mInflater.
        super(context);
        init();
    }

    public static CardItemView31 getInstance(Context context) {
        CardItemView31 view31 = new CardItemView31(context);
        return view31;
    }

    private void init() {
        // With a null root the inflated views get no layout params from a parent here, and the
        // order of these four addView calls sets the order of the children.
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_31, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View convertView, FinalDb fdb) {
        // The base setup runs first, so the zero padding below replaces any padding set on the
        // subscription name's parent.
        super.initView(position, adapter, holder, convertView, fdb);
        View view = (View) holder.subscribe_name.getParent();
        view.setPadding(0, 0, 0, 0);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        // super.setData runs first because the lines below read itemBean, listStyleSet, isLast and
        // card_content_side_distance, which this class never assigns.
        super.setData(holder, bean);

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false, false);
        CardItemUIUtil.setSubscribleLogo(mContext,holder,itemBean.getSubscribe_logo(),itemBean.getSubscribe_name());
        // A new listener is set on each bind and captures that call's final bean, so a recycled
        // view always opens the bean it shows now.
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(bean);
            }
        });
    }
}
