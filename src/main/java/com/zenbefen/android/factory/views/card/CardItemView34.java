/*
 * Builds card style 34: a title and brief over three equal pictures in a row, plus a count badge
 * when the item has more than three pictures. setData lets the base class take the bean, computes
 * one picture size from Variable.WIDTH, and sets it on pic_1, pic_2 and pic_3's parent. It then
 * loads up to three child picture URLs, each in its own try block, and shows the badge with the
 * total count or hides it. A tap on the card goes to goDetail.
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

public class CardItemView34 extends BaseCardItemView {

    /**
     * Style id passed to each CardItemUIUtil call so the helpers apply the style-34 settings.
     */
    private int cssid = 34;

    public CardItemView34(Context context) {
        super(context);
        init();
    }

    public static CardItemView34 getInstance(Context context) {
        CardItemView34 view34 = new CardItemView34(context);
        return view34;
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_34, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    private int index_pic_width, index_pic_height;

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);

        // Three columns share Variable.WIDTH minus two 3dp gaps; if Variable.WIDTH is 1080 and
        // Util.toDip(6.0F) gives 18, width is 1062 / 3 = 354 and height is (int) (354 / 1.78) =
        // 198.
        index_pic_width = (Variable.WIDTH - Util.toDip(6.0F)) / 3;
        index_pic_height = (int) (index_pic_width / 1.78);
        // Read from the inherited itemBean; it may be null or shorter than three entries, which
        // the try blocks below absorb.
        List<CardPicBean> childs_data = itemBean.getChilds_data();
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false,false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.pic_1.getLayoutParams();
        layoutParams.width = index_pic_width;
        layoutParams.height = index_pic_height;
        holder.pic_1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.pic_2.getLayoutParams();
        layoutParams1.width = index_pic_width;
        layoutParams1.height = index_pic_height;
        holder.pic_2.setLayoutParams(layoutParams1);
        // The size goes on pic_3's parent rather than on pic_3, so that parent must itself sit in
        // a LinearLayout or this cast throws.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((View) holder.pic_3.getParent())
                .getLayoutParams();
        layoutParams2.width = index_pic_width;
        layoutParams2.height = index_pic_height;
        ((View) holder.pic_3.getParent()).setLayoutParams(layoutParams2);
        CardItemUIUtil.setSubscribleLogo(mContext,holder,itemBean.getSubscribe_logo(),itemBean.getSubscribe_name());
        // A null list or a missing index throws here, and the empty catch skips only this picture,
        // so the remaining slots still get their turn.
        try {
            if (childs_data.get(0) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_1, childs_data.get(0)
                                .getUrl(), index_pic_width, index_pic_height,
                        ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        try {
            if (childs_data.get(1) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_2, childs_data.get(1).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        try {
            // Loaded into pic_3 with the same size that was set on its parent.
            if (childs_data.get(2) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_3, childs_data.get(2).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        // The badge shows only when the list holds more than three pictures; for five it reads
        // "5图", and for a null list or three or fewer it is GONE, so a recycled view never keeps
        // an old count.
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
        // Asks for a new layout so the new picture sizes are measured.
        holder.card_item_layout.requestLayout();
    }
}
