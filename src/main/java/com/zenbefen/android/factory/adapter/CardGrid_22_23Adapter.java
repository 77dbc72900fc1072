/*
 * Renders grid cards for styles 22 and 23 using the style fields resolved by CardGridBaseAdapter.
 * The constructor sizes the items: a style 22 item is as tall as its image, while a style 23 item
 * also adds title, brief and the vertical spacing. getView inflates the matching item layout and
 * sizes the image and, for style 23, the ll_line view. It then fills the holder with title, brief,
 * click views, image and the setPlayIcon result from the CardPicBean at that position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;

import java.util.List;
import java.util.Map;

public class CardGrid_22_23Adapter extends CardGridBaseAdapter {
    private Context mContext;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int column;
    private LayoutInflater mInflater;
    private int mItemTotalHeight;
    /**
     * Corner radius, in pixels, for the card_pic_nums background.
     */
    private int corner = Util.dip2px(3);

    public CardGrid_22_23Adapter(Context mContext, Map<String, String> module_data, List<CardPicBean> gridList,
                                 int column, int gridViewWidth, int horizontalSpacing, int verticalSpacing, int cssid) {
        // Passing 0 as the horizontal spacing makes itemWidth simply gridViewWidth / column; the
        // spacing is instead subtracted from the image container width in getView.
        super(module_data, gridList, column, gridViewWidth, 0, cssid);
        this.mContext = mContext;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.column = column;
        this.mInflater = LayoutInflater.from(mContext);
        this.gridList = gridList;
        if (cssid == 22) {
            itemHeight = imageHeight;
            itemPar = new AbsListView.LayoutParams(itemWidth, itemHeight);
        } else {
            // A style 23 item stacks the image, a fixed 16dp, and title lines times (font size
            // plus line distance), then the brief lines likewise. With a 14dp title on one line at
            // distance 4 and a 12dp brief on one line at distance 0, this comes to roughly the
            // image plus 46dp in pixels.
            itemHeight = showTitle ? imageHeight + Util.dip2px(16) + (Util.dip2px(titleFontSize) * titleLineNum + Util.dip2px(titleLineDistance) * titleLineNum) : imageHeight;
            int brief_height = showBrief ? Util.dip2px(briefFontSize) * briefLineNum + Util.dip2px(briefLineDistance) * briefLineNum : 0;
            itemHeight = itemHeight + brief_height;
            // The total adds verticalSpacing, which the ll_line view takes up for items outside
            // the last row.
            mItemTotalHeight = itemHeight + verticalSpacing;
            itemPar = new AbsListView.LayoutParams(itemWidth, mItemTotalHeight);
        }
    }

    public CardGrid_22_23Adapter(Context mContext, Map<String, String> module_data, List<CardPicBean> gridList,
                                 int column, int gridViewWidth, int horizontalSpacing, int cssid) {
        // Convenience form that passes 0 vertical spacing.
        this(mContext, module_data, gridList, column, gridViewWidth, horizontalSpacing, 0, cssid);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardItemViewHolder holder = null;
        if (convertView == null) {
            if (cssid == 22) {
                convertView = mInflater.inflate(R.layout.home_gridpic_22_item, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.home_gridpic_23_item, parent, false);
            }
            holder = new CardItemViewHolder();
            // Each later use of these views is null-checked, so a layout lacking one of them still
            // renders.
            holder.card_index_img_layout = convertView.findViewById(R.id.card_index_img_layout);
            holder.card_index_img = convertView.findViewById(R.id.card_index_img);
            holder.card_playBtn_img = convertView.findViewById(R.id.card_playBtn_img);
            holder.card_pic_nums = convertView.findViewById(R.id.card_pic_nums);
            holder.card_content_layout = convertView.findViewById(R.id.card_content_layout);
            holder.card_title_tv = convertView.findViewById(R.id.card_title_tv);
            holder.card_brief_tv = convertView.findViewById(R.id.card_brief_tv);
            holder.click_tv = convertView.findViewById(R.id.click_tv);
            holder.click_num_tv = convertView.findViewById(R.id.click_num_tv);
            holder.ll_line = convertView.findViewById(R.id.ll_line);
            if (holder.card_index_img != null) {
                ((RelativeLayout.LayoutParams) holder.card_index_img.getLayoutParams()).width = itemWidth;
                ((RelativeLayout.LayoutParams) holder.card_index_img.getLayoutParams()).height = imageHeight;
            }
            if (holder.card_index_img_layout != null) {
                // The image container is narrowed by horizontalSpacing, leaving that gap inside
                // each full-width cell.
                holder.card_index_img_layout.getLayoutParams().width = itemWidth - horizontalSpacing;
                holder.card_index_img_layout.getLayoutParams().height = imageHeight;
            }
            if (cssid == 23 && holder.ll_line != null) {
                // Positions from size - size % column onward form the incomplete last row. For
                // example, 7 items in 3 columns give bound 6, so only position 6 hides ll_line and
                // drops the vertical spacing.
                if (position >= gridList.size() - gridList.size() % column) {
                    Util.setVisibility(holder.ll_line, View.GONE);
                    convertView.getLayoutParams().height = mItemTotalHeight - verticalSpacing;
                } else {
                    holder.ll_line.getLayoutParams().height = verticalSpacing;
                    Util.setVisibility(holder.ll_line, View.VISIBLE);
                    convertView.getLayoutParams().height = mItemTotalHeight;
                }
            } else {
                // Style 22, or a style 23 layout without ll_line, uses the fixed params built in
                // the constructor.
                convertView.setLayoutParams(itemPar);
            }
            convertView.setTag(holder);
        } else {
            holder = (CardItemViewHolder) convertView.getTag();
        }

        CardPicBean picBean = (CardPicBean) gridList.get(position);
        if (holder.card_pic_nums != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0xb2333333); // 背景颜色
            float radius = corner;
            // The eight values are the x and y radii of the four corners, all equal here.
            float[] radii = {radius, radius, radius, radius, radius, radius,
                    radius, radius};
            gd.setCornerRadii(radii);
            holder.card_pic_nums.setBackgroundDrawable(gd);
        }
        if (holder.card_title_tv != null && picBean != null) {
            Util.setVisibility(holder.card_title_tv, showTitle ? View.VISIBLE : View.GONE);
            if (showTitle) {
                CardItemUIUtil.initText(holder.card_title_tv, titleFontSize, titleFontColor, titleLineDistance, titleLineNum);
                holder.card_title_tv.setText(picBean.getTitle());
            }
            // Gravity is applied even when the title is hidden.
            if (titleAlign) {
                holder.card_title_tv.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                holder.card_title_tv.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        if (holder.card_brief_tv != null && picBean != null) {
            Util.setVisibility(holder.card_brief_tv, showBrief ? View.VISIBLE : View.GONE);
            if (showBrief) {
                CardItemUIUtil.initText(holder.card_brief_tv, briefFontSize, briefFontColor, briefLineDistance, briefLineNum);
                holder.card_brief_tv.setText(picBean.getBrief());
            }
        }


        // picBean is null-checked here, like the title and brief blocks.
        if (holder.click_tv != null && holder.click_num_tv != null && picBean != null) {
            if (showClick) {
                holder.click_num_tv.setVisibility(View.VISIBLE);
                holder.click_tv.setVisibility(View.VISIBLE);
                holder.click_num_tv.setText(picBean.getClick_num());
                // In image mode the click_tv text is cleared and replaced by a 13dp drawable with
                // a 2dp right margin; otherwise click_tv shows the text 点击.
                if (showClickImage) {
                    holder.click_tv.setText("");
                    holder.click_tv.setBackgroundResource(R.drawable.mix_click_num);
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.click_tv.getLayoutParams();
                    if (p != null) {
                        p.width = Util.dip2px(13);
                        p.height = Util.dip2px(13);
                        p.rightMargin = Util.dip2px(2);
                        holder.click_tv.setLayoutParams(p);
                    }
                } else {
                    holder.click_tv.setText("点击");
                }
            } else {
                holder.click_num_tv.setVisibility(View.GONE);
                holder.click_tv.setVisibility(View.GONE);
            }
        }

        if (picBean != null) {
            // The image is requested at the computed cell size, and the play icon depends on the
            // style set and the bean's module id.
            ImageLoaderUtil.loadingImg(mContext, picBean.getUrl(), holder.card_index_img, itemWidth, imageHeight);
            CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder, picBean.getModule_id());
        }
        return convertView;
    }

}
