/*
 * Builds a picture-grid card. setData reads the column count, spacing and spacing colour from the
 * list style set under style id 25, with fallbacks of 4 columns, 2 for each spacing and white. It
 * then hands the child picture beans to a grid adapter sized from cardWidth. The grid background
 * is painted in the spacing colour, so the gaps between cells show that colour. Tapping a cell
 * opens the detail for the picture bean at that position. init runs in the constructor, so the
 * inflated rows exist before any bind.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.adapter.CardGrid_25Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 大图-整体
 */
public class CardItemView25 extends BaseCardItemView {

	/**
	 * Resolved on every bind and given to both the adapter and the GridView, so the cell sizing
	 * and the column layout use the same count.
	 */
	private int gridColumn; // 一排几个
	private int horizontalSpacing; // 横向间隙
	private int verticalSpacing; // 竖向间隙
	private int spacingColor; // 间隔颜色
	/**
	 * Style key passed to every style lookup and shared helper in this card.
	 */
	private int cssid = 25;

	public CardItemView25(Context context) {
		super(context);
		init();
	}

	public static CardItemView25 getInstance(Context context) {
		return new CardItemView25(context);
	}

	private void init() {

		// Rows stack in this order: top line, grid body, base line, bottom spacer.
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_8_22_23_25, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@Override
	public void setData(CardItemViewHolder holder, CardItemBean bean) {
		// The base call goes first. The inherited fields read below, such as listStyleSet,
		// cardWidth and module_data, are used only after it.
		super.setData(holder, bean);

		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip,
				card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip,
				card_content_top_distance, card_content_side_distance);

		gridColumn = CardModuleData.getGridColumn(listStyleSet, cssid, 4);
		// Style values pass through Util.toDip before they are used as GridView spacing.
		horizontalSpacing = Util.toDip(CardModuleData.getHorizontalSpacing(
				listStyleSet, cssid, 2));
		verticalSpacing = Util.toDip(CardModuleData.getVerticalSpacing(
				listStyleSet, cssid, 2));
		spacingColor = CardModuleData.getSpacingColor(listStyleSet, cssid,
				"#ffffff");

		final List<CardPicBean> picbean = bean.getChilds_data();
		// A null or empty child list skips this block entirely, so the grid keeps any adapter and
		// listener from an earlier bind.
		if (picbean != null && picbean.size() > 0) {
			CardGrid_25Adapter adapter = new CardGrid_25Adapter(mContext,
					module_data, picbean, gridColumn, cardWidth,
					verticalSpacing, horizontalSpacing, cssid);

			holder.card_gridview.setBackgroundColor(spacingColor);
			holder.card_gridview.setBackgroundColor(spacingColor);
			holder.card_gridview.setNumColumns(gridColumn);
			holder.card_gridview.setAdapter(adapter);
			holder.card_gridview.setHorizontalSpacing(horizontalSpacing);
			holder.card_gridview.setVerticalSpacing(verticalSpacing);
			holder.card_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The position indexes the same list the adapter was built from.
					CardPicBean picBean = picbean.get(position);
					goDetailByPicItem(picBean);
				}
			});
		}

	}
}
