/*
 * A ListView adapter for a host's notices. Each row shows a cover icon, a title and a formatted
 * time line. One square LayoutParams, 13% of the screen width, is built in the constructor and
 * shared by every row's icon view. appendData swaps the backing list and refreshes the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.modxingxiuhoststyle1new.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXUtil;

import java.util.ArrayList;

public class ModXXAnchorNoticeAdapter extends BaseAdapter {
    /**
     * A single field reused by every getView call; it always holds the holder of the row bound
     * last.
     */
    private ViewHolder holder;
    private Context mContext;
    private LayoutInflater mInflater;
    private final RelativeLayout.LayoutParams iconParams;
    private ArrayList<XXNoticesBean> mNoticesBeanList;

    public ModXXAnchorNoticeAdapter(Context context, ArrayList<XXNoticesBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mNoticesBeanList = list;
        // Truncated to an int; for example a 1080px screen gives 140.4, so 140px square.
        int iconHeight = (int) (Variable.WIDTH * 0.13);
        iconParams = new RelativeLayout.LayoutParams(iconHeight, iconHeight);
    }

    public void appendData(ArrayList<XXNoticesBean> list) {
        // Empties the previously held list object before switching to the passed list. The new
        // list is kept by reference, not copied.
        mNoticesBeanList.clear();
        mNoticesBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNoticesBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.mod_xx_host_notice_item, viewGroup, false);
            holder = new ViewHolder();
            holder.mIv_mynotice_icon = (ImageView) view.findViewById(R.id.iv_mynotice_icon);
            holder.mIv_mynotice_name = (TextView) view.findViewById(R.id.iv_mynotice_name);
            holder.mIv_mynotice_time = (TextView) view.findViewById(R.id.iv_mynotice_time);
            // Every row's icon gets the same params instance, so all icons share one size.
            holder.mIv_mynotice_icon.setLayoutParams(iconParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String cover = mNoticesBeanList.get(i).getCover();
        // An empty cover skips loading. Otherwise the loader gets the anchor placeholder drawable
        // and the shared icon size.
        if (!Util.isEmpty(cover)) {
            ImageLoaderUtil.loadingImg(mContext, mNoticesBeanList.get(i).getCover(), holder.mIv_mynotice_icon, R.mipmap.xx_host_icon_anchor_375, iconParams.width, iconParams.height);
        }
        holder.mIv_mynotice_name.setText(mNoticesBeanList.get(i).getTitle());
        String fromISOTimeOne = XXUtil.fromISOTimeOne(mNoticesBeanList.get(i).getTime());
        // The formatted time is inserted as the format argument of the notice-time string
        // resource.
        holder.mIv_mynotice_time.setText(mContext.getString(R.string.core_text_component_mynotice_time,fromISOTimeOne));
        return view;
    }

    class ViewHolder {
        ImageView mIv_mynotice_icon;
        TextView mIv_mynotice_name;
        TextView mIv_mynotice_time;
    }
}
