/*
 * Builds a card that pages through the user's channel list in a grid, so it shows the channels and
 * not the card's own children. An empty channel list leaves the card with only its base layout.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.CardSpecialUtil;
import com.zenbefen.android.factory.util.ChannelManage;

import java.util.ArrayList;
import java.util.List;

/**
 * Item样式——品牌栏目List，引导推荐用戶关注栏目
 * 
 * 
 */
public class CardItemView20 extends BaseCardItemView {

	private int cssid = 20;

	public CardItemView20(Context context) {
		super(context);
		init();
	}

	public static CardItemView20 getInstance(Context context) {
		return new CardItemView20(context);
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

		// The channel list comes from ChannelManage, keyed by fdb; a null or empty list stops the
		// method before any grid is built.
		List list = ChannelManage.getManage(fdb).getUserChannel();
		if (list == null || list.size() == 0) {
			return;
		}
		// The channels go to CardSpecialUtil with cssid in both style slots and with the card
		// width and icon ratio for sizing.
		CardSpecialUtil.initModulePagerGridViews(mContext, module_data, cardWidth, cssid, holder, (ArrayList) list, moduleIconPercent, cssid);
	}
}
