/*
 * Binds a third-style header whose row stacks a top line, a style-three header layout, a base line
 * and a hidden spacer. After the base binding, setData acts only when is_title converts to true.
 * It then sets the title text and its size and makes the item layout visible, and sets no color,
 * mark or click handler.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.util.ConvertUtils;

public class CardHeaderStyleThreeView extends BaseCardItemView {
    public CardHeaderStyleThreeView(Context context) {
        super(context);
        init();
    }

    public static CardHeaderStyleThreeView getInstance(Context context) {
        return new CardHeaderStyleThreeView(context.getApplicationContext());
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_stylethree_header, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        View m = mInflater.inflate(R.layout.home_cardnew_space, null);
        m.setVisibility(View.GONE);
        addView(m);
    }

    @Override
    public void setData(CardItemViewHolder holder, CardItemBean itemBean) {
        super.setData(holder, itemBean);
        if (ConvertUtils.toBoolean(itemBean.getIs_title())) {
            holder.header_text.setText(itemBean.getTitle());
            // The size is in SP units, so it follows the user's font scale setting.
            holder.header_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardHeaderTitleFont);
            holder.card_item_layout.setVisibility(View.VISIBLE);
        }
    }
}
