/*
 * Binds a card with a fixed 78×58 thumbnail beside the title and brief, plus the play icon, bottom
 * comment row and marker data. Ads use the material URL and the ad brief, while other items use
 * the index picture URL and the regular brief. On bind the title is marked unread. A tap opens the
 * detail and then marks it read.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 左图-右文-暗底
 */
public class CardItemView3 extends BaseCardItemView {

    private int index_pic_width;
    private int index_pic_height;
    /**
     * Style key passed to every style lookup and shared helper in this card.
     */
    private int cssid = 3;

    public CardItemView3(Context context) {
        super(context);
        init();
    }

    public static CardItemView3 getInstance(Context context) {
        return new CardItemView3(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_3, null));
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
            // Without an index picture the URL is an empty string, not null.
            picUrl = bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : "";
        }

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

        // For ads the brief comes from getAd_brief instead of getBrief.
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, false, bean.getTitle(),
                bean.isAD() ? bean.getAd_brief() : bean.getBrief(), false, bean.isAD());

        CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder, bean.getModule_id());

        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, false);

        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);

        CardItemUIUtil.setAMakerData(holder.module_lab_tv, bean);

        // The thumbnail uses the small loading_50 placeholder, matching its size.
        CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img, picUrl,
                index_pic_width, index_pic_height, ImageLoaderUtil.loading_50, this);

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
