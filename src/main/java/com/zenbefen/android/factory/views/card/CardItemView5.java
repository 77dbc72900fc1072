/*
 * Binds a text card of style 5. It sets the base view, padding, title and brief through
 * CardItemUIUtil. It shows a module logo icon when the list style enables one. A tap on the card
 * opens the bean's detail page through goDetail.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.CardModuleUtil;

public class CardItemView5 extends BaseCardItemView {

    private int cssid = 5;

    public CardItemView5(Context context) {
        super(context);
        init();
    }

    public static CardItemView5 getInstance(Context context) {
        return new CardItemView5(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_5, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

        // Title and brief come from the bean, and its isAD flag is passed on so the helper can
        // treat ad items differently.
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, false, bean.getTitle(), bean.getBrief(), false, bean.isAD());

        // The module logo is only fetched into mark_icon when the list style settings report a
        // logo image for style 5; "1" is passed as the third argument of that check.
        if (CardModuleData.listShowLogoImage(listStyleSet, cssid, "1")) {
            CardModuleUtil.getModuleLabModuleResource(mContext, bean.getModule_id(), holder.mark_icon);
        }

        // The listener is set again on each bind so it captures the bean now shown rather than the
        // one from a recycled binding.
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View view) {
                goDetail(bean);
            }
        });
    }
}
