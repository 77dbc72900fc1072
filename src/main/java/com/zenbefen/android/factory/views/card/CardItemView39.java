/*
 * Shows three child pictures in one card: a large one sized to cover two small cells, plus two
 * small ones. A count badge is added when the bean has more than three children. Every size comes
 * from the screen width on each setData call. Each picture loads in its own try block, so a short
 * or null child list skips the missing pictures without stopping the bind. A tap anywhere opens
 * the detail.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 列表样式：cssid
 */
public class CardItemView39 extends BaseCardItemView {

    private int cssid = 39;

    private int index_pic_width;
    private int index_pic_height;


    public CardItemView39(Context context) {
        super(context);
        init();
    }

    public static CardItemView39 getInstance(Context mContext) {
        return new CardItemView39(mContext);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_39, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        int margin =  Util.toDip(3);
        // A small cell is the screen width minus a 3-dip gap, divided by 3, with height equal to
        // width over 1.78. For example, 1080 px with Util.toDip(3) equal to 9 gives 357 by 200.
        index_pic_width = (Variable.WIDTH - margin) / 3;
        index_pic_height = (int) (index_pic_width / 1.78);

        List<CardPicBean> childs_data = itemBean.getChilds_data();
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false, false);
        CardItemUIUtil.setSubscribleLogo(mContext, holder, itemBean.getSubscribe_logo(), itemBean.getSubscribe_name());
        // The large height is two small heights plus the same 3-dip gap, and the large width is
        // two small widths. In the example above it becomes 714 by 409.
        int index_pic_height_big = index_pic_height * 2 + Util.toDip(3);
        int index_pic_width_big = index_pic_width * 2;

        // The large size is set on pic_3's parent, not on pic_3 itself. That parent's params must
        // be LinearLayout.LayoutParams, or the cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ViewGroup) holder.pic_3.getParent()).getLayoutParams();
        params.height = index_pic_height_big;
        params.width = index_pic_width_big;
        ((ViewGroup) holder.pic_3.getParent()).setLayoutParams(params);

        LinearLayout.LayoutParams param_2 = (LinearLayout.LayoutParams) holder.pic_2.getLayoutParams();
        param_2.height = index_pic_height;
        param_2.width = index_pic_width;
        holder.pic_2.setLayoutParams(param_2);

        LinearLayout.LayoutParams param_1 = (LinearLayout.LayoutParams) holder.pic_1.getLayoutParams();
        param_1.height = index_pic_height;
        param_1.width = index_pic_width;
        holder.pic_1.setLayoutParams(param_1);


        // Fewer than three children throws IndexOutOfBounds, and a null list throws
        // NullPointerException. The empty catch skips only that picture, and a null entry is
        // skipped by the check.
        try {
            if (childs_data.get(2) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_3, childs_data.get(2).getUrl(),
                        index_pic_width_big, index_pic_height_big, ImageLoaderUtil.loading_50,null);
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
            if (childs_data.get(0) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_1, childs_data.get(0).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {

        }
        // The count badge appears only for more than three children. Five children, for example,
        // show "5图" on a semi-transparent black background with corners of radius 3 dip. Three or
        // fewer hide the badge.
        if (childs_data != null && childs_data.size() > 3) {
            Util.setCompoundDrawables(holder.card_pic_nums, Util.toDip(12), Util.toDip(12), 0);
            holder.card_pic_nums.setVisibility(View.VISIBLE);
            holder.card_pic_nums.setText(childs_data.size() + "图");
            holder.card_pic_nums.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(3),
                    ColorUtil.getColor("#88000000")));
        } else {
            holder.card_pic_nums.setVisibility(View.GONE);
        }

        // A tap anywhere on the card opens this bean's detail.
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goDetail(bean);
            }
        });
    }


}
