/*
 * Renders a card whose children scroll sideways in card42_rv, with a transparent background.
 * initView must run before setData. It finds the RecyclerView in the recycled convertView, sets a
 * horizontal layout manager and a left-gap decoration, then attaches a new Card_42Adapter. setData
 * clears that adapter, refills it from the bean's child pictures and routes a tap on a child to
 * goDetailByPicItem. setModuleDate clears the background once the base class has handled the
 * module data.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.adapter.Card_42Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 横滑样式
 */
public class CardItemView42 extends BaseCardItemView {

    /**
     * Style id handed to the CardItemUIUtil helpers to pick this card type's list style settings.
     */
    private int cssid = 42;
    private RecyclerView card42_rv;
    private Card_42Adapter card_42Adapter;

    public CardItemView42(Context context) {
        super(context);
        init();
    }

    public static CardItemView42 getInstance(Context context) {
        return new CardItemView42(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_42, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(position, adapter, holder, convertView, fdb);

        card42_rv = convertView.findViewById(R.id.card42_rv);

        //创建item间距
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        card42_rv.setLayoutManager(manager);

        // Only items after the first get a left gap, so the row starts flush and neighbours sit
        // 10dp apart with nothing after the last. outRect.set also zeroes the other three sides
        // for those items.
        card42_rv.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 除第一个外左边空隙
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.set(Util.dip2px(10), 0, 0, 0);
                }
            }
        });

        card_42Adapter = new Card_42Adapter(mContext);
        card42_rv.setAdapter(card_42Adapter);
    }

    @Override
    public void setModuleDate(Map<String, String> module_data) {
        super.setModuleDate(module_data);
        // This runs after the base class call, so the transparent background replaces whatever
        // background that call may have set.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);

        // The adapter is null only if setData runs before initView; the check then skips the child
        // list.
        if (card_42Adapter != null) {
            // Clearing before appending stops a recycled view from keeping the previous bean's
            // children. The cast on the next line needs getChilds_data to return an ArrayList at
            // runtime.
            card_42Adapter.clearData();
            card_42Adapter.appendData((ArrayList<CardPicBean>) bean.getChilds_data());
            card_42Adapter.setOnItemClickListener(new Card_42Adapter.OnItemClickListener() {
                @Override
                public void setOnItemClickListener(CardPicBean cardPicBean) {
                    goDetailByPicItem(cardPicBean);
                }
            });
        }
    }
}
