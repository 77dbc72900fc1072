/*
 * Builds a nine-grid picture card. setData reads the column count, spacing and spacing color for
 * style 22 from listStyleSet, then gives the card's child pictures to a CardGrid_22_23Adapter.
 * Tapping a cell opens the detail page for the picture at that cell's position.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.adapter.CardGrid_22_23Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 九宫格
 * 
 * 
 */
public class CardItemView22 extends BaseCardItemView {

	private int cssid = 22;

	/**
	 * Grid settings are refreshed on each setData, so a reused view picks up the current style
	 * set.
	 */
	private int gridColumn;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int spacingColor;

	public CardItemView22(Context context) {
		super(context);
		init();
	}

	public static CardItemView22 getInstance(Context context) {
		return new CardItemView22(context);
	}

	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_8_22_23_25, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
		super.setData(holder, bean);
		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

		final List<CardPicBean> picbean = bean.getChilds_data();
		// With no children the grid keeps its previous adapter, and no new one is set.
		if (picbean == null || picbean.size() <= 0) {
			return;
		}
		// Column count and both spacings default to 2 when the style set has no value, and
		// spacings are given in dp and converted to pixels; the color defaults to white.
		gridColumn = CardModuleData.getGridColumn(listStyleSet, cssid, 2);
		horizontalSpacing = Util.toDip(CardModuleData.getHorizontalSpacing(listStyleSet, cssid, 2));
		verticalSpacing = Util.toDip(CardModuleData.getVerticalSpacing(listStyleSet, cssid, 2));
		spacingColor = CardModuleData.getSpacingColor(listStyleSet, cssid, "#ffffff");
		// The adapter gets the card width and the horizontal spacing, so it can size each cell to
		// fill a row.
		CardGrid_22_23Adapter gridViewAdapter = new CardGrid_22_23Adapter(mContext, module_data, picbean, gridColumn, cardWidth, horizontalSpacing, cssid);
		// The grid background is painted in the spacing color, so the gaps between cells show as
		// lines of that color.
		holder.card_gridview.setBackgroundColor(spacingColor);
		holder.card_gridview.setNumColumns(gridColumn);
		holder.card_gridview.setAdapter(gridViewAdapter);
		holder.card_gridview.setHorizontalSpacing(horizontalSpacing);
		holder.card_gridview.setVerticalSpacing(verticalSpacing);
		holder.card_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes the child list directly, one cell per child.
				CardPicBean picBean = picbean.get(position);
				goDetailByPicItem(picBean);
			}
		});
	}
}
