/*
 * Hosts XXItemView4 views in a list, one per bean in items. Each view is built with the sign and
 * host flag given to the adapter. Every position reports the single type VIEWTYPE_NORMAL, so
 * binding always hands the position and bean to the item view's setData. Each item view is
 * initialised, and its listeners set, once when its holder is created.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.BaseBean;
import com.zenbefen.android.factory.itemview.XXBaseItemView;
import com.zenbefen.android.factory.itemview.XXItemView4;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

public class ModXingXiuAnchorRecordAdapter extends BaseSimpleRecycleAdapter {

    public String sign;
    public boolean isHost;
    /**
     * This is the only view type; getAdapterItemViewType returns it for every position.
     */
    public final int VIEWTYPE_NORMAL = 112;

    public ModXingXiuAnchorRecordAdapter(Context mContext, String sign, boolean isHost) {
        super(mContext);
        this.sign = sign;
        this.isHost = isHost;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i, boolean b) {
        XXItemView4 itemView = new XXItemView4(mContext, sign, isHost);
        return new AnchorViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // This holder only wraps the view the base class passes in and binds nothing itself.
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The check passes for every position, because getAdapterItemViewType always returns
        // VIEWTYPE_NORMAL.
        if (getAdapterItemViewType(position) == VIEWTYPE_NORMAL) {
            ((XXBaseItemView) holder.itemView).setData(position, (BaseBean) items.get(position));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return VIEWTYPE_NORMAL;
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {

        XXBaseItemView itemView;

        public AnchorViewHolder(View _itemView) {
            super(_itemView);
            // initView and setListener run once per created view rather than on each bind, so
            // rebinding a recycled row only calls setData.
            itemView = (XXBaseItemView) _itemView;
            itemView.initView();
            itemView.setListener();
        }

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}
