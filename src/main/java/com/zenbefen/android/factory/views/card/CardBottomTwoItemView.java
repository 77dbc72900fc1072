/*
 * Builds a card row that stacks a top line, a bottom bar layout, a base line and a hidden spacer,
 * then binds a card item's change and more controls. setData first lets the base class bind the
 * holder. It then applies padding and a rounded fill of one fixed color to both controls. Only
 * when the bean is non-null does it set their visibility and attach click handlers. The change
 * control posts a "change" event carrying the bean under this view's sign, and the more link
 * navigates through goDetailByMore.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

public class CardBottomTwoItemView extends BaseCardItemView {
    public CardBottomTwoItemView(Context context) {
        super(context);
        init();
    }

    public static CardBottomTwoItemView getInstance(Context context) {
        // The view is built on the application context rather than on the context the caller
        // passed in.
        return new CardBottomTwoItemView(context.getApplicationContext());
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_change_boottom_layout2, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        View m = mInflater.inflate(R.layout.home_cardnew_space, null);
        // The spacer is inflated but set to GONE, so it takes no room in the stacked rows.
        m.setVisibility(View.GONE);
        addView(m);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setViewPadding(-1, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        ThemeUtil.setSolideBg(holder.card_to_more_link, Color.parseColor("#f6f7f9"), Util.toDip(2));
        ThemeUtil.setSolideBg(holder.card_to_change_data_layout, Color.parseColor("#f6f7f9"), Util.toDip(2));
        if (bean != null) {
            // INVISIBLE is used rather than GONE, so a hidden control still keeps its space in the
            // bar.
            Util.setVisibility(holder.card_to_change_data_layout, ConvertUtils.toBoolean(bean.getShowChange()) ? VISIBLE : INVISIBLE);
            Util.setVisibility(holder.card_to_more_link, !ConvertUtils.toBoolean(bean.getShowMore()) ? INVISIBLE : VISIBLE);
            // Listeners are set again on every bind and replace whatever a reused holder carried.
            // The bean is captured, so a later tap acts on the item from this bind.
            holder.card_to_more_link.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetailByMore(bean.getMore_link());
                }
            });

            holder.card_to_change_data.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    EventUtil.getInstance().post(sign, "change", bean);
                }
            });
        }
    }
}
