/*
 * Shows up to six avatars from a list of user beans, each in a
 * mod_xx_host_home_fanscontribution_item row. The constructor keeps the caller's list by
 * reference. clearData empties whichever list is held, and appendData swaps in a new list and
 * refreshes. Every avatar view is given the same LayoutParams object, sized once from the screen
 * width.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情-贡献榜列表
 */
public class ModXXFansContributionAdapter extends RecyclerView.Adapter<ModXXFansContributionAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<XXUserBean> mUserBeanList;
    /**
     * This one instance is set on every bound icon view, and its width doubles as the requested
     * image size when loading.
     */
    private final RelativeLayout.LayoutParams iconParams;


    public ModXXFansContributionAdapter(Context context, List<XXUserBean> userBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mUserBeanList = userBeans;
        // The side is 16% of the screen width left after subtracting 90dp. With WIDTH 1080 and
        // 90dp as 270px, (1080 - 270) * 0.16 = 129.6, truncated to 129.
        int width = (int) ((Variable.WIDTH - Util.dip2px(90)) * 0.16);
        iconParams = new RelativeLayout.LayoutParams(width, width);
    }


    /**
     * 清空数据
     */
    public void clearData() {
        // This clears the list in place, so if appendData has not replaced it, the list the caller
        // passed to the constructor is emptied too.
        if (mUserBeanList != null && mUserBeanList.size() > 0) {
            mUserBeanList.clear();
        }
    }

    /**
     * 用新数据替换列表并刷新
     */
    public void appendData(ArrayList<XXUserBean> beans) {
        // A null or empty argument leaves both the current list and the display unchanged.
        if (beans != null && beans.size() > 0) {
            mUserBeanList = beans;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mod_xx_host_home_fanscontribution_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, and the recycled view keeps its previous image and size.
        if (mUserBeanList.get(position) != null) {
            holder.iv_fans_icon.setLayoutParams(iconParams);
            ImageLoaderUtil.loadingImg(mContext,
                    mUserBeanList.get(position).getAvatar(),
                    holder.iv_fans_icon, R.mipmap.xx_core_icon_user_40, iconParams.width, iconParams.height);
        }
    }

    @Override
    public int getItemCount() {
        // Rows are capped at six: a list of 10 gives 6, and a list of 4 gives 4.
        return mUserBeanList.size() <= 6 ? mUserBeanList.size() : 6;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_fans_icon;

        public ViewHolder(View view) {
            super(view);
            iv_fans_icon = (ImageView) view.findViewById(R.id.iv_fans_icon);
        }
    }
}
