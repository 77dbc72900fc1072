/*
 * Binds SpotBean items to full-width list rows and opens a detail page when a row is tapped. Each
 * row shows a cover image, a title, the start time as a relative age, a participant count, a type
 * tag and a live or ended status. The constructor reads the module configuration for sign once and
 * derives the image size and the display switches from it. getView reuses the ViewHolder kept in
 * each row's tag and reads those fields on every bind. getStandardDate is static and turns a start
 * time in seconds into an "ago" string built from string resources.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class SpotStyle2Adapter extends DataListAdapter {

    private Context mContext;
    private int width = 0;
    private int height = 0;
    private String sign;
    private Map<String, String> module_data;
    private boolean isTextAndLiveDetail;
    private final String showMask;
    private boolean showSpotListTitle;

    public SpotStyle2Adapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        width = Variable.WIDTH;
        // Image height follows the configured scale of width, 0.45 when unset: a width of 1080
        // gives (int) 486. The same width and height size the image, the overlay and the image
        // request.
        height = (int) (width * ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/spotListPicScale", "0.45")));
        isTextAndLiveDetail = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isTextAndLiveDetail", "0"));
        // Kept as the raw string because getView compares it with "1"; any other value gives a
        // transparent overlay.
        showMask = ConfigureUtils.getMultiValue(module_data, "attrs/showMask", "1");
        showSpotListTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSpotListTitle", "1"));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot2_list_item4_spot, null);
            viewHolder.live_lite_item4_spot_title = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_title);
            viewHolder.live_lite_item4_spot_img = (ImageView) convertView.findViewById(R.id.live_lite_item4_spot_img);
            viewHolder.live_lite_item4_spot_tag = (ImageView) convertView.findViewById(R.id.live_lite_item4_spot_tag);
            viewHolder.live_lite_item4_spot_statu = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_statu);
            viewHolder.live_lite_item4_spot_person = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_person);
            viewHolder.live_lite_item4_spot_time = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_time);
            viewHolder.live_lite_item4_spot_statu.setBackgroundDrawable(SpotUtil.getGradientDrawable(Color.parseColor("#cc0000"), 0));
            viewHolder.live_lite_item4_spot_base = (RelativeLayout) convertView.findViewById(R.id.live_lite_item4_spot_base);
            // Sizes are set only on first inflation, and only when layout params exist. Recycled
            // rows keep them because width and height never change after construction.
            if (viewHolder.live_lite_item4_spot_img.getLayoutParams() != null) {
                viewHolder.live_lite_item4_spot_img.getLayoutParams().width = width;
                viewHolder.live_lite_item4_spot_img.getLayoutParams().height = height;
            }
            if (viewHolder.live_lite_item4_spot_base.getLayoutParams() != null) {
                viewHolder.live_lite_item4_spot_base.getLayoutParams().width = width;
                viewHolder.live_lite_item4_spot_base.getLayoutParams().height = height;
            }
            // The else branch reads this holder back, so later binds skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The overlay is set on every bind: black at alpha 0x4d when the mask is on, fully
        // transparent otherwise.
        if (TextUtils.equals("1", showMask)) {
            viewHolder.live_lite_item4_spot_base.setBackgroundColor(Color.parseColor("#4d000000"));
        } else {
            viewHolder.live_lite_item4_spot_base.setBackgroundColor(Color.parseColor("#00000000"));
        }
        final SpotBean bean = (SpotBean) items.get(position);
        Util.setText(viewHolder.live_lite_item4_spot_title, bean.getTitle());
        Util.setVisibility(viewHolder.live_lite_item4_spot_title, showSpotListTitle ? View.VISIBLE : View.GONE);
        viewHolder.live_lite_item4_spot_time.setText(getStandardDate(bean.getStart_time()));
        // Counts above 10000 are divided by 10000 and shown with the wan unit: 12345 gives 1.2345,
        // passed to ConvertUtils.round with one place. Exactly 10000 or less shows the plain
        // number. A negative count leaves num empty, so only the participant suffix shows.
        int counts = ConvertUtils.toInt(bean.getClickCount());
        String num = "";
        if (counts > 10000) {
            float dd = (float) (counts * 1.0 / 10000);
            num = ConvertUtils.round(dd, 1) + ResourceUtils.getString(R.string.spot_wan_tv);
        } else if (counts >= 0) {
            num = counts + "";
        }
        Util.setText(viewHolder.live_lite_item4_spot_person, num + ResourceUtils.getString(R.string.spot_participator_num));
        // Any value other than "0", including a missing one, gets the video tag.
        if (TextUtils.equals(bean.getLive_type(), "0")) {
            viewHolder.live_lite_item4_spot_tag.setBackgroundResource(R.drawable.spot2_spottype);
        } else {
            viewHolder.live_lite_item4_spot_tag.setBackgroundResource(R.drawable.spot2_spottype_video);
        }
        // Only a status of exactly "1" shows the living text; null, empty or any other value shows
        // the ended text.
        if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
            viewHolder.live_lite_item4_spot_statu.setText(ResourceUtils.getString(R.string.spot_status_living));
        } else {
            viewHolder.live_lite_item4_spot_statu.setText(ResourceUtils.getString(R.string.spot_status_end));
        }
        SpotUtil.loadImage(mContext, bean.getIndexPic(), viewHolder.live_lite_item4_spot_img, width, height, ImageLoaderUtil.loading_400);

        // A new listener is set on each bind, so a recycled row opens the bean it shows now, not
        // the one it first showed.
        convertView.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // The merged detail page takes precedence over live_type when it is configured.
                // Only live_type "1" goes to the live detail style, which is read at click time
                // and defaults to ModSpotStyle2LiveDetail. Every other value goes to
                // ModSpotStyle2Detail, including values that got the video tag above. Each path
                // passes the bean id and outlink.
                if (isTextAndLiveDetail) {
                    String face_sign = Go2Util.join(sign, "ModSpotStyle2MergerDetail", null);
                    Go2Util.goTo(mContext, face_sign, bean.getOutlink(), "", bundle);
                } else if (TextUtils.equals(bean.getLive_type(), "1")) {
                    String spotLiveDetailStyle = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle2LiveDetail");
                    String face_sign = Go2Util.join(sign, spotLiveDetailStyle, null);
                    Go2Util.goTo(mContext, face_sign, bean.getOutlink(), "", bundle);
                } else {
                    String face_sign = Go2Util.join(sign, "ModSpotStyle2Detail", null);
                    Go2Util.goTo(mContext, face_sign, bean.getOutlink(), "", bundle);
                }
            }
        });
        return convertView;
    }

    /**
     * Takes a Unix time in seconds and returns how long ago it was, measured against the device
     * clock.
     */
    public static String getStandardDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        try {
            long t = Long.parseLong(timestamp);
            // Elapsed milliseconds. A start time in the future makes this negative, and a negative
            // value falls through every branch to the "now" text.
            long time = System.currentTimeMillis() - (t * 1000);
            // Each unit divides the elapsed time down, mostly with integer division before the
            // last float step, then rounds up. For mill the division is all integer, so ceil
            // changes nothing. For 90,000 ms: mill 90, minute ceil(1.5)=2, hour 1, day 1, week
            // 0-1=-1.
            long mill = (long) Math.ceil(time / 1000); // *秒前
            long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
            long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时前
            long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
            long week = (long) Math.ceil(time / 7 / 24 / 60 / 60 / 1000.0f) - 1;// 周前
            // Branches go from the largest unit down and compare the rounded-up value minus one.
            // So 90,000 ms skips week, day and hour and shows 2-1 = 1 minute. For 8 days
            // (691,200,000 ms), week is ceil(1.142)-1 = 1.
            if (week > 0) {
                sb.append(week + ResourceUtils.getString(R.string.spot_time_week_tv));
            } else {
                day = day - 1;
                if (day > 0) {
                    sb.append(day + ResourceUtils.getString(R.string.spot_time_day_tv));
                } else {
                    if (hour - 1 > 0) {
                        // Reached when day-1 is not positive but hour is at least 24. For exactly
                        // 24 hours, day is ceil(1.0)-1 = 0 and hour is 24, so the result is 1 day.
                        if (hour >= 24) {
                            sb.append("1" + ResourceUtils.getString(R.string.spot_time_day_tv));
                        } else {
                            sb.append((hour - 1) + ResourceUtils.getString(R.string.spot_time_hour_tv));
                        }
                    } else {
                        if (minute - 1 > 0) {
                            // For exactly 60 minutes, hour is ceil(1.0) = 1, so hour-1 is 0 and
                            // this branch shows 1 hour instead of 59 minutes.
                            if (minute == 60) {
                                sb.append("1" + ResourceUtils.getString(R.string.spot_time_hour_tv));
                            } else {
                                sb.append((minute - 1) + ResourceUtils.getString(R.string.spot_time_minute_tv));
                            }
                        } else {
                            // Seconds show mill itself, not mill-1, so 30,000 ms gives 30 seconds.
                            // Below 2,000 ms mill is at most 1, and the "now" text is used.
                            if (mill - 1 > 0) {
                                if (mill == 60) {
                                    sb.append("1" + ResourceUtils.getString(R.string.spot_time_minute_tv));
                                } else {
                                    sb.append(mill + ResourceUtils.getString(R.string.spot_time_second_tv));
                                }
                            } else {
                                sb.append(ResourceUtils.getString(R.string.spot_time_now_tv));
                            }
                        }
                    }
                }
            }
            // Every result except the "now" text gets the "ago" suffix.
            if (!sb.toString().equals(ResourceUtils.getString(R.string.spot_time_now_tv))) {
                sb.append(ResourceUtils.getString(R.string.spot_time_ago_tv));
            }
        } catch (Exception e) {
            // Long.parseLong fails before anything is appended, so a timestamp that is not a
            // number returns an empty string.
            sb.append("");
        }
        return sb.toString();
    }

    class ViewHolder {
        ImageView live_lite_item4_spot_img, live_lite_item4_spot_tag;
        TextView live_lite_item4_spot_title, live_lite_item4_spot_statu, live_lite_item4_spot_person, live_lite_item4_spot_time;
        RelativeLayout live_lite_item4_spot_base;
    }

}
