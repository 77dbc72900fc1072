/*
 * Builds a picture-and-text grid card that shows 2 columns unless the style says otherwise. It
 * applies its own fixed padding, hides the base line and uses a fixed horizontal spacing of 5.
 * Vertical spacing comes from the style and defaults to 10. The adapter is sized from the screen
 * width minus the side padding rather than from cardWidth. Tapping a cell opens the child bean at
 * that position.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.adapter.CardGrid_27Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

/**
 * 图-文-图-文 2排几个图文
 */
public class CardItemView27 extends BaseCardItemView {

	private int gridColumn; // 一排几个
	private int horizontalSpacing; // 横向间隙
	private int verticalSpacing; // 竖向间隙
	/**
	 * Style key passed to every style lookup and shared helper in this card.
	 */
	private int cssid = 27;

	public CardItemView27(Context context) {
		super(context);
		init();
	}

	public static CardItemView27 getInstance(Context context) {
		return new CardItemView27(context);
	}

	private void init() {

		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_27, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@Override
	public void setData(CardItemViewHolder holder, final CardItemBean bean) {
		super.setData(holder, bean);

		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);

		// Set after setCardBaseView, so these fixed values (13 left, 10 top, 10 right, 0 bottom)
		// win over any padding that call applied.
		holder.card_item_layout.setPadding(Util.toDip(13), Util.toDip(10), Util.toDip(10), 0);
		holder.mCardBaseLine.setVisibility(View.GONE);

		gridColumn = CardModuleData.getGridColumn(listStyleSet, cssid, 2);
		// Horizontal spacing is fixed and is not read from the style, unlike the vertical spacing
		// below.
		horizontalSpacing = Util.toDip(5);
		verticalSpacing = Util.toDip(CardModuleData.getVerticalSpacing(listStyleSet, cssid, 10));

		final List<CardPicBean> picbean = bean.getChilds_data();
		// With no child data the grid keeps any adapter and listener it had before.
		if (picbean != null && picbean.size() > 0) {

			// 23 is the 13 left plus 10 right padding set above. So for a Variable.WIDTH of 1080
			// and a toDip(23) of 69, the adapter gets 1011.
			int width = Variable.WIDTH - Util.toDip(23);

			CardGrid_27Adapter adapter = new CardGrid_27Adapter(mContext,
					module_data, picbean, gridColumn, width,
					verticalSpacing, horizontalSpacing, cssid);

			holder.card_gridview.setNumColumns(gridColumn);
			holder.card_gridview.setAdapter(adapter);
			holder.card_gridview.setHorizontalSpacing(horizontalSpacing);
			holder.card_gridview.setVerticalSpacing(verticalSpacing);
			holder.card_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The position indexes the list the adapter was built from.
					CardPicBean picBean = picbean.get(position);
					goDetailByPicItem(picBean);
				}
			});
		}

	}

}
