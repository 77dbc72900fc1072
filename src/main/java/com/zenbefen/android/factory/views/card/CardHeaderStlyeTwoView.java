/*
 * Binds a second-style card header whose row stacks a top line, a style-two header layout, a base
 * line and a hidden spacer. setData runs the base binding and the shared base styling, then hides
 * the top line. It fills the header only when the bean's is_title flag converts to true.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

public class CardHeaderStlyeTwoView extends BaseCardItemView {
    public CardHeaderStlyeTwoView(Context context) {
        super(context);
        init();
    }

    public static CardHeaderStlyeTwoView getInstance(Context context) {
        return new CardHeaderStlyeTwoView(context.getApplicationContext());
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_styletwo_header, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        View m = mInflater.inflate(R.layout.home_cardnew_space, null);
        m.setVisibility(View.GONE);
        addView(m);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(0, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        // Runs after setCardBaseView, so the top line stays hidden whatever that call set.
        Util.setVisibility(holder.mCardTopLine, View.GONE);
        if (ConvertUtils.toBoolean(bean.getIs_title())) {
            holder.header_text.setText(bean.getTitle());
            holder.header_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardHeaderTitleFont);
            holder.card_item_layout.setVisibility(View.VISIBLE);
            // The more indicator shows only when a more link exists and showMore converts to
            // false; a non-empty link with showMore true leaves it GONE. No click listener is
            // attached here.
            holder.header_more.setVisibility(!TextUtils.isEmpty(bean.getMore_link()) && !ConvertUtils.toBoolean(bean.getShowMore()) ? View.VISIBLE : View.GONE);
        }
    }
}
