/*
 * Builds card style 33: a title and brief over two equal pictures side by side, taken from the
 * first two entries of the item's child picture list. setData lets the base class take the bean,
 * computes one picture size from Variable.WIDTH, fills the shared frame, read state, comment row,
 * title and logo, then sizes and loads each picture. Each picture load sits in its own try block,
 * so a short or missing list skips that picture and the card still gets its click handler and
 * layout request.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class CardItemView33 extends BaseCardItemView {

    /**
     * Style id passed to each CardItemUIUtil call so the helpers apply the style-33 settings.
     */
    private int cssid = 33;

    public CardItemView33(Context context) {
        super(context);
        init();
    }

    public static CardItemView33 getInstance(Context context) {
        CardItemView33 view33 = new CardItemView33(context);
        return view33;
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_33, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    private int index_pic_width, index_pic_height;

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);

        // Two columns share Variable.WIDTH minus a 3dp gap; if Variable.WIDTH is 1080 and
        // Util.toDip(3.0F) gives 9, width is 1071 / 2 = 535 by integer division and height is
        // (int) (535 / 1.78) = 300.
        index_pic_width = (Variable.WIDTH - Util.toDip(3.0F)) / 2;
        index_pic_height = (int) (index_pic_width / 1.78);
        // The list comes from the inherited itemBean, not the bean argument, and may be null or
        // hold fewer than two entries.
        List<CardPicBean> childs_data = itemBean.getChilds_data();
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false,false);
        CardItemUIUtil.setSubscribleLogo(mContext,holder,itemBean.getSubscribe_logo(),itemBean.getSubscribe_name());
        // The cast needs pic_1's parent to be a LinearLayout, because getLayoutParams returns the
        // params type of that parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.pic_1.getLayoutParams();
        layoutParams.height = index_pic_height;
        layoutParams.width = index_pic_width;
        holder.pic_1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.pic_2.getLayoutParams();
        layoutParams1.height = index_pic_height;
        layoutParams1.width = index_pic_width;
        holder.pic_2.setLayoutParams(layoutParams1);
        // get(0) throws on a null or empty list. The empty catch then skips the load and leaves
        // pic_1 showing whatever it held before.
        try {
            if (childs_data.get(0) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_1, childs_data.get(0).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
        }

        try {
            // Guarded on its own, so a list with one entry still loads pic_1 and skips only pic_2.
            if (childs_data.get(1) != null) {
                CardItemUIUtil.setIndexImage(false, mContext, cssid, listStyleSet, null, holder.pic_2, childs_data.get(1).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {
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
