/*
 * Backs a list of help entries held as CardHelpListDetailBean objects. appendData adds a batch and
 * clearData empties the list, and each then asks the list view to redraw. getView reuses the row
 * and its RVBaseViewHolder through the view tag. It fills in title, member name, date, reply and
 * three counters, and wires a click that opens the help out-link read from the module data, with
 * the entry's id in a Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardHelpListDetailBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class CardHelpAdapter extends BaseAdapter {
    private static final String TAG = "CardHelpAdapter";
    private Context mContext;
    private ArrayList items = new ArrayList();
    private String cardHelpOutlink;

    public CardHelpAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        // The out-link is read once here, and every row click in getView uses this same value.
        cardHelpOutlink = CardModuleData.getCardHelpOutLink(module_data);
    }

    public void appendData(ArrayList mList) {
        if (mList == null)
            return;

        // A null batch is ignored without a redraw. Otherwise entries go after those already held,
        // so repeated calls accumulate.
        items.addAll(mList);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RVBaseViewHolder holder;
        // A new row stores its holder as the view tag, so a recycled row can fetch it back below
        // instead of looking up its child views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.card_help_dynamic_hot_list_item, null);
            holder = new RVBaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RVBaseViewHolder) convertView.getTag();
        }
        // A position past the end returns the row without binding it.
        if (position >= items.size()) {
            return convertView;
        }
        // Every item must be a CardHelpListDetailBean; anything else added through appendData
        // fails this cast.
        final CardHelpListDetailBean helpListDetailBean = (CardHelpListDetailBean) items.get(position);
        holder.setTextView(R.id.card_help_dynamic_hot_title_tv, helpListDetailBean.getTitle());
        holder.setTextView(R.id.card_help_dynamic_hot_name_tv, helpListDetailBean.getMember_name());
        // Appending "000" to the text before parsing multiplies the number by 1000, so "12"
        // becomes 12000, and that value is formatted with the yyyy-MM-dd pattern. An empty time
        // shows a blank instead.
        if (!Util.isEmpty(helpListDetailBean.getCreate_time())) {
            holder.setTextView(R.id.card_help_dynamic_hot_time_tv, DataConvertUtil.getRefrshTime(ConvertUtils.toLong(helpListDetailBean.getCreate_time()+"000"), "yyyy-MM-dd"));
        } else {
            holder.setTextView(R.id.card_help_dynamic_hot_time_tv, "");
        }
        Util.setText((TextView) holder.retrieveView(R.id.card_help_dynamic_hot_content_tv), helpListDetailBean.getReply());
        holder.setTextView(R.id.card_help_dynamic_hot_top_num_tv,helpListDetailBean.getJoint_num());
        holder.setTextView(R.id.card_help_dynamic_hot_comment_tv,helpListDetailBean.getComment_num());
        holder.setTextView(R.id.card_help_dynamic_hot_favor_tv,helpListDetailBean.getTopNum());
        // The listener is set again on every bind, so a recycled row opens the id of the entry it
        // now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", helpListDetailBean.getId());
                Go2Util.goTo(mContext, "", cardHelpOutlink, "", mBundle);
            }
        });

        return convertView;
    }
}
