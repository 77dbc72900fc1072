/*
 * Renders one row of a card list as a vertical LinearLayout and handles the row's taps.
 * setModuleDate stores the module config, and initLayoutParams turns it into spacing, colours and
 * slider settings. initView keeps the adapter, database and position, and fills the shared
 * CardItemViewHolder from the row's view. setData then uses those values to draw separator lines,
 * margins, width and the top tags, so config and initView must come first. The click helpers open
 * detail pages, write read and browse history through fdb on the context handler, and send ad
 * click and exposure reports.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.interfaces.IHomeBaseList;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class BaseCardItemView extends LinearLayout implements IHomeBaseList {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected SliderImageViewBase slideImageView;

    /**
     * Width left for the card's content; setData sets it from the screen width minus margins and
     * side padding.
     */
    protected int cardWidth = 0;
    protected int position = 0;
    /**
     * Row being shown, set by setData; the one-argument upLoadAdData and goDetailByPicItem read
     * it, so they depend on setData having run.
     */
    protected CardItemBean itemBean = null;
    protected float cardScale = 0.5f;
    protected int cardTitleColor, card_content_color, cardHeaderTitleFont;

    protected int card_content_top_distance = 0;
    protected int card_content_side_distance = 0;

    protected int card_horizontal_space;//左右间距
    protected int card_vertical_space;//上下间距
    protected int card_item_baseline_color;//卡片下方分割线条颜色
    protected int card_item_topline_color;//卡片上方分割线颜色
    protected int card_item_line_color;//卡片分割线条颜色

    protected CardListTypeTwoAdapter adapter;
    protected FinalDb fdb;
    protected CardItemViewHolder holder;
    /**
     * Horizontal margin and first-row top margin, set in setData from the configured spaces; both
     * are cleared when the outer edge flag is on.
     */
    protected int lrSpace;
    protected int firstSpace;
    protected View convertView;

    protected Map<String, String> module_data;
    protected String statiticsPreAction_column;
    /**
     * The module's "uniqueid", used as the key of the events this view and its subclasses post.
     */
    protected String sign;
    protected Map<String, String> listStyleSet;
    protected float moduleIconPercent = 1.0f;
    protected String compUIStyleUniqueid;

    //title_font_size 字体大小
    protected int title_font_size;

    /**
     * Set in setData from the bean's first and last flags and its two edge flags.
     */
    protected boolean isFirst;
    protected boolean isLast;
    protected boolean isOuterTip;
    protected boolean isInnerTip;

    /**
     * App main colour, used to tint the top tags.
     */
    protected int colorScheme;

    public BaseCardItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Entry point for module config: stores the map, reads the sign, then derives every layout
     * value, so the view's background changes here too.
     */
    @Override
    public void setModuleDate(Map<String, String> module_data) {
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        listStyleSet = CardModuleData.getListStyleSet(module_data);
        initLayoutParams();
    }

    /**
     * Derives all style values from module_data. The defaults are 5 for the content distances and
     * 15 for the card spaces, each passed through Util.toDip. The content colour comes from the
     * shared list_style_map instead of module_data.
     */
    protected void initLayoutParams() {
        listStyleSet = CardModuleData.getListStyleSet(module_data);
        card_content_top_distance = Util.toDip(CardModuleData.getCardContentTopDistance(module_data, 5));
        card_content_side_distance = Util.toDip(CardModuleData.getCardContentSideDistance(module_data, 5));

        card_item_topline_color = CardModuleData.getCardTopLineColor(module_data);
        card_item_baseline_color = CardModuleData.getCardBottomLineColor(module_data);
        card_item_line_color = CardModuleData.getCardItemLineColor(module_data);
        card_horizontal_space = Util.toDip(CardModuleData.getCardHorizontalSpace(module_data, 15));
        card_vertical_space = Util.toDip(CardModuleData.getCardVerticalSpace(module_data, 15));
        card_content_color = ConfigureUtils.getMultiColor(ConfigureUtils.list_style_map, "contentBgColor", "#ffffff");
        cardHeaderTitleFont = CardModuleData.getCardItemHeaderTitleFont(module_data, 16);
        cardTitleColor = CardModuleData.getCardItemHeaderTitleColor(module_data, "#999999");


        setBackgroundColor(card_content_color);

        // If either lookup throws, the exception is swallowed and any field not yet reached keeps
        // its earlier value, which starts as 1.0 and 0.5.
        try {
            moduleIconPercent = CardModuleData.getModuleIconPercent(module_data);
            //轮播比列
            cardScale = CardModuleData.getSliderAspectRatio(module_data, "0.563");
        } catch (Exception e) {

        }

        compUIStyleUniqueid = CardModuleData.getSliderCompUIStyleUniqueId(module_data);
        //轮播标题字体大小
        title_font_size = CardModuleData.getSliderTitleFontSize(module_data, 15);
        colorScheme = ModuleData.getMainColor();
    }

    /**
     * Keeps the row context for later clicks and fills the holder from convertView. findViewById
     * returns null for ids the layout lacks, which is why setData checks several of these for
     * null.
     */
    @Override
    public void initView(int position, CardListTypeTwoAdapter adapter, CardItemViewHolder holder,
                         View convertView, FinalDb fdb) {
        this.adapter = adapter;
        this.fdb = fdb;
        this.holder = holder;
        this.convertView = convertView;
        this.position = position;
        holder.card_item_space = convertView.findViewById(R.id.card_item_space);
        holder.mCardTopLine = convertView.findViewById(R.id.card_item_topline);
        holder.mCardBaseLine = convertView.findViewById(R.id.card_item_baseline);
        holder.mBottomLine = convertView.findViewById(R.id.cardnew_line_e0);
        // The holder's main layout is this view itself, not a child found by id.
        holder.card_item_main_layout = this;
        holder.card_item_layout = (ViewGroup) convertView.findViewById(R.id.card_item_layout);
        holder.home_card_header_mark = convertView.findViewById(R.id.home_card_header_mark);
        holder.header_text = (TextView) convertView.findViewById(R.id.home_card_header_text);
        holder.header_more = (ImageView) convertView.findViewById(R.id.home_card_header_more);
        holder.card_title_tv = (TextView) convertView.findViewById(R.id.card_title_tv);
        holder.card_brief_tv = (TextView) convertView.findViewById(R.id.card_brief_tv);
        holder.module_lab_tv = (TextView) convertView.findViewById(R.id.module_labext);
        holder.card_index_img = (ImageView) convertView.findViewById(R.id.card_index_img);
        holder.card_index_img_layout = (RelativeLayout) convertView.findViewById(R.id.card_index_img_layout);
        holder.video_view = (LinearLayout) convertView.findViewById(R.id.video_view);
        holder.card_playBtn_img = (ImageView) convertView.findViewById(R.id.card_playBtn_img);
        holder.source_tv = (TextView) convertView.findViewById(R.id.source_tv);
        holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
        holder.click_num_tv = (TextView) convertView.findViewById(R.id.click_num_tv);
        holder.mark_icon = (ImageView) convertView.findViewById(R.id.mark_icon);
        holder.module_lab_tv = (TextView) convertView.findViewById(R.id.module_labext);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
        holder.card_gridview = (NoScrollGridView) convertView.findViewById(R.id.card_gridview);
        holder.card_pagerview = (ViewPager) convertView.findViewById(R.id.card_pagerview);
        holder.indicator_layout = (LinearLayout) convertView.findViewById(R.id.indicator_layout);
        holder.card_to_more_link = (TextView) convertView.findViewById(R.id.card_to_more_link);
        holder.card_to_change_data = (TextView) convertView.findViewById(R.id.card_to_change_data);
        holder.card_to_more_link_layout = (LinearLayout) convertView.findViewById(R.id.card_to_more_link_layout);
        holder.card_to_change_data_layout = (LinearLayout) convertView.findViewById(R.id.card_to_change_data_layout);
        holder.comment_icon = (ImageView) convertView.findViewById(R.id.comment_icon);
        holder.praise_icon = (ImageView) convertView.findViewById(R.id.praise_icon);
        holder.praise_num_tv = (TextView) convertView.findViewById(R.id.praise_num_tv);
        holder.card_pic_nums = (TextView) convertView.findViewById(R.id.card_pic_nums);
        holder.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv);
        holder.card_item_marquee = (MarqueeView) convertView.findViewById(R.id.card_item_marquee);
        holder.card_marquee_default_pic = (ImageView) convertView.findViewById(R.id.card_marquee_default_pic);
        holder.card_weather_city = (TextView) convertView.findViewById(R.id.card_12_city);
        holder.card_weather_week = (TextView) convertView.findViewById(R.id.card_12_week);
        holder.card_weather_temperature = (TextView) convertView.findViewById(R.id.card_12_temperature);
        holder.card_weather_details = (TextView) convertView.findViewById(R.id.card_12_weatherdetails);
        holder.card_weather_icon = (ImageView) convertView.findViewById(R.id.card_12_weathericon);
        holder.card_stock1_name = (TextView) convertView.findViewById(R.id.card_stock1_name);
        holder.card_stock1_num = (TextView) convertView.findViewById(R.id.card_stock1_num);
        holder.card_stock1_range = (TextView) convertView.findViewById(R.id.card_stock1_range);
        holder.card_stock2_name = (TextView) convertView.findViewById(R.id.card_stock2_name);
        holder.card_stock2_num = (TextView) convertView.findViewById(R.id.card_stock2_num);
        holder.card_stock2_range = (TextView) convertView.findViewById(R.id.card_stock2_range);
        holder.card_stock3_name = (TextView) convertView.findViewById(R.id.card_stock3_name);
        holder.card_stock3_num = (TextView) convertView.findViewById(R.id.card_stock3_num);
        holder.card_stock3_range = (TextView) convertView.findViewById(R.id.card_stock3_range);
        holder.card_is_top_tv = (TextView) convertView.findViewById(R.id.card_is_top_tv);
        holder.card_top_tv = (TextView) convertView.findViewById(R.id.card_top_tv);
        holder.card_subscribe_image = (CircleImageView) convertView.findViewById(R.id.card_subscribe_image);
        holder.subscribe_name = (TextView) convertView.findViewById(R.id.subscribe_name);

    }

    /**
     * Styles the row for its place in the list. Lines and the bottom gap appear only on the first
     * or last item, margins shrink for edge-to-edge cards, and the top tags follow is_top.
     */
    @Override
    public void setData(CardItemViewHolder holder, CardItemBean itemBean) {
        this.itemBean = itemBean;
        isFirst = itemBean.isFirstItem();
        isLast = itemBean.isLastItem();

        // Shows the top line for the first item only; the check below hides it again when the top
        // line colour is 0.
        Util.setVisibility(holder.mCardTopLine, isFirst ? View.VISIBLE : View.GONE);
        if (holder.mBottomLine != null) {
            holder.mBottomLine.setBackgroundColor(card_item_line_color);
        }
        if (isFirst) {
            if (card_item_topline_color == 0) {
                holder.mCardTopLine.setVisibility(GONE);
            }
            holder.mCardTopLine.setBackgroundColor(card_item_topline_color);
            // Forces the separator to a height of 1 pixel across the full width.
            holder.mCardTopLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
        Util.setVisibility(holder.mCardBaseLine, isLast ? View.VISIBLE : View.GONE);
        if (isLast) {
            holder.mCardBaseLine.setBackgroundColor(card_item_baseline_color);
            holder.mCardBaseLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
        isOuterTip = ConvertUtils.toBoolean(itemBean.getDingbian_outer_show());
        isInnerTip = ConvertUtils.toBoolean(itemBean.getDingbian_inner_show());

        lrSpace = card_horizontal_space;
        firstSpace = card_vertical_space;

        // The outer edge flag drops both the top gap and the side margins, so the card touches the
        // screen edges.
        if (isOuterTip) {
            firstSpace = 0;
        }
        if (isOuterTip) {
            lrSpace = 0;
        }

        // Example: WIDTH 1080, with the horizontal space converting to 45 and the side distance to
        // 15, gives 1080 - 90 - 30 = 960. With the inner edge flag it is 990, and with both flags
        // it is 1080.
        if (isInnerTip) {
            cardWidth = Variable.WIDTH - lrSpace * 2;
        } else {
            cardWidth = Variable.WIDTH - lrSpace * 2 - card_content_side_distance * 2;
        }

        // The cast needs card_item_layout to carry LinearLayout params; any other type throws
        // ClassCastException here.
        LayoutParams mLayoutParams = (LayoutParams) holder.card_item_layout
                .getLayoutParams();
        // Only the row at position 0 gets the top margin; later rows start flush.
        mLayoutParams.setMargins(lrSpace, position == 0 ? firstSpace : 0, lrSpace, 0);
        holder.card_item_layout.setLayoutParams(mLayoutParams);

        // The gap below the last item takes the list background (default #f5f5f5) and is
        // card_vertical_space tall.
        Util.setVisibility(holder.card_item_space, isLast ? View.VISIBLE : View.GONE);
        if (holder.card_item_space != null) {
            holder.card_item_space.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f5f5f5"));
            holder.card_item_space.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, card_vertical_space));
        }

        if (holder.card_is_top_tv != null) {
            // An empty is_top or "0" hides the tag; any other value, such as "1", shows it.
            if (TextUtils.isEmpty(itemBean.getIs_top()) || TextUtils.equals("0", itemBean.getIs_top())) {
                holder.card_is_top_tv.setVisibility(View.GONE);
            } else {
                holder.card_is_top_tv.setVisibility(View.VISIBLE);
                // Rounded background with a 10dp radius in the main colour.
                holder.card_is_top_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            }
        }

        if (holder.card_top_tv != null) {
            if (TextUtils.isEmpty(itemBean.getIs_top()) || TextUtils.equals("0", itemBean.getIs_top())) {
                holder.card_top_tv.setVisibility(View.GONE);
            } else {
                holder.card_top_tv.setVisibility(View.VISIBLE);
                holder.card_top_tv.setTextColor(colorScheme);
            }
        }

    }

    /**
     * Opens a picture entry. An ad passes its bean in the bundle, reports a click (type "2") and
     * opens its ad link. Anything else builds an action from its module id with the title as a
     * parameter. History is saved unless the current row's cssid is "17".
     */
    protected void goDetailByPicItem(final CardPicBean picBean) {

        Bundle bundle = new Bundle();
        bundle.putString("id", picBean.getId());
        bundle.putString("Statitics_Action_Name", statiticsPreAction_column + "_" + "大图推荐");

        if (picBean.isAD()) {
            bundle.putSerializable("serializable_bean", picBean);
            upLoadAdData("2", picBean);
            Go2Util.goTo(mContext, "", picBean.getAd_outlink(), "", bundle);
        } else {
            Map<String, String> parames = new HashMap<>();
            parames.put("title", picBean.getTitle());
            String action = Go2Util.join(picBean.getModule_id(), "", parames);
            Go2Util.goTo(mContext, action, picBean.getOutlink(), "", bundle);
        }

        if (!TextUtils.equals("17", itemBean.getCssid())) {
            saveReadByPicItem(picBean);
        }
    }


    /**
     * Saves a picture entry to browse history on the context handler, using the MD5 of its outlink
     * for both id arguments. An empty outlink skips the save.
     */
    protected void saveReadByPicItem(final CardPicBean picBean) {
        if (TextUtils.isEmpty(picBean.getOutlink())) {
            return;
        }
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                BrowseHistoryDBUtil.save(fdb, MD5.getStringMD5(picBean.getOutlink()), MD5.getStringMD5(picBean.getOutlink()), null, picBean.getUrl(),
                        picBean.getOutlink(), picBean.getModule_id(), picBean.getTitle(), picBean.getCreate_time(), "");
            }
        });

    }

    /**
     * Opens a row item. Ads report a click and bundle the shared Variable.adBean rather than this
     * item. Other items open through their module action, then, if they have a content id, are
     * marked read, saved to history and the adapter is refreshed. That work is posted to the
     * handler, so it runs after this click returns.
     */
    protected void goDetail(final CardItemBean itemBean) {

        if (itemBean.isAD()) {
            upLoadAdData("2", itemBean);
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializable_bean", Variable.adBean);
            Go2Util.goTo(mContext, "", itemBean.getAd_outlink(), "", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", itemBean.getContent_id());
            bundle.putString("Statitics_Action_Name", statiticsPreAction_column + itemBean.getItemTag());
            bundle.putString("column_name", itemBean.getSubscribe_name());
            Map<String, String> parames = new HashMap<>();
            parames.put("title", itemBean.getTitle());
            String action = Go2Util.join(itemBean.getModule_id(), "", parames);
            Go2Util.goTo(mContext, action, itemBean.getOutlink(), "", bundle);

            if (!TextUtils.isEmpty(itemBean.getContent_id())) {
                Util.getHandler(mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        ReadedUtil.saveReaded(fdb, "news", itemBean.getContent_id());
                        // The index picture may be null, in which case no image URL is stored.
                        BrowseHistoryDBUtil.save(fdb, itemBean.getContent_id(), itemBean.getContent_id(), null, itemBean.getIndexpic() == null ? null : itemBean.getIndexpic().getUrl(),
                                itemBean.getOutlink(), itemBean.getModule_id(), itemBean.getTitle(), itemBean.getCreate_time(), "");
                        adapter.notifyDataSetChanged();
                    }
                });

            }

        }
    }

    /**
     * Reports for the row last passed to setData.
     */
    public void upLoadAdData(String type) {
        upLoadAdData(type, itemBean);
    }

    /**
     * Reports one ad event. Type "2" is a click and uses the click tracker. Type "1" is an
     * exposure: it uses the impression tracker and is skipped if the adapter's reported map
     * already holds the ad id. Any other type reaches both reports with a null tracker. Non-ads
     * and null return at once.
     */
    public void upLoadAdData(String type, CustomAdBean ad) {

        //如果不是广告 不需要上报
        if (ad == null || !ad.isAD()) {
            return;
        }
        String trackerUrl = null;
        if (TextUtils.equals(type, "2")) {
            trackerUrl = ad.getClktracker();
        } else if (TextUtils.equals(type, "1")) {
            //验证曝光是否上报过 如果上报 return 掉
            if (adapter.getAdReportedMap().containsKey(ad.getAd_id())) {
                LogUtil.d("已经上报过了");
                return;
            }
            trackerUrl = ad.getImptracker();
            // The exposure event, keyed by this module's sign, carries the ad to its listeners.
            EventUtil.getInstance().post(new EventBean(this.sign, "CustomAdBean", ad));
        }
        // Each report that gets past the checks goes to both the custom ad statistics and the news
        // report.
        Util.customADStatistics(mContext, type, ad.getAd_outlink(),
                ad.getAd_id(), ad.getAd_title(), trackerUrl);

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext,
                ad.getAd_id(), ad.getAd_content_fromid(),
                ad.getAd_pos_id(), ad.getAd_name(), ad.getAd_publish_time(), ad.getAd_title()));

    }

    /**
     * Opens the link as given, with no action and no bundle.
     */
    protected void goDetailByMore(final String morelink) {
        Go2Util.goTo(mContext, "", morelink, "", null);
    }

    /**
     * Opens the weather screen through an action built from "weather" and "Weather"; hv is not
     * read.
     */
    protected void goWeather(CardItemViewHolder hv) {
        Go2Util.goTo(mContext, Go2Util.join("weather", "Weather", null), "", "", null);
    }

    /**
     * Prefix joined into the Statitics_Action_Name passed to detail screens.
     */
    public void setParams(String statiticsPreAction_column) {
        this.statiticsPreAction_column = statiticsPreAction_column;
    }

    /**
     * Returns null unless a subclass has assigned the slider.
     */
    @Override
    public SliderImageViewBase getSlideImageView() {
        return slideImageView;
    }

    /**
     * Empty hook for subclasses that show sliders.
     */
    public void setSliderImageLoadListener(SliderImageLoadListener imageLoadListener) {

    }

    /**
     * Empty hook for subclasses that show video.
     */
    public void setVideoListener(CardItemViewHolder holder, OnClickListener listener, int postion) {

    }
}
