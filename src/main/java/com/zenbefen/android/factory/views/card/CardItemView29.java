/*
 * Binds a vertically scrolling marquee of live-stream items. setData always hides the top line,
 * bottom line and base line. When child data exists, it passes the list to the marquee and
 * installs a callback that inflates one row per item. It also routes item taps to the child bean
 * and finally starts the marquee. Each row shows the item title plus one icon. Depending on a
 * style flag, that icon is either the holder's default picture or a per-row icon chosen by live
 * status. The list and callback must be set before start, because the marquee builds its rows from
 * them.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.MarqueeView;

/**
 * 预警直播
 */

public class CardItemView29 extends BaseCardItemView {

    /**
     * Style key used for the marquee style lookups inside the row callback.
     */
    int cssid = 29;

    public CardItemView29(Context context) {
        super(context);
        init();
    }

    public static CardItemView29 getInstance(Context context) {
        return new CardItemView29(context);
    }


    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_29, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void setData(final CardItemViewHolder holder, final CardItemBean itemBean) {
        super.setData(holder, itemBean);


        // These three views are hidden on every bind, whatever the data.
        Util.setVisibility(holder.mCardTopLine, View.GONE);
        Util.setVisibility(holder.mBottomLine, View.GONE);
        Util.setVisibility(holder.mCardBaseLine, View.GONE);

        // With no child data the marquee gets no list, no callback and is not started.
        if (itemBean.getChilds_data() != null && itemBean.getChilds_data().size() > 0) {
            holder.card_item_marquee.setNewsList(itemBean.getChilds_data());
            holder.card_item_marquee.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {

                @Override
                public View getItemView(int position, Object obj) {
                    // Each call inflates a fresh row, and no view is reused.
                    View convertView = mInflater.inflate(R.layout.marquee_item_layout, null);
                    ImageView card_marquee_pic = (ImageView) convertView.findViewById(R.id.card_marquee_pic);
                    TextView card_marquee_title = (TextView) convertView.findViewById(R.id.card_marquee_title);

                    // A null obj casts to null and skips the block, which returns a row with an
                    // empty title and the layout's default icon state.
                    CardPicBean item = (CardPicBean) obj;
                    if (item != null) {
                        card_marquee_title.setText(item.getTitle());
                        // When the style shows the marquee picture, the default picture on the
                        // holder is sized: 40×40 when square, otherwise 45×30. The row's own icon
                        // is then hidden.
                        if (CardModuleData.listShowMarqueePic(listStyleSet, cssid)) {
                            boolean isSquare = CardModuleData.isMarqueeSquare(listStyleSet, cssid);
                            // This view belongs to the holder, not to the inflated row, so every
                            // row writes to the same view.
                            holder.card_marquee_default_pic.getLayoutParams().width = isSquare ? Util.toDip(40) : Util.toDip(45);
                            holder.card_marquee_default_pic.getLayoutParams().height = isSquare ? Util.toDip(40) : Util.toDip(30);
                            ThemeUtil.setImageResource(holder.card_marquee_default_pic, R.drawable.card_marquee_default_icon);
                            Util.setVisibility(holder.card_marquee_default_pic, View.VISIBLE);
                            Util.setVisibility(card_marquee_pic, View.GONE);
                        } else {
                            Util.setVisibility(holder.card_marquee_default_pic, View.GONE);
                            // The row icon is visible only when is_live equals "1".
                            // TextUtils.equals treats a null value as unequal rather than
                            // throwing.
                            Util.setVisibility(card_marquee_pic, TextUtils.equals("1", item.getIs_live()) ? View.VISIBLE : View.GONE);
                            // Live status "1" picks the preview icon, "2" the live icon and "3"
                            // the review icon. Any other value, including null, falls back to the
                            // live icon. The icon is set even when it is hidden.
                            if (TextUtils.equals("1", item.getLive_status())) {//预告
                                ThemeUtil.setImageResource(card_marquee_pic, R.drawable.card_marquee_fore_icon);
                            } else if (TextUtils.equals("2", item.getLive_status())) {//直播
                                ThemeUtil.setImageResource(card_marquee_pic, R.drawable.card_marquee_live_icon);
                            } else if (TextUtils.equals("3", item.getLive_status())) {//回顾
                                ThemeUtil.setImageResource(card_marquee_pic, R.drawable.card_marquee_review_icon);
                            } else {
                                ThemeUtil.setImageResource(card_marquee_pic, R.drawable.card_marquee_live_icon);
                            }
                        }

                    }
                    return convertView;
                }
            });

            holder.card_item_marquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // Reads getChilds_data() again at tap time and indexes it by the marquee
                    // position.
                    goDetailByPicItem(itemBean.getChilds_data().get(position));
                }
            });
            // Called last, after the list, the row callback and the click listener are in place.
            holder.card_item_marquee.start();
        }
    }
}
