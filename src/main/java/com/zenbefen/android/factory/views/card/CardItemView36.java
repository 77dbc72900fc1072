/*
 * Builds a live-stream card with a wide cover image, a title led by a status badge image, and a
 * state icon, both picked from the bean's live status. The constructor stacks four inflated
 * layouts and reads the title style settings for style 36. initView looks up the state icon view,
 * and setData fills every part for one bean and makes the whole card open its detail on tap.
 * setData writes to card_live_state, so it relies on initView having run first.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

/**
 * 列表样式：cssid
 * 独立css 直播
 */
public class CardItemView36 extends BaseCardItemView {

    /**
     * Key passed to every CardModuleData and CardItemUIUtil lookup, so this card's look comes from
     * the settings stored for style 36.
     */
    private int cssid = 36;

    private boolean showTitle;
    private int titleFontColor;
    private int titleLineDistance;
    private int titleFontSize;
    private int titleLineNum;
    private ImageView card_live_state;
    private int index_pic_width;
    private int index_pic_height;

    public CardItemView36(Context context) {
        super(context);
        init();
        // The title settings are read only once, here in the constructor, with fallbacks of white,
        // line spacing 4, size 16 and two lines passed as the last argument. A later change to
        // listStyleSet does not reach an existing view.
        showTitle = CardModuleData.listShowTitle(listStyleSet, cssid);
        titleFontColor = CardModuleData.getTitleFontColor(listStyleSet, cssid, "#ffffff");
        titleLineDistance = CardModuleData.getTitleLineDistance(listStyleSet, cssid, 4);
        titleFontSize = CardModuleData.getTitleFontSize(listStyleSet, cssid, 16);
        titleLineNum = CardModuleData.getTitleLineNum(listStyleSet, cssid, 2);

    }

    public static CardItemView36 getInstance(Context mContext) {

        return new CardItemView36(mContext);
    }

    /**
     * Order sets the vertical stacking: top line, the style-36 body, base line, then a spacer.
     * Only the body layout differs between card classes.
     */
    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_36, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void initView(int card_item_index, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View view, FinalDb fdb) {
        super.initView(card_item_index, adapter, holder, view, fdb);
        // The state icon is in this card's own body layout, so it is looked up here and not taken
        // from the shared holder.
        card_live_state = (ImageView) view.findViewById(R.id.card_live_state);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        // The live icons are applied first as the default. Any status other than "1", "2" or "3"
        // keeps them, and so does null, because TextUtils.equals returns false for it.
        Drawable mLive=ThemeUtil.getDrawable(R.drawable.card_icon_title_live_drawable);
        ThemeUtil.setImageResource(card_live_state,R.drawable.card_icon_state_live);

        // "1" selects the preview icons, "2" the live ones and "3" the review ones, for both the
        // state icon and the title badge.
        if (TextUtils.equals("1", bean.getLive_status())) {
            ThemeUtil.setImageResource(card_live_state,R.drawable.card_icon_state_preview);
            mLive=ThemeUtil.getDrawable(R.drawable.card_icon_title_preview_drawable);
        } else if (TextUtils.equals("2", bean.getLive_status())) {
            ThemeUtil.setImageResource(card_live_state,R.drawable.card_icon_state_live);
            mLive=ThemeUtil.getDrawable(R.drawable.card_icon_title_live_drawable);
        } else if (TextUtils.equals("3", bean.getLive_status())) {
            ThemeUtil.setImageResource(card_live_state,R.drawable.card_icon_state_review);
            mLive=ThemeUtil.getDrawable(R.drawable.card_icon_title_review_drawable);
        }
        index_pic_width = Variable.WIDTH;
        // The height is the width divided by 1.78 and then truncated, giving roughly 16:9. For
        // example, a width of 1080 gives 606.
        index_pic_height = (int) (index_pic_width / 1.78);

        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        // The first two characters are covered by the badge span below. The two spaces after them
        // keep the badge apart from the title text.
        SpannableString ss = new SpannableString("直播  "+bean.getTitle());
        // A drawable's bounds start out empty, so they must be set before the span draws it. The
        // size is 25 by 15 dip, run through Util.toDip.
        mLive.setBounds(0, 0, Util.toDip(25), Util.toDip(15));
        // The span covers indices 0 to 2, the two-character prefix. With INCLUSIVE_EXCLUSIVE, text
        // inserted at its start joins the span and text inserted at its end does not.
        ss.setSpan(new CusImageSpan(mLive), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The title is hidden when the style turns titles off or the bean's title is empty. In
        // that case the badge span built above is never shown.
        if (showTitle && !TextUtils.isEmpty(bean.getTitle())) {
            Util.setVisibility(holder.card_title_tv,View.VISIBLE);
            holder.card_title_tv.setText(ss);
            CardItemUIUtil.initText(holder.card_title_tv, titleFontSize, titleFontColor, titleLineDistance, titleLineNum);
        } else {
            Util.setVisibility(holder.card_title_tv,View.GONE);
        }
        CardItemUIUtil.setSubscribleLogo(mContext, holder, itemBean.getSubscribe_logo(), itemBean.getSubscribe_name());
        //图
        CardItemUIUtil.setIndexImage(true, mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img,
                bean.getIndexpic().getUrl(), index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,this);

        //播放按钮
        Util.setVisibility(holder.card_playBtn_img,View.GONE);
        // A tap anywhere on the card opens this bean's detail.
        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goDetail(bean);
            }
        });
    }

}
