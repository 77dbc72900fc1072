/*
 * Builds a card with a thumbnail on the left, a title and brief beside it, and a comment bar along
 * the bottom. setData picks the style id and the image URL from the bean, applies the shared
 * CardItemUIUtil layout steps, and then either treats the item as a Youdao ad or sets up read
 * state and a click that opens the detail page.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 顶部左侧图片，标题和简介，底部评论
 * 
 * 
 */
public class CardItemView2 extends BaseCardItemView {

	private int index_pic_width;
	private int index_pic_height;
	private int cssid = 2;

	public CardItemView2(Context context) {
		super(context);
		init();
	}

	public static CardItemView2 getInstance(Context context) {
		return new CardItemView2(context);
	}

	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_2, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
		// 将父布局的标题等ui设置掉
		super.setData(holder, bean);
		// A blank cssid falls back to style 2; otherwise the bean's value is converted to an int
		// and used for every styling call below.
		cssid = Util.isEmpty(bean.getCssid()) ? 2 : ConvertUtils.toInt(bean.getCssid());
		// The thumbnail is fixed at 78 by 58 dp.
		index_pic_width = Util.toDip(78);
		index_pic_height = Util.toDip(58);
		// Ads use their material image; other items use the index picture URL, or an empty string
		// when there is none.
		String logoUrl = bean.isAD() ? bean.getMaterial() : bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : "";

		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

		CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, false, bean.getTitle(), bean.isAD() ? bean.getAd_brief() : bean.getBrief(), false, bean.isAD());
		CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
		CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img, logoUrl, index_pic_width, index_pic_height, ImageLoaderUtil.loading_50, this);
		if (!TextUtils.isEmpty(itemBean.getYoudao_ad_id())) {
			Util.setVisibility(holder.card_playBtn_img, View.GONE);
			Util.setVisibility(holder.modulelab_tv, View.GONE);
		} else {
			// A non-ad card shows its title in read or unread style and sets a click handler;
			// Youdao ads only hide the play button and the label, and get no click handler here.
			CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, false);
			CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder, bean.getModule_id());
			CardItemUIUtil.setAMakerData(holder.module_lab_tv, bean);
			holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					goDetail(bean);
					// After opening the detail, the title is redrawn in its read style.
					CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, true);
				}
			});
		}
	}
}
