/*
 * Binds CardPicBean entries into video-style cards. Each card has a cover image with an optional
 * duration badge and live-status icon, a title, a publisher avatar and name, and a date and
 * comment count that style flags can switch off. The constructor reads the list style set for the
 * cssid, sizes items from the global Variable.WIDTH, and divides the width by a ratio to get the
 * image height. getView sizes and styles views only when it inflates a new one, then rebinds every
 * field on each call. getTimeByLong turns a duration in seconds into the badge text.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

public class CardGrid_37Adapter extends DataListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CardPicBean> gridList = null;
    private int itemWidth, imageHeight;//item的宽,item图片的高
    private Map<String, String> listStyleSet;
    /**
     * Here the ratio is width over height: the image height is the item width divided by it, with
     * a default of 1.78.
     */
    private float imageHeightAsWidthRatio;
    private int cssid;
    private final int titleFontSize, titleFontColor;

    /**
     * 设置栏目相关样式
     * 每个item当前用单独栏目配置
     */
    public CardGrid_37Adapter(Context context, Map<String, String> module_data, List<CardPicBean> list, int column, int viewWidth,
                              int verSpace, final int horSpace, int cssid) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.gridList = list;
        this.cssid = cssid;
        listStyleSet = CardModuleData.getListStyleSet(module_data);
        imageHeightAsWidthRatio = CardModuleData.getImageHeightAsWidthRatio(listStyleSet, cssid, "1.78");
        // The item width comes from the global Variable.WIDTH, not from viewWidth. Example: WIDTH
        // 1080, horSpace 30, column 2 gives (1080 - 30) / 2 = 525.
        this.itemWidth = (Variable.WIDTH - (horSpace * (column - 1))) / column;
        // Continuing the example, 525 / 1.78 is about 294.9, which truncates to 294.
        this.imageHeight = (int) (itemWidth / imageHeightAsWidthRatio);
        titleFontSize = CardModuleData.getTitleFontSize(listStyleSet, cssid, 14);
        titleFontColor = CardModuleData.getTitleFontColor(listStyleSet, cssid, "#030303");
    }

    /**
     * Returns only the cover image height computed in the constructor, not the height of the whole
     * card.
     */
    public int getItemLayoutHeight() {
        return imageHeight;
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public Object getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = new GridViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_gridpic_37_item, null);
            holder.card_index_img = convertView.findViewById(R.id.card_index_img);
            holder.card_playBtn_img = convertView.findViewById(R.id.card_playBtn_img);
            holder.card_live_status_img = convertView.findViewById(R.id.card_live_status_img);
            holder.card_time_duration = convertView.findViewById(R.id.card_time_duration);
            holder.card_title_tv = convertView.findViewById(R.id.card_title_tv);

            //发布者
            holder.card_subscribe_image = convertView.findViewById(R.id.card_subscribe_image);
            holder.subscribe_name = convertView.findViewById(R.id.subscribe_name);

            //评论
            holder.comment_icon = convertView.findViewById(R.id.comment_icon);
            holder.comment_num_tv = convertView.findViewById(R.id.comment_num_tv);

            //时间
            holder.time_tv = convertView.findViewById(R.id.time_tv);

            // The casts require both cover views to sit in a RelativeLayout in
            // home_gridpic_37_item.
            RelativeLayout.LayoutParams imagePar = (RelativeLayout.LayoutParams) holder.card_index_img.getLayoutParams();
            imagePar.width = itemWidth;
            imagePar.height = imageHeight;
            holder.card_index_img.setLayoutParams(imagePar);
            RelativeLayout.LayoutParams playBtnImgPar = (RelativeLayout.LayoutParams) holder.card_playBtn_img.getLayoutParams();
            playBtnImgPar.width = itemWidth;
            playBtnImgPar.height = imageHeight;
            holder.card_playBtn_img.setLayoutParams(imagePar);
            // 隐藏播放按钮
            Util.setVisibility(holder.card_playBtn_img, View.GONE);

            convertView.setTag(holder);

            // Title size and colour are constant per adapter, so they are applied only on inflate.
            holder.card_title_tv.setTextSize(titleFontSize);
            holder.card_title_tv.setTextColor(titleFontColor);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        CardPicBean bean = gridList.get(position);
        if (bean != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getUrl(), holder.card_index_img, itemWidth, imageHeight);
            // The badge background is rebuilt on every bind from an 8-dip value and #88000000,
            // which is black with alpha 0x88.
            holder.card_time_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#88000000")));
            // The avatar is loaded at 17 by 17 dip, with R.drawable.default_logo_50 passed to the
            // loader.
            ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_logo(), holder.card_subscribe_image, R.drawable.default_logo_50, Util.toDip(17), Util.toDip(17));
            //name
            holder.subscribe_name.setText(bean.getSubscribe_name());
            //时间
            if (null != holder.time_tv) {
                // The date appears only when the style set enables it for this cssid; otherwise
                // the view is removed with GONE.
                if (CardModuleData.listShowDate(listStyleSet, cssid)) {
                    holder.time_tv.setVisibility(View.VISIBLE);
                    // An empty or unparsable create time leaves the date text empty.
                    holder.time_tv.setText("");
                    if (!TextUtils.isEmpty(bean.getCreate_time())) {
                        try {
                            holder.time_tv.setText(DataConvertUtil.standard_MixList(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.time_tv.setVisibility(View.GONE);
                }
            }

            //评论
            if (null != holder.comment_num_tv) {
                // The count and its icon are hidden together when the flag is off, when the value
                // is empty, or when ConvertUtils.toInt gives 0 or less. Otherwise the raw string
                // is shown as it is.
                if (CardModuleData.listShowCommentsNum(listStyleSet, cssid)) {
                    if (TextUtils.isEmpty(bean.getComment_num()) || ConvertUtils.toInt(bean.getComment_num()) <= 0) {
                        holder.comment_num_tv.setVisibility(View.GONE);
                        if (null != holder.comment_icon) {
                            holder.comment_icon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.comment_num_tv.setVisibility(View.VISIBLE);
                        holder.comment_num_tv.setText(bean.getComment_num());
                        if (null != holder.comment_icon) {
                            holder.comment_icon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.comment_num_tv.setVisibility(View.GONE);
                    if (null != holder.comment_icon) {
                        holder.comment_icon.setVisibility(View.GONE);
                    }
                }
            }

            if (null != holder.card_time_duration) {
                // A null or non-numeric duration makes Long.parseLong throw, and the text stays
                // "00:00". A duration of 0 seconds also formats as "00:00", so the badge hides in
                // both cases.
                String total = "00:00";
                try {
                    total = getTimeByLong(Long.parseLong(bean.getDuration()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(total, "00:00")) {
                    Util.setVisibility(holder.card_time_duration, View.GONE);
                } else {
                    Util.setVisibility(holder.card_time_duration, View.VISIBLE);
                    holder.card_time_duration.setText(total);
                }
            }
            // The live icon shows only when is_live is "1". live_status "1", "2" and "3" each pick
            // a drawable, and an empty status, "0" or any other value hides the icon.
            if (!Util.isEmpty(bean.getIs_live()) && TextUtils.equals("1", bean.getIs_live())) {
                if (Util.isEmpty(bean.getLive_status()) || TextUtils.equals("0", bean.getLive_status())) {
                    Util.setVisibility(holder.card_live_status_img, View.GONE);
                } else {
                    Util.setVisibility(holder.card_live_status_img, View.VISIBLE);
                    if (TextUtils.equals("1", bean.getLive_status())) {//即将开播
                        ThemeUtil.setImageResource(holder.card_live_status_img, R.drawable.card37_live_status_notice_img);
                    } else if (TextUtils.equals("2", bean.getLive_status())) {//直播中
                        ThemeUtil.setImageResource(holder.card_live_status_img, R.drawable.card37_live_status_living_img);
                    } else if (TextUtils.equals("3", bean.getLive_status())) {//录播
                        ThemeUtil.setImageResource(holder.card_live_status_img, R.drawable.card37_live_status_record_img);
                    } else {//其他状态
                        Util.setVisibility(holder.card_live_status_img, View.GONE);
                    }
                }
            } else {
                Util.setVisibility(holder.card_live_status_img, View.GONE);
            }
            holder.card_title_tv.setText(bean.getTitle());
        }

        return convertView;
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each part to two digits. Example:
     * 3725 gives minutes 62 and seconds 5, then hours 1 and minutes 2, so "01:02:05"; 59 gives
     * "00:59". Hours are not capped, so 360000 seconds gives "100:00:00".
     */
    public static String getTimeByLong(long finishTime) {
        // The long is narrowed to int before any arithmetic.
        int theTime = (int) finishTime;// 秒
        int theTime1 = 0;// 分
        int theTime2 = 0;// 小时
        if (theTime >= 60) {
            theTime1 = theTime / 60;
            theTime = theTime % 60;
            if (theTime1 >= 60) {
                theTime2 = theTime1 / 60;
                theTime1 = theTime1 % 60;
            }
        }
        // A negative input skips the split, so minutes stay 0, the seconds clamp to 0, and the
        // result is "00:00".
        theTime = theTime >= 0 ? theTime : 0;
        StringBuilder result = new StringBuilder();
        // The hours part and its colon appear only when there is at least one full hour, so
        // shorter durations use mm:ss.
        if (theTime2 > 0) {
            if (theTime2 < 10) {
                result.append("0");
                result.append(theTime2).append(":");
            } else {
                result.append(theTime2).append(":");
            }
        }
        if (theTime1 < 10) {
            result.append("0");
            result.append(theTime1).append(":");
        } else {
            result.append(theTime1).append(":");
        }
        if (theTime < 10) {
            result.append("0");
            result.append(theTime);
        } else {
            result.append(theTime);
        }
        return result.toString();
    }

    static class GridViewHolder {
        ImageView card_playBtn_img, card_index_img;
        ImageView card_live_status_img;
        TextView card_time_duration, card_title_tv, subscribe_name, comment_num_tv, time_tv;
        ImageView comment_icon;
        CircleImageView card_subscribe_image;
    }
}
