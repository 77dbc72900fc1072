/*
 * Renders a card whose child items sit in one horizontally scrolling RecyclerView. The constructor
 * stacks four inflated layouts: top line, card body, base line, then a spacer. initView must run
 * before setData. It finds card_rv in the recycled convertView and attaches a new Card_40Adapter,
 * a horizontal layout manager and the item spacing. setData then refills that adapter with the
 * bean's child pictures, and a tap on a child goes to goDetailByPicItem.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.adapter.Card_40Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

/**
 * 横滑样式
 */
public class CardItemView40 extends BaseCardItemView {

    /**
     * Style id handed to the CardItemUIUtil helpers so they apply the list style settings of this
     * card type.
     */
    private int cssid = 40;
    private RecyclerView card_rv;
    private Card_40Adapter card_40Adapter;

    public CardItemView40(Context context) {
        super(context);
        init();
    }

    public static CardItemView40 getInstance(Context context) {
        return new CardItemView40(context);
    }

    /**
     * The order of the addView calls fixes the vertical order of the parts. Each layout is
     * inflated with a null parent, so the root layout params from its XML are not applied against
     * this view.
     */
    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_40, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));

    }

    @Override
    public void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(position, adapter, holder, convertView, fdb);
        card_rv = convertView.findViewById(R.id.card_rv);
        card_40Adapter = new Card_40Adapter(mContext);
        card_rv.setAdapter(card_40Adapter);

        //创建item间距
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        card_rv.setLayoutManager(manager);

        // Gives 10dp before the first item and 10dp after the last, with 5dp between neighbours.
        // For three items the row reads 10, a, 5, b, 5, c, 10 in dp. A single item is both first
        // and last, so it gets 10dp on each side.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //最外层左边空隙
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = SizeUtils.dp2px(10f);
                }
                //除最后外右边空隙
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.right = SizeUtils.dp2px(5f);
                } else {
                    outRect.right = SizeUtils.dp2px(10f);
                }
            }
        };
        card_rv.addItemDecoration(itemDecoration);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);

        // The adapter is null only when setData runs before initView; the check skips filling the
        // list instead of throwing.
        if (card_40Adapter != null) {
            // Clearing first keeps a recycled view from showing the previous bean's children ahead
            // of the new ones.
            card_40Adapter.clearData();
            // The cast throws ClassCastException unless getChilds_data returns an ArrayList at
            // runtime.
            card_40Adapter.appendData((ArrayList<CardPicBean>) bean.getChilds_data());
            card_40Adapter.setOnItemClickListener(new Card_40Adapter.OnItemClickListener() {
                @Override
                public void setOnItemClickListener(CardPicBean cardPicBean) {
                    goDetailByPicItem(cardPicBean);
                }
            });
        }
    }
}
