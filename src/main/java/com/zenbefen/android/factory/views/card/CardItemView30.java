/*
 * Binds a full-width banner whose height is 0.4 of cardWidth. An ad tag is shown only for ads,
 * with its text taken from card_mark or, when that is empty, from the promote string. The tag sits
 * on a translucent rounded background. Ads take the picture from the material field, and other
 * items use the index picture URL. A tap opens the detail.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 大图 + 半透明底框
 */

public class CardItemView30 extends BaseCardItemView {
	private int index_pic_width;
	private int index_pic_height;
	/**
	 * Style key passed to every style lookup and shared helper in this card.
	 */
	private int cssid = 30;
	/**
	 * Corner radius converted once when the view is constructed and reused on every bind.
	 */
	private int corner = Util.toDip(3);

	public CardItemView30(Context context) {
		super(context);
		init();
	}

	public static CardItemView30 getInstance(Context context) {
		return new CardItemView30(context);
	}

	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_30, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}


	@Override
	public void setData(CardItemViewHolder holder, final CardItemBean bean) {
		super.setData(holder, bean);

		index_pic_width = cardWidth;
		// The cast truncates. For example, a cardWidth of 720 gives a height of 288.
		index_pic_height = (int) (cardWidth * 0.4);

		String picUrl = "";
		if (bean.isAD()) {
			picUrl = bean.getMaterial();
		} else {
			picUrl = bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : "";
		}

		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip,
				card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip,
				card_content_top_distance, card_content_side_distance);

		// card_item_layout is passed as the image container here, unlike the other cards, which
		// pass card_index_img_layout.
		CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_item_layout, holder.card_index_img,
				picUrl, index_pic_width, index_pic_height, ImageLoaderUtil.loading_400, this);

		/** 广告tag **/
		if (!bean.isAD()) {
			// Non-ads hide the tag explicitly, so a reused holder does not keep a tag from an
			// earlier ad bind.
			Util.setVisibility(holder.module_lab_tv, View.GONE);
		} else {
			Util.setVisibility(holder.module_lab_tv, View.VISIBLE);
			// A null or empty card_mark falls back to the card_promote string resource.
			holder.module_lab_tv.setText(TextUtils.isEmpty(bean.getCard_mark()) ?
					BaseApplication.getInstance().getString(R.string.card_promote) : bean.getCard_mark());
			GradientDrawable drawable = new GradientDrawable();
			// Same translucent dark fill and uniform 3 dip corners as the badge in the other
			// cards.
			drawable.setColor(0xb2333333);
			drawable.setCornerRadii(new float[]{corner, corner, corner, corner,
					corner, corner, corner, corner});
			holder.module_lab_tv.setBackgroundDrawable(drawable);
		}


		holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goDetail(bean);
			}
		});

	}
}
