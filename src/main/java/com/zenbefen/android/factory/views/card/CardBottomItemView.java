/*
 * Draws a card's footer with a "more" link button and a "change" button. The constructor stacks
 * the layouts whose ids initView looks up. setData runs the base styling, then always hides both
 * separator lines, colours the buttons and wires their clicks to the more link or to a "change"
 * event keyed by the module sign.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

public class CardBottomItemView extends BaseCardItemView {

    public CardBottomItemView(Context context) {
        super(context);
        init();
    }

    public static CardBottomItemView getInstance(Context context) {
        // Uses the application context, so the view is not tied to one activity.
        return new CardBottomItemView(context.getApplicationContext());
    }

    /**
     * Stacks top line, footer, base line and the bottom gap, which starts hidden; the base setData
     * later decides whether the gap shows.
     */
    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_change_boottom_layout, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        View card_item_space = mInflater.inflate(R.layout.home_cardnew_space, null);
        card_item_space.setVisibility(View.GONE);
        addView(card_item_space);
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean itemBean) {
        super.setData(holder, itemBean);

        // Overrides the base first and last line logic: footers never show separator lines.
        holder.mCardBaseLine.setVisibility(View.GONE);
        holder.mCardTopLine.setVisibility(View.GONE);

        holder.card_item_layout.setPadding(card_content_side_distance, card_content_top_distance,
                card_content_side_distance, 0);

        // Fixed red and grey fills with 2dp corners, independent of module config.
        ThemeUtil.setSolideBg(holder.card_to_more_link, Color.parseColor("#ed5565"), Util.toDip(2));
        ThemeUtil.setSolideBg(holder.card_to_change_data, Color.parseColor("#a4a9ae"), Util.toDip(2));

        Drawable drawable1 = ThemeUtil.getDrawable(R.drawable.card_to_more_link);
        // setCompoundDrawables draws with the bounds set here, so each icon is 15dp square.
        drawable1.setBounds(0, 0, Util.toDip(15), Util.toDip(15));
        holder.card_to_more_link.setCompoundDrawables(null, null, drawable1, null);
        Drawable drawable2 = ThemeUtil.getDrawable(R.drawable.card_to_more_expand);
        drawable2.setBounds(0, 0, Util.toDip(15), Util.toDip(15));
        holder.card_to_change_data.setCompoundDrawables(null, null, drawable2, null);
        if (itemBean != null) {
            // INVISIBLE rather than GONE keeps each button's space, so the other button stays in
            // place.
            Util.setVisibility(holder.card_to_change_data_layout, ConvertUtils.toBoolean(itemBean.getShowChange()) ? View.VISIBLE : View.INVISIBLE);
            Util.setVisibility(holder.card_to_more_link_layout, ConvertUtils.toBoolean(itemBean.getShowMore()) ? View.VISIBLE : View.INVISIBLE);
            holder.card_to_more_link.setText(itemBean.getMoreText());
            holder.card_to_more_link.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetailByMore(itemBean.getMore_link());
                }
            });
            holder.card_to_change_data.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Posts a "change" event keyed by the module sign with this item, for whatever
                    // listens on that sign to swap the card's data.
                    EventUtil.getInstance().post(sign, "change", itemBean);
                }
            });
        }

    }
}
