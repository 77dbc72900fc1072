/*
 * Binds a style-1 card item: an index image sized to the card width, with a title and brief.
 * setData computes the image size and picks the image URL from the ad material or the index
 * picture. It then applies the shared base view, padding, title/brief and image helpers with cssid
 * 1. Finally it either wires the play icon, the marker label and a detail click, or, when the ad
 * id field is non-empty, hides the play button and label.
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

public class CardItemView1 extends BaseCardItemView {
    private int cssid = 1;// 样式id
    private int index_pic_width; // 图片宽
    private int index_pic_height;// 图片高

    public CardItemView1(Context context) {
        super(context);
        init();
    }

    public static CardItemView1 getInstance(Context context) {
        // Unlike the header views, the caller's context is passed through as is.
        return new CardItemView1(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_1, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        index_pic_width = cardWidth;
        // The height is the width times cardScale, truncated to int; for example, width 720 and
        // scale 0.5 give 360.
        index_pic_height = (int) (cardWidth * cardScale);
        // The URL starts empty, so an item with neither material nor index picture still hands a
        // non-null URL to the image helper.
        String picUrl = "";
        if (bean.isAD()) {
            picUrl = bean.getMaterial();
        } else if (bean.getIndexpic() != null) {
            picUrl = bean.getIndexpic().getUrl();
        }
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        // Ads pass an empty brief in place of getBrief.
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.isAD() ? "" : bean.getBrief(), false, bean.isAD());
        CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img, picUrl, index_pic_width, index_pic_height, ImageLoaderUtil.loading_400, this);
        if (TextUtils.isEmpty(itemBean.getYoudao_ad_id())) {
            CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder, bean.getModule_id());
            CardItemUIUtil.setAMakerData(holder.module_lab_tv, bean);
            holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(bean);
                }
            });
        } else {
            // In this branch no detail click is set, and the play button and label are hidden.
            Util.setVisibility(holder.card_playBtn_img, View.GONE);
            Util.setVisibility(holder.modulelab_tv, View.GONE);
        }

    }

}
