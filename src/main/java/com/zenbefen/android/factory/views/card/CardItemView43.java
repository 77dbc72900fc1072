/*
 * Shows a column card: a name label, a "more" link and one non-scrollable row of child items.
 * initView must run first because it finds the row and both labels in convertView and attaches a
 * new Card_43Adapter. setData sets the column name and wires "more" to the bean's outlink. It then
 * rewrites every child's outlink from the card outlink before handing the children to the adapter.
 * setModuleDate turns the background transparent once the base class has handled the module data.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.adapter.Card_43Adapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CardItemView43 extends BaseCardItemView {

    private int cssid = 43;
    private Card_43Adapter card_43Adapter;
    private RecyclerView card43_rv;

    private TextView txtColumnName;
    private TextView txtMoreColumn;

    public CardItemView43(Context context) {
        super(context);
        init();
    }

    public static CardItemView43 getInstance(Context context) {
        return new CardItemView43(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_43, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(position, adapter, holder, convertView, fdb);

        card43_rv = convertView.findViewById(R.id.card43_rv);

        txtColumnName = convertView.findViewById(R.id.txt_column_name);
        txtMoreColumn = convertView.findViewById(R.id.txt_more_column);

        // 横向排列，禁止横向滚动
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        card43_rv.setLayoutManager(manager);

        card_43Adapter = new Card_43Adapter(mContext);
        card43_rv.setAdapter(card_43Adapter);
    }

    @Override
    public void setModuleDate(Map<String, String> module_data) {
        super.setModuleDate(module_data);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);

        txtColumnName.setText(bean.getTitle());
        // The listener is replaced on every bind, so it always opens the outlink of the bean
        // currently shown.
        txtMoreColumn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailByMore(bean.getOutlink());
            }
        });

        if (card_43Adapter != null) {
            card_43Adapter.clearData();

            // Each child gets the text before the card outlink's first "/", followed by the fixed
            // path with its own content id. For outlink "abc/def" and content id 17 this gives
            // "abc/ModHarvestStyle2AudioPlayer?id=17". An empty or null outlink leaves the
            // children's outlinks untouched.
            String picPath = bean.getOutlink();
            if (!TextUtils.isEmpty(picPath)) {
                // An outlink made only of slashes splits into an empty array, which the length
                // check catches. The loop changes the child beans in place, so the new outlinks
                // stay on the bean after this call.
                String[] ss = picPath.split("/");
                if (ss != null && ss.length > 0) {
                    for (CardPicBean b : bean.getChilds_data()) {
                        b.setOutlink(ss[0] + "/ModHarvestStyle2AudioPlayer?id=" + b.getContent_id());
                    }
                }
            }

            // The cast needs getChilds_data to return an ArrayList at runtime, or it throws
            // ClassCastException.
            card_43Adapter.appendData((ArrayList<CardPicBean>) bean.getChilds_data());
            card_43Adapter.setOnItemClickListener(new Card_43Adapter.OnItemClickListener() {
                @Override
                public void setOnItemClickListener(CardPicBean cardPicBean) {
                    goDetailByPicItem(cardPicBean);
                }
            });
        }
    }
}
