/*
 * Builds a video card with a cover at about 16:9, a visible play button, title and brief,
 * subscription logo, and a duration badge. setData sizes the cover from the screen width, applies
 * the style settings for 38 and makes the card open its detail on tap. The bean's duration string
 * is read as milliseconds and formatted by getTimeByLong. The badge is hidden when the result is
 * "00:00", so zero, under-one-second and unparsable durations all hide it. card_time_duration is
 * found in initView.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

/**
 * 列表样式：cssid
 * 独立css 视频
 */
public class CardItemView38 extends BaseCardItemView {

    private int cssid = 38;
    private int index_pic_width;
    private int index_pic_height;
    /**
     * Looked up from this card's body layout in initView, since the shared holder does not carry
     * it.
     */
    private TextView card_time_duration;

    public CardItemView38(Context context) {
        super(context);
        init();
    }

    public static CardItemView38 getInstance(Context mContext) {
        return new CardItemView38(mContext);
    }

    private void init() {
        addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_38, null));
        addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
        addView(mInflater.inflate(R.layout.home_cardnew_space, null));
    }

    @Override
    public void initView(int card_item_index, CardListTypeTwoAdapter adapter, CardItemViewHolder holder, View view, FinalDb fdb) {
        super.initView(card_item_index, adapter, holder, view, fdb);
        card_time_duration= (TextView) view.findViewById(R.id.card_time_duration);
    }

    @Override
    public void setData(CardItemViewHolder holder, final CardItemBean bean) {
        super.setData(holder, bean);
        index_pic_width = Variable.WIDTH;
        // The cover height is the screen width divided by 1.78 and truncated. For example, 720
        // gives 404.
        index_pic_height = (int) (index_pic_width / 1.78);
        CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, true, card_content_side_distance, isLast);
        CardItemUIUtil.seBottomCommentView(mContext, cssid, listStyleSet, holder, bean);
        CardItemUIUtil.setCardTitleBrief(cssid, listStyleSet, holder, true, bean.getTitle(), bean.getBrief(), false, false);
        CardItemUIUtil.setSubscribleLogo(mContext, holder, itemBean.getSubscribe_logo(), itemBean.getSubscribe_name());
        CardItemUIUtil.setIndexImage(true, mContext, cssid, listStyleSet, holder.card_index_img_layout, holder.card_index_img,
                bean.getIndexpic().getUrl(), index_pic_width, index_pic_height, ImageLoaderUtil.loading_50,this);
        //播放按钮
        Util.setVisibility(holder.card_playBtn_img,View.VISIBLE);

        // Gives the duration text a semi-transparent black background with rounded corners of
        // radius 6 dip.
        card_time_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(6),
                ColorUtil.getColor("#88000000")));

        holder.card_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goDetail(bean);
            }
        });

        if(card_time_duration!=null){
            String times;
            // Long.parseLong throws on a null or non-numeric duration. The catch turns any such
            // failure into "00:00", which hides the badge below.
            try {
                times = getTimeByLong(Long.parseLong(bean.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
                times = "00:00";
            }
            if(TextUtils.equals("00:00",times)){
                Util.setVisibility(card_time_duration,View.GONE);
            }else{
                Util.setVisibility(card_time_duration,View.VISIBLE);
                card_time_duration.setText(times);
            }
        }
    }

    /**
     * Turns milliseconds into [hh:]mm:ss. It truncates to whole seconds and shows hours only when
     * there is at least one, padding each part under 10 with a zero. For example, 3725000 becomes
     * 3725 s, which is 1 h, then 125 s, which is 2 min and 5 s, giving "01:02:05".
     */
    public static String getTimeByLong(long times) {
        int hour = 0, minute = 0;
        times = times / 1000;
        int second = (int) times;
        if (3600 <= second) {
            hour = second / 3600;
            second -= hour * 3600;
        }
        if (60 <= second) {
            minute = second / 60;
            second -= minute * 60;
        }
        // A negative input skips both divisions, and this line raises the seconds to 0, so -5000
        // gives "00:00".
        if (0 > second) {
            second = 0;
        }

        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
                sb.append(hour);
                sb.append(":");
            } else {
                sb.append(hour);
                sb.append(":");
            }
        }
        // Minutes are always printed, so anything under an hour shows as mm:ss, for example 65000
        // gives "01:05".
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append(minute);
            sb.append(":");
        }
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
