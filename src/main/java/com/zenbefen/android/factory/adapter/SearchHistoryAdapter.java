/*
 * Backs a list of saved search keywords, with one fixed-height row each showing a title and a
 * delete icon. appendData adds entries and refreshes the list. clearList empties it without
 * notifying, so the view redraws only on a later appendData or notify call. getView reuses rows
 * through a ViewHolder kept in each row's tag and passes delete taps back to the owning fragment
 * with the row's keyword.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and is never reassigned, so the null checks in getCount and getItem always find
     * a list.
     */
    private List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
    private android.widget.AbsListView.LayoutParams itempar;
    private ModSearchStyle1Fragment mSearchFragment;

    public SearchHistoryAdapter(Context mContext, ModSearchStyle1Fragment mSearchFragment) {
        this.mContext = mContext;
        this.mSearchFragment = mSearchFragment;
        // A single shared params object sizes every row to WIDTH by Util.toDip(40). It is applied
        // in getView because rows are inflated without a parent.
        itempar = new android.widget.AbsListView.LayoutParams(
                Variable.WIDTH, Util.toDip(40));
    }

    public void appendData(List<SearchHistoryBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id shifts when entries before it are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated, have their views looked up and have their drawable sized.
        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.search_history_list_item, null);
            holder.search_history_list_item_title = convertView
                    .findViewById(R.id.search_history_list_item_title);
            holder.search_history_list_item_delete = convertView
                    .findViewById(R.id.search_history_list_item_delete);
            Util.setCompoundDrawables(holder.search_history_list_item_title,
                    Util.toDip(17), Util.toDip(17), 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchHistoryBean bean = list.get(position);
        if (bean != null) {
            holder.search_history_list_item_title.setText(bean.getKeyword());
            // The listener is replaced on every bind, so a recycled row deletes its current
            // keyword rather than the one it first showed.
            holder.search_history_list_item_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mSearchFragment.deleteFormHistory(bean.getKeyword());
                }
            });
        }
        convertView.setLayoutParams(itempar);
        return convertView;
    }

    class ViewHolder {
        TextView search_history_list_item_title;
        ImageView search_history_list_item_delete;
    }
}
