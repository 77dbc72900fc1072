/*
 * Shows a row of three equal pictures under a title, with a comment bar and a marker label. The
 * picture size comes from cardWidth minus the gaps on each setData call, and the first three
 * children are loaded into pic_1, pic_2 and pic_3 in order. A tap opens the detail and then calls
 * setReadedText again with true, where binding called it with false.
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

import java.util.List;

/**
 * 列表样式：cssid
 * 三图
 */
public class CardItemView4 extends BaseCardItemView {

    /**
     * Key for every style lookup below, so this card uses the settings stored for style 4.
     */
    private int cssid = 4;
    private int index_pic_width;
    private int index_pic_height;

    public CardItemView4(Context context) {
        super(context);
        init();
    }

    public static CardItemView4 getInstance(Context mContext) {
        return new CardItemView4(mContext);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_4, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean itemBean) {
        super.setData(holder, itemBean);
        int margin =  Util.toDip(20);
        // The 20 dip subtracted equals the two 10-dip margins on pic_2, so three widths plus the
        // margins fit cardWidth. The height is width × 0.74736842, truncated. For example, a
        // cardWidth of 1000 with Util.toDip(20) equal to 60 gives 313 by 233.
        index_pic_width = (cardWidth - margin) / 3;
        index_pic_height = (int) (index_pic_width * 0.74736842);

        List<CardPicBean> childs_data = itemBean.getChilds_data();
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        // Passes an empty brief and the bean's AD flag, so only the title text comes from the bean
        // here.
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, itemBean.getTitle(), "", false, itemBean.isAD());
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, itemBean);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.pic_1.getLayoutParams();
        param.width = index_pic_width;
        param.height = index_pic_height;
        // With weight 1 on each picture, a horizontal LinearLayout splits any space left after the
        // fixed widths evenly among them, such as the remainder from the integer division.
        param.weight = 1;
        holder.pic_1.setLayoutParams(param);

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) holder.pic_2.getLayoutParams();
        param1.height = index_pic_height;
        param1.width = index_pic_width;
        param1.weight = 1;
        // Only the middle picture gets side margins, so the 10-dip gaps fall between the pictures
        // and not at the card edges.
        param1.setMargins(Util.toDip(10), 0, Util.toDip(10), 0);
        holder.pic_2.setLayoutParams(param1);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) holder.pic_3.getLayoutParams();
        param2.width = index_pic_width;
        param2.height = index_pic_height;
        param2.weight = 1;
        holder.pic_3.setLayoutParams(param2);
        // Each picture loads in its own try block. A list with fewer than three children, or a
        // null list, skips only the pictures it cannot reach.
        try {
            if (childs_data.get(0) != null) {
                CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, null, holder.pic_1, childs_data.get(0).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {

        }
        try {
            if (childs_data.get(1) != null) {
                CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, null, holder.pic_2, childs_data.get(1).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {

        }

        try {
            if (childs_data.get(2) != null) {
                CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, null, holder.pic_3, childs_data.get(2).getUrl(),
                        index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,null);
            }
        } catch (Exception e) {

        }
        // Fills the marker label from the bean after the pictures are loaded.
        CardItemUIUtil.setAMakerData(holder.module_lab_tv, itemBean);
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goDetail(itemBean);
                // Runs after goDetail, redrawing the title with true where binding passed false.
                CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, true);
            }
        });

    }

}
