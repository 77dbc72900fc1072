/*
 * Builds a paged grid card like style 20, but fills it from the card's own child pictures. An
 * empty or missing child list stops setData after style and padding are applied.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.CardSpecialUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Item样式——品牌栏目List，引导推荐用戶关注栏目
 * 
 * 
 */
public class CardItemView21 extends BaseCardItemView {

	private int cssid = 21;

	public CardItemView21(Context context) {
		super(context);
		init();
	}

	public static CardItemView21 getInstance(Context context) {
		return new CardItemView21(context);
	}

	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_20_21, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
		super.setData(holder, bean);
		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

		// The children are cast to ArrayList because initModulePagerGridViews takes that type.
		final List<CardPicBean> list = bean.getChilds_data();
		if (list == null || list.size() == 0) {
			return;
		}
		// cssid is passed twice, like style 20, while the layout and the data source differ.
		CardSpecialUtil.initModulePagerGridViews(mContext, module_data, cardWidth, cssid, holder, (ArrayList<CardPicBean>) list, moduleIconPercent, cssid);
	}
}
