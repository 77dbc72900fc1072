/*
 * Binds the default card header: a title row with a colored mark and an optional more indicator.
 * When is_title is set, setData writes the title text, size and color. It styles the mark either
 * as a rounded drawable in the bean's front color or as a solid module button color. It then makes
 * the row open the more link when one exists. Beans whose is_title converts to false are left as
 * the base binding made them.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

public class CardHeaderView extends BaseCardItemView {
    public CardHeaderView(Context context) {
        super(context);
        init();
    }

    public static CardHeaderView getInstance(Context context) {
        return new CardHeaderView(context.getApplicationContext());
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_header, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        View m = mInflater.inflate(R.layout.home_cardnew_space, null);
        m.setVisibility(View.GONE);
        addView(m);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        if (ConvertUtils.toBoolean(bean.getIs_title())) {
            holder.header_text.setText(bean.getTitle());
            holder.header_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardHeaderTitleFont);
            // An exception while setting the color is printed and swallowed, so the rest of the
            // header still binds.
            try{
                holder.header_text.setTextColor(cardTitleColor);
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.card_item_layout.setVisibility(View.VISIBLE);
            if (ConvertUtils.toBoolean(bean.getIs_front_title()) && !TextUtils.isEmpty(bean.getFront_color())) {
                GradientDrawable mGradientDrawable = new GradientDrawable();
                // A malformed front_color falls back to the module button color.
                int frontColor = ModuleData.getButtonBgColor(module_data);
                // frontColor keeps its default unless parsing succeeds. For example, "red" parses
                // as a named color, while "abc" throws and leaves the button color.
                try{
                    frontColor = Color.parseColor(bean.getFront_color());
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                mGradientDrawable.setColor(frontColor);
                // The same Util.toDip(2) value fills all eight entries, which are x/y pairs for
                // the four corners, so every corner is rounded equally.
                int cornerRadius = Util.toDip(2);
                float[] mFloatRadius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
                mGradientDrawable.setCornerRadii(mFloatRadius);
                holder.home_card_header_mark.setBackgroundDrawable(mGradientDrawable);
                // The cast needs the mark's parent to be a RelativeLayout. The width becomes
                // Util.toDip(3) and the left margin matches the card's side distance.
                RelativeLayout.LayoutParams mLp = (RelativeLayout.LayoutParams) holder.home_card_header_mark.getLayoutParams();
                mLp.width = Util.toDip(3);
                mLp.leftMargin = card_content_side_distance;
                holder.home_card_header_mark.setLayoutParams(mLp);
            }else{
                holder.home_card_header_mark.setBackgroundColor(ModuleData.getButtonBgColor(module_data));
            }
            // Both branches update visibility and listener together, so a recycled row matches the
            // current bean. With a link the indicator shows and the row navigates; without one the
            // indicator is GONE and the listener is cleared.
            if (!TextUtils.isEmpty(bean.getMore_link())) {
                holder.header_more.setVisibility(View.VISIBLE);
                holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        goDetailByMore(bean.getMore_link());
                    }
                });
            }else{
                holder.header_more.setVisibility(View.GONE);
                holder.card_item_layout.setOnClickListener(null);
            }
        }
    }
}
