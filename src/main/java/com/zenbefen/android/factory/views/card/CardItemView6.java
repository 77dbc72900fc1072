/*
 * Binds an image card of style 6. Its picture spans the full card width at half that height. The
 * image URL is the material of an ad bean, or else the URL of the bean's index picture. When
 * itemBean carries a non-empty Youdao ad id, the module label is hidden and no tap handler is
 * attached here. Otherwise the marker text is filled and a tap opens the detail page.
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

public class CardItemView6 extends BaseCardItemView {

    private int cssid = 6;
    private int index_pic_width;
    private int index_pic_height;

    public CardItemView6(Context context) {
        super(context);
        init();
    }

    public static CardItemView6 getInstance(Context context) {
        return new CardItemView6(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_6, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        index_pic_width = cardWidth;
        // Height is half the width and truncated, so a cardWidth of 701 gives 701 by 350.
        index_pic_height = (int) (cardWidth * 0.5);

        // The URL stays an empty string when a non-ad bean has no index picture, and that empty
        // string is what setIndexImage receives.
        String url = "";
        if (bean.isAD()) {
            url = bean.getMaterial();
        } else if (bean.getIndexpic() != null) {
            url = bean.getIndexpic().getUrl();
        }

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        // No image container layout is passed here, only the image view itself.
        CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, null, holder.card_index_img, url, index_pic_width, index_pic_height, ImageLoaderUtil.loading_400, this);

        // This check reads the base class field itemBean, not the bean parameter.
        if (!TextUtils.isEmpty(itemBean.getYoudao_ad_id())) {
            Util.setVisibility(holder.modulelab_tv, View.GONE);
        } else {
            CardItemUIUtil.setAMakerData(holder.module_lab_tv, bean);

            holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View view) {
                    goDetail(bean);
                }
            });
        }
    }
}
