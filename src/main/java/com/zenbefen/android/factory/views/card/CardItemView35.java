/*
 * Builds card style 35: a title and brief over one large picture beside two small ones, with a
 * count badge when the item has more than three pictures. setData lets the base class take the
 * bean, derives one small cell size from Variable.WIDTH, and sizes the large picture as two cells
 * wide and two cells high plus a 3dp gap. pic_2 and pic_3's parent get one cell each. It then
 * loads up to three child picture URLs in separate try blocks, sets or hides the badge, and sends
 * a tap to goDetail.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class CardItemView35 extends BaseCardItemView {

    /**
     * Style id passed to each CardItemUIUtil call so the helpers apply the style-35 settings.
     */
    private int cssid = 35;

    public CardItemView35(Context context) {
        super(context);
        init();
    }

    public static CardItemView35 getInstance(Context context) {
        CardItemView35 view35 = new CardItemView35(context);
        return view35;
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_35, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    private int index_pic_width, index_pic_height;

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);

        // One cell is a third of Variable.WIDTH minus a 3dp gap; if Variable.WIDTH is 1080 and
        // Util.toDip(3.0F) gives 9, a cell is 1071 / 3 = 357 wide and (int) (357 / 1.78) = 200
        // high.
        index_pic_width = (Variable.WIDTH - Util.toDip(3.0F)) / 3;
        index_pic_height = (int) (index_pic_width / 1.78);
        List<CardPicBean> childs_data = itemBean.getChilds_data();
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false,false);
        CardItemUIUtil.setSubscribleLogo(mContext,holder,itemBean.getSubscribe_logo(),itemBean.getSubscribe_name());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.pic_1.getLayoutParams();
        // The large picture's height is two cell heights plus the same 3dp gap, and its width is
        // twice a cell; with the numbers above that is 714 by 409.
        layoutParams.height = index_pic_height * 2 + Util.toDip(3.0F);
        layoutParams.width = index_pic_width * 2;
        holder.pic_1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.pic_2.getLayoutParams();
        layoutParams1.height = index_pic_height;
        layoutParams1.width = index_pic_width;
        holder.pic_2.setLayoutParams(layoutParams1);
        // As in style 34, the size goes on pic_3's parent, which must sit in a LinearLayout for
        // this cast to succeed.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((View) holder.pic_3.getParent())
                .getLayoutParams();
        layoutParams2.height = index_pic_height;
        layoutParams2.width = index_pic_width;
        ((View) holder.pic_3.getParent()).setLayoutParams(layoutParams2);

        // A null or empty list throws here, and the empty catch skips only the large picture.
        try {
            if (childs_data.get(0) != null) {
                // The loader gets the same doubled size that was set on pic_1, so the requested
                // image matches the large slot.
                CardItemUIUtil.setIndexImage(false,mContext, cssid, listStyleSet, null, holder.pic_1, childs_data.get(0)
                                .getUrl(), index_pic_width * 2,
                        index_pic_height * 2 + Util.toDip(3.0F), ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        try {
            if (childs_data.get(1) != null) {
                CardItemUIUtil.setIndexImage(false,mContext, cssid, listStyleSet, null, holder.pic_2, childs_data.get(1).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        // Skipped quietly when the list has fewer than three entries.
        try {
            if (childs_data.get(2) != null) {
                CardItemUIUtil.setIndexImage(false,mContext, cssid, listStyleSet, null, holder.pic_3, childs_data.get(2).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        // The badge shows only when the list holds more than three pictures, with the total count
        // and the literal suffix; otherwise it is GONE, so a recycled view never keeps an old
        // count.
        if (childs_data != null && childs_data.size() > 3) {
            Util.setCompoundDrawables(holder.card_pic_nums, Util.toDip(12.0F), Util.toDip(12.0F), 0);
            holder.card_pic_nums.setVisibility(View.VISIBLE);
            holder.card_pic_nums.setText(childs_data.size() + "图");
            // The background is a shape with a 3dp radius argument and the ARGB color #88000000,
            // which is black at alpha 0x88.
            holder.card_pic_nums.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(3.0F),
                    ColorUtil.getColor("#88000000")));
        } else {
            holder.card_pic_nums.setVisibility(View.GONE);
        }
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(bean);
            }
        });
    }
}
