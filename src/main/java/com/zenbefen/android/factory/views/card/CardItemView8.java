/*
 * Renders a card body as a grid of picture items. The constructor stacks four inflated layouts.
 * setData first lets the base class and CardItemUIUtil style the holder, then derives a column and
 * row count from the number of child pictures. It binds those pictures through CardGrid_8Adapter
 * and sizes the grid to hold every row. Tapping a cell opens that picture's detail and sends a
 * report built from its title and out-link.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.CardGrid_8Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.ArrayList;
import java.util.Map;

public class CardItemView8 extends BaseCardItemView {

    /**
     * Style id 8, passed to both CardItemUIUtil calls, the adapter and the foot-height lookup so
     * they all apply the same card style.
     */
    private int cssid = 8;

    public CardItemView8(Context context) {
        super(context);
        init();
    }

    public static CardItemView8 getInstance(Context context) {
        return new CardItemView8(context);
    }

    /**
     * The views are added top to bottom as top line, grid body, baseline and spacer, so this order
     * sets their order inside the card.
     */
    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_8_22_23_25, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setModuleDate(Map<String, String> module_data) {
        super.setModuleDate(module_data);
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        final ArrayList<CardPicBean> picbean = (ArrayList<CardPicBean>) bean.getChilds_data();
        // A null or empty child list leaves the grid's columns, adapter, height and click listener
        // as they were.
        if (picbean != null && picbean.size() != 0) {
            int numColumns = 0;
            int size = picbean.size();
            int count = 5;
            // Columns by count: any multiple of five gets 5 (10 items give 5 columns and 2 rows),
            // up to four items sit in one row, six items get 3 columns, and any other count above
            // six gets 4. numColumns is never zero because size is at least 1.
            if (size % count == 0) {
                numColumns = 5;
            } else if (size <= 4) {
                numColumns = picbean.size();
            } else if (4 < size && size < 7) {
                numColumns = 3;
            } else {
                numColumns = 4;
            }
            // Ceiling division, e.g. 11 items in 4 columns give 2 full rows plus 1, so 3 rows.
            int rowCount = 0;
            if (picbean.size() % numColumns == 0) {
                rowCount = picbean.size() / numColumns;
            } else {
                rowCount = picbean.size() / numColumns + 1;
            }

            int footHeight = Util.toDip(CardModuleData.getTitleFootHeight(listStyleSet, cssid, 5));
            final CardGrid_8Adapter adapter = new CardGrid_8Adapter(mContext, module_data, rowCount, numColumns, cardWidth, moduleIconPercent, cssid, false);
            adapter.appendData(picbean);
            holder.card_gridview.setNumColumns(numColumns);
            holder.card_gridview.setAdapter(adapter);

            // The height is set from the computed rows, each one item layout height plus the
            // style's foot height. The cast needs the grid's parent to be a RelativeLayout, or it
            // throws ClassCastException.
            int gridviewHeight = (adapter.getItemLayoutHeight() + footHeight) * rowCount;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.card_gridview.getLayoutParams();
            lp.height = gridviewHeight;
            holder.card_gridview.setLayoutParams(lp);

            holder.card_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the item from the list captured at bind time at the clicked position,
                    // opens it, then sends the report.
                    CardPicBean item = picbean.get(position);
                    goDetailByPicItem(item);

                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParams(mContext, item.getTitle(), item.getOutlink()));
                }
            });
        }
    }
}
