/*
 * Binds a card header that can show an icon image beside the title. initView runs the base setup
 * and caches the icon view from the row. setModuleDate reads the title color from module data with
 * a default. setData uses both: it fills the title text, size and color when is_title is set,
 * loads or hides the icon, and wires the more link. initView must run before setData, because
 * setData writes to the cached icon view.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 *  带有icon的标题头
 * */
public class CardHeaderStyleFiveView extends BaseCardItemView {

    /**
     * Set only in initView from convertView; until then it is null.
     */
    private ImageView home_card_header_icon;
    public CardHeaderStyleFiveView(Context context) {
        super(context);
        init();
    }

    public static CardHeaderStyleFiveView getInstance(Context context) {
        return new CardHeaderStyleFiveView(context.getApplicationContext());
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_card_five_header, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        View m = mInflater.inflate(R.layout.home_cardnew_space, null);
        m.setVisibility(View.GONE);
        addView(m);
    }

    @Override
    public void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(position, adapter, holder, convertView, fdb);
        home_card_header_icon = convertView.findViewById(R.id.home_card_header_icon);
    }

    @Override
    public void setModuleDate(Map<String, String> module_data) {
        super.setModuleDate(module_data);
        // "#878787" is the fallback handed to the module-data lookup. The assignment runs after
        // the base call, so it wins over any value the base call stored in cardTitleColor.
        cardTitleColor = CardModuleData.getCardItemHeaderTitleColor(module_data,"#878787");
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        if (ConvertUtils.toBoolean(bean.getIs_title())) {
            holder.header_text.setText(bean.getTitle());
            holder.header_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardHeaderTitleFont);
            // An exception while applying the color is printed and ignored, and the text keeps its
            // earlier color.
            try{
                holder.header_text.setTextColor(cardTitleColor);
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.card_item_layout.setVisibility(View.VISIBLE);
        }
        // The icon is handled outside the is_title check, so it is bound for every bean.
        if(!Util.isEmpty(bean.getTitle_icon())){
            // default_logo_50 is passed to the loader as the placeholder image.
            ImageLoaderUtil.loadingImg(mContext,bean.getTitle_icon(),home_card_header_icon,R.drawable.default_logo_50);
            Util.setVisibility(home_card_header_icon,View.VISIBLE);
        }else { // 字段为空时，不显示占位
            Util.setVisibility(home_card_header_icon,View.GONE);
        }

        // Both branches set the listener, so a recycled row never keeps the previous item's
        // handler. Without a more link the indicator is GONE and the row does not respond to taps.
        if (!Util.isEmpty(bean.getMore_link())){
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
