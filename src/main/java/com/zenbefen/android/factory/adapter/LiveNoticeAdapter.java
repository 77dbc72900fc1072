/*
 * Supplies notice rows to a RecyclerView through BaseSimpleRecycleAdapter. Each holder wraps a
 * newly built XXPreviewItemView, and binding casts the item at the position to XXNoticesBean and
 * hands it to that view's setData.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.views.XXPreviewItemView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class LiveNoticeAdapter extends BaseSimpleRecycleAdapter<LiveNoticeAdapter.LivingBespeakViewHolder> {


    public LiveNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public LivingBespeakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LivingBespeakViewHolder(new XXPreviewItemView(mContext));
    }

    @Override
    public void onBindViewHolder(LivingBespeakViewHolder holder, int position, boolean isScrolling) {
        // The instanceof check skips holders whose itemView is some other type. isScrolling is not
        // used, so binding works the same while the list scrolls.
        if (holder.itemView instanceof XXPreviewItemView){
            ((XXPreviewItemView)holder.itemView).setData((XXNoticesBean)items.get(position));
        }
    }

    class LivingBespeakViewHolder extends RVBaseViewHolder{

        public LivingBespeakViewHolder(View itemView) {
            super(itemView);
        }
    }
}
