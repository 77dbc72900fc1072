/*
 * Feeds a RecyclerView an endless run of identical placeholder rows inflated from
 * mod_xx_host_live_item_loading_item. Binding does nothing, so every row shows only what the
 * layout itself defines.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.xxlivebase.R;

public class ModXXLiveLoadingAdapter extends RecyclerView.Adapter {

    private Context mContext;

    public ModXXLiveLoadingAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mod_xx_host_live_item_loading_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE items lets the list scroll practically without end while a
        // few views are recycled. No data stands behind any position.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView live_iv_loadding_item;

        public ViewHolder(View itemView) {
            super(itemView);
            live_iv_loadding_item = (ImageView) itemView.findViewById(R.id.live_iv_loadding_item);
        }
    }
}
