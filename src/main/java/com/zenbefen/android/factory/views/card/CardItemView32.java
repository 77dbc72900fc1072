/*
 * Builds card style 32: a title and brief next to one cover image, plus the same top line, base
 * line and spacer as the other card views. setData first lets the base class take the bean, then
 * sizes the image from Variable.WIDTH, fills the frame, padding, read state, comment row, title
 * and logo, and loads the image from the bean's index picture. When that picture has no URL, the
 * image is hidden and the title's LEFT_OF rule is dropped so the title is no longer held to the
 * left of it.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

public class CardItemView32 extends BaseCardItemView {
    /**
     * Style id passed to each CardItemUIUtil call so the helpers apply the style-32 settings.
     */
    private int cssid = 32;

    public CardItemView32(Context context) {
        super(context);
        init();
    }

    public static CardItemView32 getInstance(Context context) {
        return new CardItemView32(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_32, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    /**
     * Recomputed on every setData call, so a change in Variable.WIDTH shows up at the next bind.
     */
    private int index_pic_width, index_pic_height;

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);

        // The image takes a third of Variable.WIDTH, with height from a 1.78 ratio; if
        // Variable.WIDTH is 1080, width is (int) 356.4 = 356 and height is (int) (356 / 1.78) =
        // 200.
        index_pic_width = (int) (Variable.WIDTH * 0.33);
        index_pic_height = (int) (index_pic_width / 1.78);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        // Of these card styles, only 32 sets top padding here, using card_content_top_distance and
        // isInnerTip.
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, 0);
        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, itemBean, false);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false, false);
        // Unlike the multi-picture styles, this call passes this as the last argument instead of
        // null.
        CardItemUIUtil.setIndexImage(true, mContext, cssid, listStyleSet, null, holder.card_index_img,
                bean.getIndexpic().getUrl(),
                index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,this);
        // The size is written into the image's existing params object without a setLayoutParams
        // call.
        holder.card_index_img.getLayoutParams().width = index_pic_width;
        holder.card_index_img.getLayoutParams().height = index_pic_height;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.card_title_tv.getLayoutParams();
        // TextUtils.isEmpty is true for both null and "". INVISIBLE keeps the image's space in the
        // layout, while removing LEFT_OF lets the title stop being bound to the image's left edge.
        if (TextUtils.isEmpty(bean.getIndexpic().getUrl())) {
            holder.card_index_img.setVisibility(View.INVISIBLE);
            layoutParams.removeRule(RelativeLayout.LEFT_OF);
        } else {
            holder.card_index_img.setVisibility(View.VISIBLE);
            // Added back on each bind, because a recycled view may have had the rule removed by an
            // earlier item with no picture.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.card_index_img);
        }
        // Setting the params again after changing a rule makes the title pick up the change.
        holder.card_title_tv.setLayoutParams(layoutParams);
        CardItemUIUtil.setSubscribleLogo(mContext, holder, itemBean.getSubscribe_logo(), itemBean.getSubscribe_name());
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(bean);
            }
        });
    }


}
