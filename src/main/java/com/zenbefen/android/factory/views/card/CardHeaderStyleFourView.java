/*
 * Binds a card header with a colored mark beside the title and a change control. When is_title is
 * set, setData writes the title text, size and color, then styles the mark. With is_front_title
 * set and a front_color given, the mark gets a rounded drawable in that color, a fixed narrow
 * width and the side-distance left margin; otherwise it gets the plain module button color. The
 * whole row is then wired to the more link when one exists, and the change control posts a
 * "change" event with the bean. Nothing is bound when is_title converts to false.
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
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

public class CardHeaderStyleFourView extends BaseCardItemView {
    public CardHeaderStyleFourView(Context context) {
        super(context);
        init();
    }

    public static CardHeaderStyleFourView getInstance(Context context) {
        return new CardHeaderStyleFourView(context.getApplicationContext());
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_stylefour_header, null));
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
            // An exception while setting the color is printed and swallowed, so the mark and
            // listeners below are still bound.
            try{
                holder.header_text.setTextColor(cardTitleColor);
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.card_item_layout.setVisibility(View.VISIBLE);
            // Both conditions must hold: is_front_title converts to true and front_color is
            // non-empty. Otherwise the solid button-color branch runs.
            if (ConvertUtils.toBoolean(bean.getIs_front_title()) && !TextUtils.isEmpty(bean.getFront_color())) {
                GradientDrawable mGradientDrawable = new GradientDrawable();
                // Color.parseColor throws IllegalArgumentException on a malformed color string;
                // the module's button background color is used then.
                int frontColor;
                try {
                    frontColor = Color.parseColor(bean.getFront_color());
                } catch (IllegalArgumentException e) {
                    frontColor = ModuleData.getButtonBgColor(module_data);
                }
                mGradientDrawable.setColor(frontColor);
                // The same Util.toDip(2) value fills all eight entries, which GradientDrawable
                // reads as x/y radius pairs for the four corners, so every corner is rounded
                // equally.
                int cornerRadius = Util.toDip(2);
                float[] mFloatRadius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
                mGradientDrawable.setCornerRadii(mFloatRadius);
                holder.home_card_header_mark.setBackgroundDrawable(mGradientDrawable);
                // The cast only succeeds when the mark's parent is a RelativeLayout. The width
                // becomes Util.toDip(3) and the left margin matches card_content_side_distance.
                RelativeLayout.LayoutParams mLp = (RelativeLayout.LayoutParams) holder.home_card_header_mark.getLayoutParams();
                mLp.width = Util.toDip(3);
                mLp.leftMargin = card_content_side_distance;
                holder.home_card_header_mark.setLayoutParams(mLp);
            } else {
                // Only the background is set here; width and left margin stay as the layout params
                // already hold them.
                holder.home_card_header_mark.setBackgroundColor(ModuleData.getButtonBgColor(module_data));
            }
            // A recycled row drops an earlier item's click listener when there is no more link.
            if (!TextUtils.isEmpty(bean.getMore_link())) {
                holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        goDetailByMore(bean.getMore_link());
                    }
                });
            } else {
                holder.card_item_layout.setOnClickListener(null);
            }
            // Unlike the row listener, this one is set on every title bind with no condition.
            holder.card_to_change_data_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    EventUtil.getInstance().post(sign, "change", bean);
                }
            });
        }
    }

}
