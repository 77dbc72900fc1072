/*
 * Turns a list of SpotBean items into fixed-size list rows, each showing either a cover card or an
 * ad slot. The constructor reads the module settings for the sign once (image scale, mask, title,
 * logo, detail routing), and getView applies them to every row. appendData can splice a single
 * configured ad bean into incoming pages at its configured position. Content rows show the title,
 * a relative start time from getStandardDate, a participant count, a type tag and a status, and on
 * click open a detail module chosen from those settings and the bean's live type.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class SpotStyle2ReviewAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * Row image size in pixels: width is Variable.WIDTH and height is width times the configured
     * picture scale, both fixed in the constructor.
     */
    private int width = 0;
    private int height = 0;
    private String sign;
    private Map<String, String> module_data;
    /**
     * When true, every content row opens the merged detail module whatever its live type.
     */
    private boolean isTextAndLiveDetail;
    /**
     * Kept as the raw config string; only "1" turns on the darkened background over the cover.
     */
    private String showMask;
    private boolean showSpotListTitle;
    private boolean isShowCloudLiveLogo;

    /**
     * Takes effect only for pages appended afterwards, because appendData checks the bean only
     * when new data arrives.
     */
    public void setAdcdspBean(SpotBean adcdspBean) {
        this.adcdspBean = adcdspBean;
    }

    /**
     * Ad placeholder inserted by appendData; getAdcdsp_pos is its 1-based position in the whole
     * list.
     */
    private SpotBean adcdspBean;

    /**
     * Defaults apply when a setting is absent: scale "0.45", mask "1", title and logo "1", merged
     * detail "0". For example, with a width of 1080 and scale 0.45 the height is (int) 486.0 =
     * 486.
     */
    public SpotStyle2ReviewAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        width = Variable.WIDTH;
        String picScale = ConfigureUtils.getMultiValue(module_data, "attrs/spotListPicScale", "0.45");
        float scale = ConvertUtils.toFloat(picScale);
        height = (int) (width * scale);
        isTextAndLiveDetail = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isTextAndLiveDetail", "0"));
        showMask = ConfigureUtils.getMultiValue(module_data, "attrs/showMask", "1");
        showSpotListTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSpotListTitle", "1"));
        isShowCloudLiveLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowCloudLiveLogo", "1"));
    }

    /**
     * Inserts the ad only if its position falls inside this page and was not already passed, so
     * the ad lands at overall index pos - 1. For example, with pos 5, 3 existing items and a page
     * of 4: 4+3+1 = 8 >= 5 and 3 < 5, so it goes in at page index 5-3-1 = 1, which becomes overall
     * index 4. The caller's list is modified in place. Any exception while inserting is printed
     * and the page is appended as given.
     */
    public void appendData(ArrayList data) {
        int size = getCount();
        try {
            if (adcdspBean != null && ((data.size() + size + 1) >= adcdspBean.getAdcdsp_pos() && size < adcdspBean.getAdcdsp_pos())) {
                data.add(adcdspBean.getAdcdsp_pos() - size - 1, adcdspBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; it is stored as the row
     * view's tag.
     */
    class ViewHolder {
        TextView live_lite_item4_spot_title, live_lite_item4_spot_statu,
                live_lite_item4_spot_person, live_lite_item4_spot_time;

        ImageView live_lite_item4_spot_img, live_lite_item4_spot_tag,
                live_clock, spot2_live_tag;

        RelativeLayout live_lite_item4_spot_base, content_layout;
        FrameLayout cdsp_layout;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot2_list_item4_spot, null);
            holder.live_lite_item4_spot_title = (TextView) convertView.findViewById(R.id.live_lite_item4_spot_title);
            holder.live_lite_item4_spot_img = (ImageView)convertView.findViewById(R.id.live_lite_item4_spot_img);
            holder.live_clock = (ImageView)convertView.findViewById(R.id.live_clock);
            holder.live_lite_item4_spot_tag = (ImageView)convertView.findViewById(R.id.live_lite_item4_spot_tag);
            holder.live_lite_item4_spot_statu = (TextView)convertView.findViewById(R.id.live_lite_item4_spot_statu);
            holder.live_lite_item4_spot_person = (TextView)convertView.findViewById(R.id.live_lite_item4_spot_person);
            holder.live_lite_item4_spot_time = (TextView)convertView.findViewById(R.id.live_lite_item4_spot_time);
            holder.live_lite_item4_spot_base = (RelativeLayout)convertView.findViewById(R.id.live_lite_item4_spot_base);
            holder.spot2_live_tag = (ImageView) convertView.findViewById(R.id.spot2_live_tag);
            holder.cdsp_layout = (FrameLayout) convertView.findViewById(R.id.ad_cdsp_layout);
            holder.content_layout = (RelativeLayout) convertView.findViewById(R.id.content_layout);

            holder.live_lite_item4_spot_statu.setBackgroundDrawable(SpotUtil.getGradientDrawable(
                    Color.parseColor("#cc0000"), 0));

            holder.live_lite_item4_spot_statu.setBackgroundDrawable(SpotUtil.getGradientDrawable(
                    Color.parseColor("#5977bc"), 0));

            // Image, mask base and ad container get the same width by height, so ad rows and
            // content rows match. This sizing runs only when a row is inflated.
            if (holder.live_lite_item4_spot_img.getLayoutParams() != null) {
                holder.live_lite_item4_spot_img.getLayoutParams().width = this.width;
                holder.live_lite_item4_spot_img.getLayoutParams().height = this.height;
            }
            if (holder.live_lite_item4_spot_base.getLayoutParams() != null) {
                holder.live_lite_item4_spot_base.getLayoutParams().width = this.width;
                holder.live_lite_item4_spot_base.getLayoutParams().height = this.height;
            }
            holder.cdsp_layout.getLayoutParams().width = this.width;
            holder.cdsp_layout.getLayoutParams().height = this.height;

            convertView.setTag(holder);
        }
        // Read back from the tag in both the new and the recycled case.
        holder = (ViewHolder) convertView.getTag();
        final SpotBean bean = (SpotBean) items.get(position);
        // Ad rows hide the content, clear any click listener left from reuse, and request a fresh
        // ad at width by half width on every bind. The response replaces whatever the container
        // held.
        if (bean.isCdsp()) {
            FrameLayout cdlayout = holder.cdsp_layout;
            Util.setVisibility(holder.cdsp_layout, View.VISIBLE);
            Util.setVisibility(holder.content_layout, View.GONE);
            convertView.setOnClickListener(null);
            AdCDSPUtil.requestCDSPData(mContext, width, (int) (width * 0.5), Variable.ADCDSP_SPOT_FEED_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
                @Override
                public void successAD(View adView) {
                    cdlayout.removeAllViews();
                    cdlayout.addView(adView);
                }

                @Override
                public void click(String url) {
                    Go2Util.goTo(mContext, "", url, "", null);
                }
            });
        } else {
            // Content rows must restore visibility, because a recycled view may last have shown an
            // ad.
            Util.setVisibility(holder.content_layout, View.VISIBLE);
            Util.setVisibility(holder.cdsp_layout,View.GONE);
            Util.setText(holder.live_lite_item4_spot_title, bean.getTitle());
            Util.setVisibility(holder.live_lite_item4_spot_title, showSpotListTitle ? View.VISIBLE : View.GONE);
            Util.setVisibility(holder.spot2_live_tag, isShowCloudLiveLogo ? View.VISIBLE : View.GONE);

            // A start time of "0" hides both the clock icon and the time text; otherwise the
            // value, in the seconds form getStandardDate expects, becomes relative text.
            if (bean.getStart_time().equals("0")) {
                holder.live_clock.setVisibility(View.GONE);
                holder.live_lite_item4_spot_time.setVisibility(View.GONE);
            } else {
                holder.live_lite_item4_spot_time.setText(getStandardDate(bean.getStart_time()));
                holder.live_clock.setVisibility(View.VISIBLE);
                holder.live_lite_item4_spot_time.setVisibility(View.VISIBLE);
            }

            // The mask is set in both branches so a recycled row never keeps the previous row's
            // background.
            if (TextUtils.equals("1", showMask)) {
                holder.live_lite_item4_spot_base.setBackgroundColor(Color.parseColor("#4d000000"));
            } else {
                holder.live_lite_item4_spot_base.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // Counts above 10000 are shown in tens of thousands with one decimal: 15000 gives
            // round(1.5, 1) plus the wan suffix. 500 gives "500". A negative count leaves only the
            // participator suffix.
            int clickCount = ConvertUtils.toInt(bean.getClickCount());
            String clickStr = "";
            if (clickCount > 10000) {
                clickStr = ConvertUtils.round((float) (clickCount * 1.0 / 10000), 1) + ResourceUtils.getString(R.string.spot_wan_tv);
            } else if (clickCount >= 0) {
                clickStr = "" + clickCount;
            }

            clickStr += ResourceUtils.getString(R.string.spot_participator_num);
            Util.setText(holder.live_lite_item4_spot_person, clickStr);

            // Live type "0" gets the plain tag icon; any other value, including null, gets the
            // video icon.
            if (TextUtils.equals(bean.getLive_type(), "0")) {
                holder.live_lite_item4_spot_tag.setBackgroundResource(R.drawable.spot2_spottype);
            } else {
                holder.live_lite_item4_spot_tag.setBackgroundResource(R.drawable.spot2_spottype_video);
            }

            // Status "1" shows the recorded label; empty, null or any other status shows the
            // living label.
            if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
                holder.live_lite_item4_spot_statu.setText(ResourceUtils.getString(R.string.spot_status_record_tv));
            } else {
                holder.live_lite_item4_spot_statu.setText(ResourceUtils.getString(R.string.spot_status_living));
            }
            SpotUtil.loadImage(mContext, bean.getIndexPic(), holder.live_lite_item4_spot_img, width, height, ImageLoaderUtil.loading_400);
            // Every route passes the bean id in the bundle and the bean outlink. The merged-detail
            // flag wins first; live type "1" then uses the configurable live detail module;
            // everything else opens the plain detail module.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    if (isTextAndLiveDetail) {
                        Go2Util.goTo(mContext, Go2Util.join(sign,"ModSpotStyle2MergerDetail", null), bean.getOutlink(),"",  bundle);
                    } else if (TextUtils.equals(bean.getLive_type(), "1")) {
                        String liveDetailModule = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle2LiveDetail");
                        Go2Util.goTo(mContext, Go2Util.join(sign,liveDetailModule, null), bean.getOutlink(),"",  bundle);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign,"ModSpotStyle2Detail", null), bean.getOutlink(),"",  bundle);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Takes Unix seconds and returns relative text such as "1 minute ago". For example, 90 s ago
     * gives time1 90000, mill 90, minute ceil(1500/1000f) = 2, hour 1, day 1, and week ceil(0) - 1
     * = -1. With d = 0 and h = 0, m = 1 gives "1" plus the minute and ago strings. A future time
     * makes every unit non-positive, so the "now" text is returned. Non-numeric input makes
     * parseLong throw, and the empty buffer is returned.
     */
    public static String getStandardDate(String time) {
        if (TextUtils.isEmpty(time)) {

            return "";
        }
        StringBuffer sb = new StringBuffer();
        try {
            long t = Long.parseLong(time);
            long time1 = System.currentTimeMillis()
                    - (t * 1000);
            // The long divisions truncate before the float division, and ceil rounds up, so the
            // branches below subtract 1 to get whole elapsed units.
            long mill = (long) Math.ceil(time1 / 1000);
            long minute = (long) Math.ceil(time1 / 60 / 1000.0f);
            long hour = (long) Math.ceil(time1 / 60 / 60 / 1000.0f);
            long day = (long) Math.ceil(time1 / 24 / 60 / 60 / 1000.0f);
            long week = (long) Math.ceil(time1 / 7 / 24 / 60 / 60 / 1000.0f) - 1;
            if (week > 0) {
                // Beyond ten weeks the raw time string is formatted as an absolute date and
                // returned without the ago suffix.
                if (week > 10) {
                    return DataConvertUtil.setFormatData(time, "yyyy-MM-dd");
                }
                sb.append(week + ResourceUtils.getString(R.string.spot_time_week_tv));
            } else {
                long d = day - 1;
                if (d > 0) {
                    sb.append(d + ResourceUtils.getString(R.string.spot_time_day_tv));
                } else {
                    long h = hour - 1;
                    if (h > 0) {
                        // A rounded-up hour or minute that reaches the next unit is shown as "1"
                        // of that larger unit instead.
                        if (hour >= 24) {
                            sb.append("1" + ResourceUtils.getString(R.string.spot_time_day_tv));
                        } else {
                            sb.append(h + ResourceUtils.getString(R.string.spot_time_hour_tv));
                        }
                    } else {
                        long m = minute - 1;
                        if (m > 0) {
                            if (minute == 60) {
                                sb.append("1" + ResourceUtils.getString(R.string.spot_time_hour_tv));
                            } else {
                                sb.append(m + ResourceUtils.getString(R.string.spot_time_minute_tv));
                            }
                        } else {
                            long s = mill - 1;
                            if (s > 0) {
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
            // Every result except the "now" text gets the ago suffix.
            if (!(sb.toString()
                    .equals(ResourceUtils.getString(R.string.spot_time_now_tv)))) {
                sb.append(ResourceUtils.getString(R.string.spot_time_ago_tv));
            }

        } catch (Exception e) {
            sb.append("");
        }
        return sb.toString();
    }
}
