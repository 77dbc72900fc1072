/*
 * Builds a stacked-content card: it inflates the shared top line, body, base line and spacer
 * layouts, and once style and padding are applied, setData hands the card's module data to
 * CardSpecialUtil.getStackData to fill the holder.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.CardSpecialUtil;

/**
 * 堆积内容
 * 
 * 
 */
public class CardItemView19 extends BaseCardItemView {

	private int cssid = 19;

	public CardItemView19(Context context) {
		super(context);
		init();
	}

	public static CardItemView19 getInstance(Context context) {
		return new CardItemView19(context);
	}

	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_19, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
		// Base view and padding are applied first, so the stack content goes into a card that is
		// already laid out.
		super.setData(holder, bean);
		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
		CardSpecialUtil.getStackData(mContext, module_data, holder);
	}
}
