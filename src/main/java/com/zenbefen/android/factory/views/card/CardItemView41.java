/*
 * Shows a style 41 card and fills its item layout with an ad view fetched through AdCDSPUtil.
 * setData applies only the shared base view and padding. The ad is requested from
 * initLayoutParams, sized to the screen width that is left after the card spacing and content side
 * distance on both sides.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

public class CardItemView41 extends BaseCardItemView {

    private int cssid = 41;

    public CardItemView41(Context context) {
        super(context);
        init();
    }

    public static CardItemView41 getInstance(Context context) {
        return new CardItemView41(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_41, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // Example: with Variable.WIDTH 1080, card_horizontal_space 20, card_content_side_distance
        // 30 and cardScale 0.5, w = 1080 - 40 - 60 = 980 and h = 490. The cast truncates any
        // fraction.
        int w = Variable.WIDTH - card_horizontal_space * 2 - card_content_side_distance * 2;
        int h = (int) (w * cardScale);
        AdCDSPUtil.requestCDSPData(mContext, w, h, Variable.ADCDSP_CARD_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {

            @Override
            public void successAD(View mAdView) {
                holder.card_item_layout.addView(mAdView);
            }

            @Override
            public void click(String url) {
                Go2Util.goTo(mContext, "", url, "", null);
            }
        });
    }

}
