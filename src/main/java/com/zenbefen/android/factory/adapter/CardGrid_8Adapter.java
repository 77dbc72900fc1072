/*
 * Renders a grid of square icons with a title under each. Entries are either ChannelItem values,
 * looked up in module configuration, or CardPicBean pictures. The constructor derives the icon
 * side from viewWidth, column and space, and the cell height from that side, the title font size
 * and the title paddings. appendData records whether the latest batch fills a page of row times
 * column items. On the first page with a full batch, positions inside that page take their icons
 * from Variable.mFixedAppIconList instead of the module's own icon.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Map;

public class CardGrid_8Adapter extends DataListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private RelativeLayout.LayoutParams iconpar;
    private int titleFontColor, titleFontSize, itemLayoutHeight, itemWidth;
    private int itemLayoutWidth;
    private boolean isFirstPage = false;//是否是第一页
    private boolean hasFullPage = false;//判断渲染的模块是否满一页
    /**
     * Index into Variable.mFixedAppIconList for the getView call in progress, or -1 when the
     * module icon should be used; it is reset on every ChannelItem bind.
     */
    private int curIndex = -1;
    /**
     * Preference key for the "life" entry's mark: a stored true hides the mark, and a missing or
     * false value shows it.
     */
    public static final String isMoreClick = "isMoreClick";
    private SharedPreferenceService mSharedPreferenceService;
    private int titleTopHeight, titleFootHeight;
    /**
     * Module id given to the synthetic ModuleBean built for the "life" entry, so it can be told
     * apart when icons are chosen.
     */
    private String MORE_LINK_SIGN = CardModuleData.getModularCustomizationLink();
    private int pageSize;

    public CardGrid_8Adapter(Context context, Map<String, String> moudle_data, int row, int column, int viewWidth, float space, int cssid, boolean isFirstPage) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // viewWidth / column is integer division and runs before the float factors. Example: 1080
        // / 4 = 270, then 270 * 1.0 * 0.7 = 189.
        itemWidth = (int) (viewWidth / column * space * 0.7);
        Map<String, String> listStyleSet = CardModuleData.getListStyleSet(moudle_data);
        titleFontColor = CardModuleData.getTitleFontColor(listStyleSet, cssid, "#222222");
        titleFontSize = CardModuleData.getTitleFontSize(listStyleSet, cssid, 15);
        //缩写距离上方的具体值
        titleTopHeight = Util.toDip(CardModuleData.getTitleTopHeight(listStyleSet, cssid));
        //缩写距离下面的距离
        titleFootHeight = Util.toDip(CardModuleData.getTitleFootHeight(listStyleSet, cssid, 3));
        // The cell width uses the global Variable.WIDTH, while the icon side above uses viewWidth.
        itemLayoutWidth = Variable.WIDTH / column;
        // The cell height stacks the icon side, the title font size plus 5 converted with
        // Util.toDip, and the top and bottom title paddings.
        itemLayoutHeight = itemWidth + Util.toDip(titleFontSize + 5) + titleTopHeight + titleFootHeight;
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        this.isFirstPage = isFirstPage;
        this.pageSize = row * column;
    }

    @Override
    public void appendData(ArrayList data) {
        super.appendData(data);
        // Only the size of the batch just appended decides hasFullPage, not the total number of
        // items held.
        hasFullPage = data.size() >= pageSize;
    }

    public int getItemLayoutHeight() {
        return itemLayoutHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = new GridViewHolder();
        // A new view is inflated on every call and convertView is ignored, so the holder is never
        // stored as a tag.
        convertView = mInflater.inflate(R.layout.home_griditem, null);
        holder.grid_icon = convertView.findViewById(R.id.grid_icon);
        holder.grid_name = convertView.findViewById(R.id.grid_name);
        holder.grid_mark = convertView.findViewById(R.id.grid_mark);

        holder.grid_name.setTextColor(titleFontColor);
        holder.grid_name.setTextSize(titleFontSize);
        holder.grid_name.setPadding(0, titleTopHeight, 0, titleFootHeight);

        iconpar = (RelativeLayout.LayoutParams) holder.grid_icon.getLayoutParams();
        iconpar.height = itemWidth;
        iconpar.width = itemWidth;
        holder.grid_icon.setLayoutParams(iconpar);
        Object obj = getItem(position);
        if (obj != null) {
            if (obj instanceof ChannelItem) {
                ChannelItem item = (ChannelItem) obj;
                holder.grid_name.setText(item.getName());
                if (isFirstPage && hasFullPage && position < pageSize) {//是第一页且满页渲染时使用后台配置的图标
                    curIndex = position;
                } else {
                    curIndex = -1;
                }
                ModuleBean moduleBean;
                //假如是模块更多处理
                if (TextUtils.equals("life", item.getModule_id())) {
                    moduleBean = new ModuleBean();
                    moduleBean.setModule_id(MORE_LINK_SIGN);//更多模块id
                } else {
                    moduleBean = Variable.mCusAppMap.get(item.getModule_id());//$mCusAppMap中包括了所有模块的id与moduleBean的映射
                }

                // An id with no entry in Variable.mCusAppMap leaves the icon as the layout
                // inflated it.
                if (moduleBean != null) {
                    // The fixed icon is used only when the list holds an entry at curIndex;
                    // otherwise the code falls back to the module's own icon.
                    if (curIndex != -1 && Variable.mFixedAppIconList.size() > curIndex) {//渲染图片
                        ImageLoaderUtil.loadingImg(mContext, Variable.mFixedAppIconList.get(curIndex), holder.grid_icon, Util.toDip(51), Util.toDip(51));
                    } else {
                        if (TextUtils.equals(moduleBean.getModule_id(), MORE_LINK_SIGN)) {
                            ThemeUtil.setImageResource(mContext, holder.grid_icon, R.drawable.customize_icon_more);
                        } else {
                            ImageLoaderUtil.loadingImg(mContext, moduleBean.getIcon(), holder.grid_icon, Util.toDip(51), Util.toDip(51));
                        }
                    }
                }
                // The mark is set only for the "life" entry; other items keep the layout's default
                // visibility for grid_mark.
                if (TextUtils.equals("life", item.getModule_id())) {
                    if (mSharedPreferenceService.get(isMoreClick, false)) {
                        Util.setVisibility(holder.grid_mark, View.GONE);
                    } else {
                        Util.setVisibility(holder.grid_mark, View.VISIBLE);
                    }
                }
            } else {
                // Every entry that is not a ChannelItem is cast to CardPicBean, so any other type
                // would throw ClassCastException here.
                CardPicBean bean = (CardPicBean) obj;
                ImageLoaderUtil.loadingImg(mContext, bean.getUrl(), holder.grid_icon, itemWidth, itemWidth);
                holder.grid_name.setText(bean.getTitle());
            }
        }

        // Each cell gets an explicit size, so all cells match regardless of title length.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemLayoutWidth, itemLayoutHeight));

        return convertView;
    }

    static class GridViewHolder {
        ImageView grid_icon, grid_mark;
        TextView grid_name;
    }
}
