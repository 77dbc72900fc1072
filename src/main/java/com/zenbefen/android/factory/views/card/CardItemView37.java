/*
 * Shows a bean's child pictures as a grid card. Each setData call reads the grid settings for
 * style 37 and gives the grid view a new CardGrid_37Adapter built over the child list. A tap on a
 * cell opens that child's outlink through Go2Util, passing a bundle with a statistics action name
 * and the child's subscribe name as column_name.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.adapter.CardGrid_37Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 列表样式：cssid
 * 九宫格
 */
public class CardItemView37 extends BaseCardItemView {

    /**
     * Key for every style lookup below, so the grid settings come from the entry stored for style
     * 37.
     */
    private int cssid = 37;
    private int gridColumn;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int spacingColor;

    public CardItemView37(Context context) {
        super(context);
        init();
    }

    public static CardItemView37 getInstance(Context mContext) {
        return new CardItemView37(mContext);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_37, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        // The settings are read again on every bind, so a change to listStyleSet shows on the next
        // setData. The fallbacks are 2 columns, 3 and 5 for spacing (turned into pixels through
        // Util.toDip) and white.
        gridColumn = CardModuleData.getGridColumn(listStyleSet, cssid, 2);
        horizontalSpacing = Util.toDip(CardModuleData.getHorizontalSpacing(listStyleSet, cssid, 3));
        verticalSpacing = Util.toDip(CardModuleData.getVerticalSpacing(listStyleSet, cssid, 5));
        spacingColor = CardModuleData.getSpacingColor(listStyleSet, cssid, "#FFFFFF");

        final List<CardPicBean> picbean = bean.getChilds_data();
        // With a null or empty child list, the method returns after the base styling. This call
        // then leaves the grid view as it was.
        if (picbean == null || picbean.size() <= 0) {
            return;
        }
        // A fresh adapter is made on each bind from the same list the click handler indexes, given
        // the column count, card width and both spacings.
        CardGrid_37Adapter adapter = new CardGrid_37Adapter(mContext, module_data, picbean, gridColumn, cardWidth, verticalSpacing, horizontalSpacing, cssid);
        holder.card_gridview.setNumColumns(gridColumn);
        holder.card_gridview.setAdapter(adapter);
        holder.card_gridview.setHorizontalSpacing(horizontalSpacing);
        holder.card_gridview.setVerticalSpacing(verticalSpacing);
        holder.card_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The action name is statiticsPreAction_column with the item's tag appended.
                bundle.putString("Statitics_Action_Name",statiticsPreAction_column + bean.getItemTag());
                // The click position i indexes picbean directly, because the adapter was built
                // from this same list.
                CardPicBean picBean=picbean.get(i);
                bundle.putString("column_name",picBean.getSubscribe_name());
                Go2Util.goTo(mContext, "", picBean.getOutlink(), "", bundle);
            }
        });
    }
}
