/*
 * Binds a single-item card with a title, a brief and a full-width picture whose height follows
 * cardScale. Ads take the picture URL from the material field and pass an empty brief. Other items
 * use the index picture URL, or an empty string when there is no index picture. If a youdao ad id
 * is present, the play icon and module label are hidden and no click listener is attached.
 * Otherwise the play icon, marker data and a detail-opening click are set up.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.CardModuleUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 整体-图在右
 */
public class CardItemView26 extends BaseCardItemView {

	private int index_pic_width;
	private int index_pic_height;
	/**
	 * Style key passed to every style lookup and shared helper in this card.
	 */
	private int cssid = 26;

	public CardItemView26(Context context) {
		super(context);
		init();
	}

	public static CardItemView26 getInstance(Context context) {
		return new CardItemView26(context);
	}


	private void init() {

		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_26, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}


	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
		super.setData(holder, bean);

		index_pic_width = cardWidth;
		// The cast truncates. For example, a cardWidth of 720 and a cardScale of 0.5 give a height
		// of 360.
		index_pic_height = (int) (cardWidth * cardScale);

		String picUrl = "";
		if (bean.isAD()) {
			picUrl = bean.getMaterial();
		} else {
			picUrl = bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : "";
		}

		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

		// The fourth argument is true here, unlike the thumbnail cards. For ads the brief is
		// forced to an empty string.
		CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.isAD() ? "" : bean.getBrief(), false, bean.isAD());
		// mark_icon is null-checked because the inflated layout may not contain it. The style
		// flag, which defaults to "1", then decides whether the module label resource is loaded.
		if (holder.mark_icon != null && CardModuleData.listShowLogoImage(listStyleSet, cssid, "1")) {
			CardModuleUtil.getModuleLabModuleResource(mContext, bean.getModule_id(), holder.mark_icon);
		}
		// The image is sized to the full card width and uses the loading_400 placeholder, the same
		// one as the other wide-picture cards.
		CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img, picUrl, index_pic_width, index_pic_height, ImageLoaderUtil.loading_400, this);

		if (!TextUtils.isEmpty(itemBean.getYoudao_ad_id())) {//有道广告只显示广告标签
			Util.setVisibility(holder.card_playBtn_img, View.GONE);
			Util.setVisibility(holder.modulelab_tv, View.GONE);
		} else {
			// This branch is the only place in this method that attaches the item click.
			CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder, bean.getModule_id());
			CardItemUIUtil.setAMakerData(holder.module_lab_tv, bean);
			holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					goDetail(bean);
				}
			});
		}
	}

}
