/*
 * Turns a list of CardPicBean entries into fixed-size grid cells for a two- or three-column
 * layout. Each cell shows an image, a title, a brief and up to two optional labels. The
 * constructor resolves fonts, colours and the image ratio from the module's list style set, using
 * defaults that depend on the column count, and precomputes the cell and image sizes. getView
 * applies those sizes and styles once, when a cell is first inflated, and binds the bean's data on
 * every call. getCount caps the grid at 4 cells for two columns and 6 for three, and returns 0 for
 * any other column count.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class CardGrid_27Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CardPicBean> gridList = null;
    private int titleFontColor, titleFontSize;
    private int briefFontSize, briefFontColor;
    private int column;
    private int itemWidth, itemHeight, imageWidth;//item的宽高,图片的宽
    /**
     * Height-over-width factor: the image height is the cell width multiplied by this value.
     */
    private float imageHeightAsWidthRatio;
    private AbsListView.LayoutParams itemPar;
    private int cssid;
    private Map<String, String> listStyleSet;

    /**
     * 设置栏目相关样式
     * 每个item当前用单独栏目配置
     */
    public CardGrid_27Adapter(Context context, Map<String, String> module_data, List<CardPicBean> list, int column, int viewWidth,
                              int verSpace, int horSpace, int cssid) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.gridList = list;
        this.cssid = cssid;
        this.column = column;
        listStyleSet = CardModuleData.getListStyleSet(module_data);
        // The default ratio is 0.56 for two columns, 1.41 for three and 1 otherwise; the style set
        // can override it for this cssid.
        imageHeightAsWidthRatio = CardModuleData.getImageHeightAsWidthRatio(listStyleSet, cssid, column == 2 ? "0.56" : (column == 3 ? "1.41" : "1"));
        titleFontSize = CardModuleData.getTitleFontSize(listStyleSet, cssid, 14);
        titleFontColor = CardModuleData.getTitleFontColor(listStyleSet, cssid, "#030303");
        briefFontSize = CardModuleData.getBriefFontSize(listStyleSet, cssid, 12);
        briefFontColor = CardModuleData.getBriefFontColor(listStyleSet, cssid, "#999999");
        // The horizontal gaps are removed before splitting the width, and integer division drops
        // any remainder. Example: viewWidth 700, horSpace 20, column 2 gives (700 - 20) / 2 = 340.
        this.itemWidth = (viewWidth - (horSpace * (column - 1))) / column;
        // Continuing the example, 340 * 0.56 = 190.4, which truncates to 190 pixels.
        this.itemHeight = (int) (itemWidth * imageHeightAsWidthRatio);
        this.imageWidth = (int) (itemWidth - Util.toDip(5));//图片在item的周围留点边隙
        // Cells keep a fixed width but wrap their height, so the title and brief lines decide how
        // tall a cell is.
        this.itemPar = new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        // Any list length above the cap is ignored. A list of 7 shows 4 cells with two columns and
        // 6 with three; a null list gives 0.
        return column == 2 ? (gridList == null ? 0 : (gridList.size() < 4 ? gridList.size() : 4)) : (column == 3 ? (gridList == null ? 0 : (gridList.size() < 6 ? gridList.size() : 6)) : 0);
    }

    @Override
    public Object getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = new GridViewHolder();
        // Sizes and text styles are fixed per adapter, so they are set only on inflate, and
        // recycled views keep them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_gridpic_27_item, null);
            holder.grid_layout = convertView.findViewById(R.id.grid_layout);
            holder.grid_item_layout = convertView.findViewById(R.id.grid_item_layout);
            holder.grid_icon = convertView.findViewById(R.id.grid_icon);
            holder.grid_num = convertView.findViewById(R.id.grid_num);
            holder.grid_title = convertView.findViewById(R.id.grid_title);
            holder.gird_biref = convertView.findViewById(R.id.gird_biref);
            holder.grid_item_lable = convertView.findViewById(R.id.grid_right_lable);
            holder.grid_lable_bg = convertView.findViewById(R.id.grid_lable_bg);
            // The cast requires grid_icon to sit in a FrameLayout and grid_item_layout in a
            // RelativeLayout in home_gridpic_27_item; any other parent would throw
            // ClassCastException here.
            FrameLayout.LayoutParams imagePar = (FrameLayout.LayoutParams) holder.grid_icon.getLayoutParams();

            imagePar.width = imageWidth;
            imagePar.height = itemHeight;
            RelativeLayout.LayoutParams item_layout_param = (RelativeLayout.LayoutParams) holder.grid_item_layout.getLayoutParams();
            item_layout_param.width = imageWidth;
            item_layout_param.height = AbsListView.LayoutParams.WRAP_CONTENT;
            holder.grid_icon.setLayoutParams(imagePar);
            convertView.setLayoutParams(itemPar);

            holder.grid_title.setTextSize(titleFontSize);
            holder.gird_biref.setTextSize(briefFontSize);

            holder.grid_title.setTextColor(titleFontColor);
            holder.gird_biref.setTextColor(briefFontColor);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        CardPicBean bean = gridList.get(position);
        // A null entry leaves the cell unbound.
        if (bean != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getUrl(), holder.grid_icon, imageWidth, itemHeight);
            // The title gets two lines when the brief is empty and one line when a brief is
            // present.
            holder.grid_title.setLines(TextUtils.isEmpty(bean.getBrief()) ? 2 : 1);
            holder.grid_title.setText(bean.getTitle());
            holder.gird_biref.setText(bean.getBrief());
            // The bottom-left label and its background image are shown or hidden together.
            if (!TextUtils.isEmpty(bean.getLable_left_down())) {
                holder.grid_num.setText(bean.getLable_left_down());
                holder.grid_num.setVisibility(View.VISIBLE);
                holder.grid_lable_bg.setVisibility(View.VISIBLE);
            } else {
                holder.grid_num.setVisibility(View.GONE);
                holder.grid_lable_bg.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getLable_right_up())) {
                holder.grid_item_lable.setText(bean.getLable_right_up());
                holder.grid_item_lable.setVisibility(View.VISIBLE);
                // Only two-column grids get the extra padding and the 20-dip label height;
                // three-column grids change just the background drawable, and other column counts
                // keep the layout's default.
                if (column == 2) {
                    holder.grid_item_lable.setBackgroundResource(R.drawable.card_grid_colum2_bg);
                    holder.grid_item_lable.setPadding(Util.toDip(4), 0, Util.toDip(4), Util.toDip(2));
                    holder.grid_item_lable.getLayoutParams().height = Util.toDip(20);//高度为20
                } else if (column == 3) {
                    holder.grid_item_lable.setBackgroundResource(R.drawable.card_grid_colum3_bg);
                }
            } else {
                holder.grid_item_lable.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class GridViewHolder {
        ImageView grid_lable_bg;
        RoundedImageView grid_icon;
        TextView grid_title, gird_biref, grid_num, grid_item_lable;
        RelativeLayout grid_item_layout, grid_layout;
    }
}
