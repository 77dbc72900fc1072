/*
 * Binds a card with a fixed 78×58 thumbnail, a title, a brief, a bottom comment row and a
 * picture-count badge on a translucent rounded background. Ads use the material URL and the ad
 * brief, while other items use the index picture URL and the regular brief. On bind the title is
 * marked unread. A tap opens the detail and then marks the title as read, so the read state
 * changes without a rebind.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 图在左-标在下-文在上-暗底图标
 */

public class CardItemView28 extends BaseCardItemView {
	private int index_pic_width;
	private int index_pic_height;
	/**
	 * Style key passed to every style lookup and shared helper in this card.
	 */
	private int cssid = 28;
	/**
	 * Corner radius converted once when the view is constructed and reused on every bind.
	 */
	private int corner = Util.toDip(3);

	public CardItemView28(Context context) {
		super(context);
		init();
	}

	public static CardItemView28 getInstance(Context context) {
		return new CardItemView28(context);
	}

	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_28, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}


	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
		super.setData(holder, bean);

		// The thumbnail size is fixed and does not depend on cardWidth.
		index_pic_width = Util.toDip(78);
		index_pic_height = Util.toDip(58);

		String picUrl = "";
		if (bean.isAD()) {
			picUrl = bean.getMaterial();
		} else {
			picUrl = bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : "";
		}

		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip,
				isOuterTip ? 0 : card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip,
				card_content_top_distance, card_content_side_distance);

		CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, false,
				bean.getTitle(), bean.isAD() ? bean.getAd_brief() : bean.getBrief(), false, bean.isAD());
		CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet,
				holder, bean);

		CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img,
				picUrl, index_pic_width, index_pic_height, ImageLoaderUtil.loading_50, this);

		CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, false);

		CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder,
				bean.getModule_id());

		GradientDrawable drawable = new GradientDrawable();
		// ARGB colour with a partial alpha byte, so the badge background is a translucent dark
		// fill.
		drawable.setColor(0xb2333333);
		// The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
		// bottom-left corners. Equal values give uniform rounding.
		drawable.setCornerRadii(new float[]{corner, corner, corner, corner,
				corner, corner, corner, corner});
		// A new drawable is built on every bind, so no drawable instance is shared between badges.
		holder.card_pic_nums.setBackgroundDrawable(drawable);

		CardItemUIUtil.setAMakerData(holder.module_lab_tv, bean);

		holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goDetail(bean);
				// Runs after goDetail and switches the title to its read style.
				CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, true);
			}
		});
	}
}
