/*
 * Adapter for a grid of image-only cells using the home_gridpic_25_item layout. The constructor
 * computes one cell width from the grid width, column count and horizontal spacing. The image
 * height is that width times the configured ratio, and it also serves as the item height. getView
 * inflates a cell when none is recycled, sizes its RoundedImageView and root to these values, and
 * loads the bean's picture.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class CardGrid_25Adapter extends BaseAdapter {
    private List<CardPicBean> gridList;
    private int imageHeight;
    private int itemWidth;
    private LayoutInflater mInflater;
    private Context mContext;
    private float imageHeightAsWidthRatio;
    private Map<String, String> listStyleSet;
    private int itemHeight;
    private AbsListView.LayoutParams itemPar;

    /**
     * Here verticalSpacing comes before horizontalSpacing in the parameter list, unlike in
     * CardGrid_22_23Adapter.
     */
    public CardGrid_25Adapter(Context mContext, Map<String, String> module_data,
                              List<CardPicBean> gridList, int column, int gridViewWidth,
                              int verticalSpacing, int horizontalSpacing, int cssid) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.gridList = gridList;

        listStyleSet = CardModuleData.getListStyleSet(module_data);
        imageHeightAsWidthRatio = CardModuleData.getImageHeightAsWidthRatio(listStyleSet, cssid, "1.63");
        itemWidth = (gridViewWidth - horizontalSpacing * (column - 1)) / column;
        // The height multiplies by the ratio, whereas the base adapter divides. For example, width
        // 1080 with 3 columns and spacing 30 gives (1080-60)/3 = 340, and 340 × 1.63 truncates to
        // 554.
        imageHeight = (int) (itemWidth * imageHeightAsWidthRatio);
        this.itemHeight = imageHeight;
        itemPar = new AbsListView.LayoutParams(itemWidth, itemHeight);
    }

    /**
     * Returns the cell height, which equals the image height, so callers can size the grid from
     * it.
     */
    public int getItemLayoutHeight() {
        return itemHeight;
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public Object getItem(int position) {
        return gridList.get(position);
    }

    static class GridViewHolder {
        RoundedImageView gridIcon;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = new GridViewHolder();
        if (convertView == null) {
            // Inflated without a parent, the root has no layout params, so the itemPar set below
            // provides them.
            convertView = mInflater.inflate(R.layout.home_gridpic_25_item, null);
            holder.gridIcon = convertView.findViewById(R.id.grid_icon);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridIcon
                    .getLayoutParams();
            params.width = itemWidth;
            params.height = imageHeight;
            holder.gridIcon.setLayoutParams(params);
            convertView.setLayoutParams(itemPar);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        CardPicBean pic = gridList.get(position);
        // A null bean skips image loading, so the ImageView keeps whatever it showed before.
        if (pic != null) {
            ImageLoaderUtil.loadingImg(mContext, pic.getUrl(), holder.gridIcon, itemWidth, imageHeight);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
