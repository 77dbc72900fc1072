/*
 * Binds a style 7 picture or video card with a title, brief, play icon and read-state styling.
 * setData stores the bean in mCurentBean and wires a card tap that opens the detail page and marks
 * the title as read. setVideoListener reads mCurentBean, so it must run after setData for the same
 * item. If the item has no video, a tap on the image opens the detail page. Otherwise the image
 * carries a ListVideoBean tag and uses the click listener the caller supplied.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

public class CardItemView7 extends BaseCardItemView {

    private int cssid = 7;
    private int index_pic_width;
    private int index_pic_height;
    /**
     * Keeps the bean from the latest setData for the image click set in setVideoListener, which
     * gets no bean argument.
     */
    private CardItemBean mCurentBean;

    public CardItemView7(Context context) {
        super(context);
        init();
    }

    public static CardItemView7 getInstance(Context context) {
        return new CardItemView7(context);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_7, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        mCurentBean = bean;

        index_pic_width = cardWidth;
        // Height follows cardScale and the cast truncates: cardWidth 700 with cardScale 0.5625
        // gives 393.75, so the height is 393.
        index_pic_height = (int) (cardWidth * cardScale);

        String url = "";
        // Ads take their image from the material field; other beans use the index picture URL, and
        // the URL stays empty when neither applies.
        if (bean.isAD()) {
            url = bean.getMaterial();
        } else if (bean.getIndexpic() != null) {
            url = bean.getIndexpic().getUrl();
        }

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
        CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, false, bean.getTitle(), bean.getBrief(), true, bean.isAD());

        CardItemUIUtil.setPlayIcon(cssid, listStyleSet, holder, bean.getModule_id());

        CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, false);

        CardItemUIUtil.setIndexImage(mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img, url, index_pic_width, index_pic_height, ImageLoaderUtil.loading_400, this);

        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View view) {
                goDetail(bean);
                // After navigating, the read styling is applied again with true so the title looks
                // read at once, without waiting for a rebind.
                CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, bean, true);
            }
        });
    }

    @Override
    public void setVideoListener(final CardItemViewHolder holder, OnClickListener click_listener, int postion) {
        super.setVideoListener(holder, click_listener, postion);
        // With no video URL, a tap on the image behaves like a tap on the card. With one, the tag
        // carries the URL and list position for the caller's click_listener to read from the view.
        if (TextUtils.isEmpty(itemBean.getVideo())) {
            holder.card_index_img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    goDetail(mCurentBean);
                    CardItemUIUtil.setReadedText(mContext, holder.card_title_tv, mCurentBean, true);
                }
            });
        } else {
            ListVideoBean video_bean = new ListVideoBean();
            video_bean.setUrl(itemBean.getVideo());
            video_bean.setPosition(postion);
            holder.card_index_img.setTag(video_bean);
            holder.card_index_img.setOnClickListener(click_listener);
        }
    }
}
