/*
 * Binds a weather card showing the city name, today's date with its weekday, and weather details
 * that CardSpecialUtil.initWeather fills in. setData applies the shared base view and padding for
 * cssid 12 and builds the date line. It then sets a click handler that calls goWeather with the
 * holder.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.CardSpecialUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

public class CardItemView12 extends BaseCardItemView {
    private int cssid = 12;// 样式id

    public CardItemView12(Context context) {
        super(context);
        init();
    }

    public static CardItemView12 getInstance(Context context) {
        return new CardItemView12(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_12, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        String city = "";// 城市名称
        String weekTime = "";// 时间
        String week = "";// 周几
        // If either date call throws, the date line is cleared to empty rather than showing a
        // partial value.
        try {
            weekTime = DataConvertUtil.getNowTime("yyyy年MM月dd日");
            week = DataConvertUtil.dayForWeek(DataConvertUtil.getNowTime("yyyy-MM-dd"), "yyyy-MM-dd");
            // The date and weekday are joined with four spaces. The weekday comes from today's
            // date formatted as yyyy-MM-dd and parsed back with the same pattern.
            weekTime = weekTime + "    " + week;
        } catch (Exception e) {
            e.printStackTrace();
            weekTime = "";
        }
        // The city comes from the shared static Variable.LOCATION_CITY_NAME, so the card shows
        // whatever was last stored there.
        city = Variable.LOCATION_CITY_NAME;
        holder.card_weather_city.setText(city);// 地点
        holder.card_weather_week.setText(weekTime);// 日期
        CardSpecialUtil.initWeather(mContext, holder.card_weather_city, holder.card_weather_temperature, holder.card_weather_details, holder.card_weather_icon, adapter);
        // This uses a plain View.OnClickListener, unlike the OnClickEffectiveListener of the other
        // cards.
        holder.card_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWeather(holder);
            }
        });
    }
}
