/*
 * Feeds a RecyclerView a mixed list in which XXContentBean entries become living or recommend
 * cards and plain String markers become section headers. getAdapterItemViewType maps each item to
 * one of the four type constants, and onCreateViewHolder builds the matching view for that type.
 * onBindViewHolder fills only the two card views, because headers are static inflated layouts.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.views.XXLivingItemView;
import com.zenbefen.android.factory.views.XXRecommendItemView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class XXHomeLivingAdapter extends BaseSimpleRecycleAdapter {
    /**
     * View type codes returned by getAdapterItemViewType and switched on in onCreateViewHolder.
     */
    public static final int LIVING_ITEM_HEADER = 198;
    public static final int RECOMMEND_ITEM_HEADER = 199;
    public static final int LIVING_ITEM = 200;
    public static final int RECOMMEND_ITEM = 201;
    /**
     * Marker strings put into items to request a header; a String item must equal one exactly to
     * get a header type.
     */
    public static final String LIVING_ITEM_HEADER_KEY = "liveHeader";
    public static final String RECOMMEND_ITEM_HEADER_KEY = "reocmmendHeader";
    private String sign;

    public XXHomeLivingAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HomeLivingViewHolder(view);
    }

    /**
     * The int parameter carries the view type despite its name. Card views are built in code with
     * the sign, and headers are inflated against the parent without being attached. A type with no
     * case returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int pos, boolean applyData) {
        switch (pos) {
            case LIVING_ITEM:
                return new HomeLivingViewHolder(new XXLivingItemView(mContext, sign));
            case RECOMMEND_ITEM:
                return new HomeLivingViewHolder(new XXRecommendItemView(mContext, sign));
            case RECOMMEND_ITEM_HEADER:
                return new HomeLivingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.xx_home_recommend_header, parent, false));
            case LIVING_ITEM_HEADER:
                return new HomeLivingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.xx_home_living_header, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isScrolling) {
        // Chooses by the created view's class rather than by the type code, so header rows are
        // left unbound.
        if (holder.itemView instanceof XXLivingItemView)
            ((XXLivingItemView) holder.itemView).setData((XXContentBean) items.get(position));
        else if (holder.itemView instanceof XXRecommendItemView)
            ((XXRecommendItemView) holder.itemView).setData((XXContentBean) items.get(position));
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Beans whose type is "live" become living cards; any other type, including null, becomes
        // a recommend card.
        if (items.get(position) instanceof XXContentBean) {
            if (TextUtils.equals("live", ((XXContentBean) items.get(position)).getType()))
                return LIVING_ITEM;
            else
                return RECOMMEND_ITEM;
        } else if (items.get(position) instanceof String && items.get(position) != null) {
            String data = items.get(position).toString();
            if (LIVING_ITEM_HEADER_KEY.equals(data))
                return LIVING_ITEM_HEADER;
            else if (RECOMMEND_ITEM_HEADER_KEY.equals(data))
                return RECOMMEND_ITEM_HEADER;
        }

        // A String matching neither key, or an item of any other class, falls back to 0, which
        // onCreateViewHolder has no case for.
        return 0;
    }

    /**
     * One plain holder class for every view type; the data is set on the item view itself.
     */
    class HomeLivingViewHolder extends RVBaseViewHolder {
        public HomeLivingViewHolder(View itemView) {
            super(itemView);
        }
    }

}
