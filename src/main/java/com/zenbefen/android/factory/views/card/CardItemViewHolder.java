/*
 * Holds public references to the child views of a card item; CardItemView8, for one, reads
 * card_gridview from it. Nothing in this class assigns the fields, so each stays null until other
 * code sets it, and callers must not assume a field is set for every card layout.
 */
package com.zenbefen.android.factory.views.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.views.MarqueeView;

public class CardItemViewHolder {
    public ViewGroup card_item_layout;
    public LinearLayout card_item_main_layout;
    public TextView time_tv;
    public ImageView card_marquee_default_pic;
    public TextView source_tv;
    public TextView module_lab_tv;
    public View mTopView;
    public ImageView mark_icon;
    public ImageView praise_icon;
    public TextView praise_num_tv;
    public ImageView comment_icon;
    public TextView comment_num_tv;
    public TextView modulelab_tv;
    public LinearLayout ll_line;
    public TextView click_tv;
    public TextView click_num_tv;
    public TextView card_top_tv;
    public TextView card_is_top_tv;
    public LinearLayout video_view;
    public LinearLayout card_to_more_link_layout;
    public TextView card_to_more_link;
    public LinearLayout card_to_change_data_layout;
    public TextView card_to_change_data;
    public LinearLayout indicator_layout;
    public TextView footer_lab_text;
    public TextView footer_lab_moudletext;
    public ImageView pic_1;
    public ImageView pic_2;
    public ImageView pic_3;
    public View mBottomLine;
    public TextView card_pic_nums;
    public TextView header_text;
    public TextView card_title_tv;
    public TextView card_brief_tv;
    public ImageView card_index_img;
    public RelativeLayout card_index_img_layout;
    public ImageView card_playBtn_img;
    public TextView tag_tv;
    public MarqueeView card_item_marquee;
    public ImageView header_more;
    public LinearLayout card_content_layout;
    /**
     * CardItemView8 sets this grid's columns, adapter, height and click listener. It casts the
     * grid's layout params to RelativeLayout.LayoutParams, so the grid's parent must be a
     * RelativeLayout.
     */
    public NoScrollGridView card_gridview;
    public View mCardTopLine;
    public View mCardBaseLine;
    public View card_item_space;
    public ViewPager card_pagerview;
    public TextView subscribe_name;
    public CircleImageView card_subscribe_image;
    public TextView card_weather_week;
    public TextView card_weather_city;
    public TextView card_weather_temperature;
    public ImageView card_weather_icon;
    public TextView card_weather_details;
    /**
     * The stock fields come in three parallel sets of range, number and name, one set per numbered
     * stock.
     */
    public TextView card_stock1_range;
    public TextView card_stock1_num;
    public TextView card_stock1_name;
    public TextView card_stock2_range;
    public TextView card_stock2_num;
    public TextView card_stock2_name;
    public TextView card_stock3_range;
    public TextView card_stock3_num;
    public TextView card_stock3_name;
    public View home_card_header_mark;
}
