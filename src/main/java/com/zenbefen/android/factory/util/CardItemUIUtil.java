/*
 * Applies per-style settings to one card list item: it sizes and loads the index image, sets
 * padding and the divider, styles the title and brief, places the play icon, fills the bottom row
 * (source, time, counts, tag) and draws the ad marker. Each static method reads its values through
 * CardModuleData lookups keyed by cssid and the style map, and writes them into the views of a
 * CardItemViewHolder, skipping many optional views when they are null. No state is kept between
 * calls; the only shared state read is Variable.READED_ITEM_IDS when marking items as read. The
 * methods can be called independently while binding an item.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.card.BaseCardItemView;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class CardItemUIUtil {

    public static void setIndexImage(final Context mContext, int cssid, Map<String, String> listStyleSet, ViewGroup card_index_img_layout, ImageView image, String imgUrl, int index_pic_width, int index_pic_height, int placeholder, final BaseCardItemView itemView) {
        // Delegates with isWidthChange set to true, so the width is recomputed from the screen
        // ratio whenever a height ratio is configured.
        setIndexImage(true, mContext, cssid, listStyleSet, card_index_img_layout, image, imgUrl, index_pic_width, index_pic_height, placeholder, itemView);
    }


    public static void setIndexImage(boolean isWidthChange, final Context mContext, int cssid, Map<String, String> listStyleSet, ViewGroup card_index_img_layout, ImageView image, String imgUrl, int index_pic_width, int index_pic_height, int placeholder, final BaseCardItemView itemView) {
        if (null != image) {
            // The width ratio defaults to 1.0 and the height ratio to 0; a zero height ratio
            // leaves the passed width and height untouched.
            float index_pic_width_per = CardModuleData.getImageWidthAsScreenRatio(listStyleSet, cssid, "1.0");
            float index_pic_height_per = CardModuleData.getImageHeightAsWidthRatio(listStyleSet, cssid, "0");
            // The corner radius is the style's value passed through Util.toDip; 0 selects the
            // plain loader below.
            int radius = Util.toDip(CardModuleData.getIndexPicRadian(listStyleSet, cssid));
            //不传值以自己宽高为准

            if (index_pic_height_per != 0) {
                // Style 4, or a call with isWidthChange false, keeps the caller's width and only
                // derives the height from it.
                if (cssid != 4 && isWidthChange) {
                    index_pic_width = (int) (index_pic_width_per * Variable.WIDTH);
                }
                // The height ratio is width divided by height: a 0.3 width ratio with
                // Variable.WIDTH of 1080 gives 324, and a ratio of 1.5 gives 324 / 1.5 = 216.
                index_pic_height = (int) (index_pic_width / index_pic_height_per);
                //重新设置图片尺寸
            }
            // Style 1 or a missing container sizes the ImageView itself instead, and only when
            // isWidthChange is true; otherwise the image keeps its existing layout params.
            if (null != card_index_img_layout && cssid != 1) {
                ViewGroup.LayoutParams para = card_index_img_layout.getLayoutParams();
                para.width = index_pic_width;
                para.height = index_pic_height;
                // Vertical centering is added only when the container sits in a RelativeLayout and
                // the style is not 7.
                if (para instanceof RelativeLayout.LayoutParams && cssid != 7) {
                    RelativeLayout.LayoutParams reLayout = (RelativeLayout.LayoutParams) para;
                    reLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                card_index_img_layout.setLayoutParams(para);
            } else {
                if (isWidthChange) {
                    ViewGroup.LayoutParams para = image.getLayoutParams();
                    para.width = index_pic_width;
                    para.height = index_pic_height;
                    image.setLayoutParams(para);
                }
            }
            // A zero radius loads a plain image; any other radius goes through the rounded-corner
            // loader, with the same target size in both cases.
            if (radius == 0) {
                ImageLoaderUtil.loadingImg(mContext, imgUrl, image, placeholder, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        if (itemView != null) {
                            // Only a successful load reports to the item view, passing "1"; a
                            // failed load reports nothing.
                            itemView.upLoadAdData("1");
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                }, index_pic_width, index_pic_height);
            } else {
                ImageLoaderUtil.loadingCircleImage(mContext, imgUrl, image,
                        index_pic_width, index_pic_height, radius, placeholder, new LoadingImageListener() {
                            @Override
                            public <T> void onResourceReady(T resource) {
                                if (itemView != null) {
                                    itemView.upLoadAdData("1");
                                }
                            }

                            @Override
                            public void onLoadFailed() {
                            }
                        });
            }
        }
    }

    /**
     * Styles the divider under an item and the item background; when the holder has no bottom line
     * view nothing is changed, the background included.
     */
    public static void setCardBaseView(int cssid, Map<String, String> listStyleSet, CardItemViewHolder holder, boolean is_list_inner_tip, int card_content_side_distance, boolean isLast) {
        //下划线处理
        if (holder.mBottomLine != null) {
            if (!isLast) {
                LinearLayout.LayoutParams bottom_line_para = (LinearLayout.LayoutParams) holder.mBottomLine.getLayoutParams();
                // Inner-tip lists draw the divider edge to edge, while other lists inset it by the
                // side distance on both ends; the cast requires the divider to sit in a
                // LinearLayout.
                if (is_list_inner_tip) {
                    bottom_line_para.setMargins(0, 0, 0, 0);
                } else {
                    bottom_line_para.setMargins(card_content_side_distance, 0, card_content_side_distance, 0);
                }
                holder.mBottomLine.setLayoutParams(bottom_line_para);
                if (listStyleSet != null) {
                    holder.mBottomLine.setBackgroundColor(CardModuleData.getContentLineColor(listStyleSet, cssid));
                }
                Util.setVisibility(holder.mBottomLine, View.VISIBLE);
            } else {
                Util.setVisibility(holder.mBottomLine, View.GONE);
            }

            // This style lookup runs after the isLast branch and sets the divider's final
            // visibility.
            Util.setVisibility(holder.mBottomLine, CardModuleData.isShowContentLine(listStyleSet, cssid) ? View.VISIBLE : View.GONE);
            holder.card_item_layout.setBackgroundColor(CardModuleData.getContentBgColor(listStyleSet, cssid));
        }
    }

    public static void setViewPadding(int cssid, CardItemViewHolder holder, boolean is_list_inner_tip, int card_content_top_distance, int card_content_side_distance) {
        // Passes 0 as the item bottom distance, so style 23 gets no reduction through this
        // overload.
        setViewPadding(cssid, holder, is_list_inner_tip, card_content_top_distance, card_content_side_distance, 0);
    }

    public static void setViewPadding(int cssid, CardItemViewHolder holder, boolean is_list_inner_tip, int card_content_top_distance, int card_content_side_distance, int card_item_bottom_distance) {
        // Reuses the side distance for both left and right, and the top distance for the bottom.
        setViewPadding(cssid, holder, is_list_inner_tip, card_content_side_distance, card_content_top_distance, card_content_side_distance, card_content_top_distance, card_item_bottom_distance);
    }

    /*
    * 外部间距处理
    * */
    public static void setViewPadding(int cssid, CardItemViewHolder holder, boolean is_list_inner_tip, int card_content_side_left_distance, int card_content_top_distance, int card_content_side_right_distance, int card_content_bottom_distance, int card_item_bottom_distance) {
        // Inner-tip lists drop horizontal padding: styles 8, 20 and 21 keep the top distance above
        // and below, and all other styles get no padding.
        if (is_list_inner_tip) {
            if (cssid == 8 || cssid == 20 || cssid == 21) {
                holder.card_item_layout.setPadding(0, card_content_top_distance, 0, card_content_top_distance);
            } else {
                holder.card_item_layout.setPadding(0, 0, 0, 0);
            }
        } else {
            if (cssid == 23) {
                // Style 23 subtracts the item bottom distance from the bottom padding, e.g. 20 - 8
                // = 12; with 0 it matches the plain case.
                holder.card_item_layout.setPadding(card_content_side_left_distance, card_content_top_distance, card_content_side_right_distance, card_content_bottom_distance - card_item_bottom_distance);
            } else {
                holder.card_item_layout.setPadding(card_content_side_left_distance, card_content_top_distance, card_content_side_right_distance, card_content_bottom_distance);
            }
        }
    }

    /*
    *设置标题简介
    * */
    public static void setCardTitleBrief(int cssid, Map<String, String> listStyleSet, CardItemViewHolder holder, boolean isTitlCanGone, String title, String brief, boolean
                                                 brief_isHtml, boolean is_ad) {
        //标题设置
        if (holder.card_title_tv != null) {
            // An empty title hides the view only when the caller allows it; otherwise it stays
            // visible with empty text and is still styled.
            if (TextUtils.isEmpty(title) && isTitlCanGone) {
                Util.setVisibility(holder.card_title_tv, View.GONE);
            } else {
                Util.setVisibility(holder.card_title_tv, View.VISIBLE);
                holder.card_title_tv.setText(title);
                //标题
                int title_text_color = CardModuleData.getTitleFontColor(listStyleSet, cssid, cssid == 1 ? "#ffffff" : "#222222");
                // Defaults used when the style map has no value: a white title for style 1 and
                // dark grey otherwise, spacing 4, size 16, at most 2 lines.
                int title_text_space = CardModuleData.getTitleLineDistance(listStyleSet, cssid, 4);
                int title_font_size = CardModuleData.getTitleFontSize(listStyleSet, cssid, 16);
                int title_lines = CardModuleData.getTitleLineNum(listStyleSet, cssid, 2);
                // Style 1 can hide the title through its show-title setting even though text was
                // set; the styling below still runs.
                if (!CardModuleData.listShowTitle(listStyleSet, cssid) && cssid == 1) {
                    holder.card_title_tv.setBackgroundColor(0x00000000);
                    holder.card_title_tv.setVisibility(View.GONE);
                }
                initText(holder.card_title_tv, title_font_size, title_text_color, title_text_space, title_lines);
            }
        }
        //内容简介设置
        if (holder.card_brief_tv != null) {
            // The brief needs non-empty text and either an ad item or the style's show-brief flag,
            // which defaults to on for style 5 and off otherwise.
            if (!TextUtils.isEmpty(brief) && (CardModuleData.isShowBrief(listStyleSet, cssid, cssid == 5 ? 1 : 0) || is_ad)) {
                Util.setVisibility(holder.card_brief_tv, View.VISIBLE);
                // HTML briefs are parsed into styled text; plain briefs are set as they are.
                if (brief_isHtml) {
                    holder.card_brief_tv.setText(Html.fromHtml(brief));
                } else {
                    holder.card_brief_tv.setText(brief);
                }

                int brief_text_color = CardModuleData.getBriefFontColor(listStyleSet, cssid, "#858585");
                int brief_text_space = CardModuleData.getBriefLineDistance(listStyleSet, cssid, 0);
                int brief_font_size = CardModuleData.getBriefFontSize(listStyleSet, cssid, 14);
                // Brief defaults: grey color, no extra spacing, size 14, and 3 lines for style 5
                // or 1 line otherwise.
                int brief_lines = CardModuleData.getBriefLineNum(listStyleSet, cssid, cssid == 5 ? 3 : 1);

                initText(holder.card_brief_tv, brief_font_size, brief_text_color, brief_text_space, brief_lines);
            } else {
                Util.setVisibility(holder.card_brief_tv, View.GONE);
            }
        }
        // Aligned-text mode runs after the per-view setup so it can override it: styles 2 and 3
        // lose the brief even if it was just shown.
        if (CardModuleData.isTextAlign(listStyleSet, cssid)) {
            if (cssid == 2 || cssid == 3) {
                if (holder.card_brief_tv != null) {
                    Util.setVisibility(holder.card_brief_tv, View.GONE);
                }
            }
            if (holder.card_title_tv != null) {
                if (cssid != 5) {
                    // Styles other than 5 stretch the title with weight 1 and center it
                    // vertically, and the cast requires a LinearLayout parent; style 5 centers it
                    // horizontally instead.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.card_title_tv.getLayoutParams();
                    params.weight = 1.0f;
                    holder.card_title_tv.setLayoutParams(params);
                    holder.card_title_tv.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    holder.card_title_tv.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }

        }
    }


    /*
    * 视频播放按钮设置
    * */
    public static void setPlayIcon(int cssid, Map<String, String> listStyleSet, CardItemViewHolder holder, String moudleId) {
        // The play icon is shown only for live and vod modules; an empty module id hides it.
        if (null != holder.card_playBtn_img && !TextUtils.isEmpty(moudleId)) {
            if (moudleId.equals("live") || moudleId.equals("vod")) {
                Util.setVisibility(holder.card_playBtn_img, View.VISIBLE);
            } else {
                Util.setVisibility(holder.card_playBtn_img, View.GONE);
            }
            // Position 3 means centered. Styles 2 and 3 default to 6, which the switch below does
            // not handle, so without a configured position their icon is hidden.
            int defaultAlign = 3;
            if (cssid == 2 || cssid == 3) {
                defaultAlign = 6;
            }
            if (CardModuleData.listShowLogoImage(listStyleSet, cssid, "1")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.card_playBtn_img.getLayoutParams();

                int play_img_width = CardModuleData.getPlayIconWidth(listStyleSet, cssid, "0");
                // A configured width of 0 keeps the layout size; any other value sets both width
                // and height, giving a square icon.
                if (play_img_width != 0) {
                    params.width = Util.toDip(play_img_width);
                    params.height = Util.toDip(play_img_width);
                }
                switch (CardModuleData.getLogoImageAlign(listStyleSet, cssid, defaultAlign)) {

                    case 1:
                        // 左上
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 2:
                        // 左下
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 3:
                        // 居中
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case 4:
                        // 右上
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 5:
                        // 右下
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    // Any position outside 1 to 5 hides the icon, and the params are still written
                    // back.
                    default:
                        Util.setVisibility(holder.card_playBtn_img, View.GONE);

                        break;
                }
                holder.card_playBtn_img.setLayoutParams(params);
            }
        } else {
            Util.setVisibility(holder.card_playBtn_img, View.GONE);
        }

    }

    public static void setReadedText(final Context mContext, final TextView text, final CardItemBean bean, boolean delayed) {
        // A content id is required; items without one are never recolored.
        if (null != text && !TextUtils.isEmpty(bean.getContent_id())) { //设置已读状态
            // A delayed call waits 500 ms. Otherwise the check is posted with no delay, so either
            // way it runs later through the handler rather than inline.
            int delay = (delayed) ? 500 : 0;
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An item counts as read if its bean says so or its id is in the shared
                    // READED_ITEM_IDS set; unread items keep their current color.
                    if (bean.isRead() || (Variable.READED_ITEM_IDS.contains(bean.getContent_id()))) {
                        text.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
                    }
                }
            }, delay);
        }
    }

    /*
	* 设置底部属性
	* */
    public static void seBottomCommentView(Context mContext, int cssid, Map<String, String> listStyleSet, CardItemViewHolder holder, CardItemBean bean) {
        // Ads return before any bottom-row view is touched, so these views keep whatever state
        // they already had.
        if (bean.isAD()) {
            return;
        }
        if (null != holder.source_tv) {
            if (CardModuleData.listShowSource(listStyleSet, cssid)) {
                holder.source_tv.setVisibility(View.VISIBLE);
                holder.source_tv.setText(bean.getSource_from());
            } else {
                holder.source_tv.setVisibility(View.GONE);
            }
        }
        if (null != holder.time_tv) {
            if (CardModuleData.listShowDate(listStyleSet, cssid)) {
                holder.time_tv.setVisibility(View.VISIBLE);
                // The text is cleared first, so a missing or unformattable time leaves it blank
                // rather than showing an earlier value.
                holder.time_tv.setText("");
                if (!TextUtils.isEmpty(bean.getCreate_time())) {
                    // Formatting failures are logged and leave the time text empty.
                    try {
                        // Util.getTibetanTime is tried first; an empty result falls back to
                        // DataConvertUtil.standard_MixList with the same date pattern.
                        String tibetan_time = Util.getTibetanTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                        if (!TextUtils.isEmpty(tibetan_time)) {
                            holder.time_tv.setText(tibetan_time);
                        } else {
                            holder.time_tv.setText(DataConvertUtil.standard_MixList(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                holder.time_tv.setVisibility(View.GONE);
            }
        }
        if (null != holder.comment_num_tv) {
            if (CardModuleData.listShowCommentsNum(listStyleSet, cssid)) {
                // A count shows only when it parses above zero: "0" or an empty value hides both
                // the number and its icon.
                if (!TextUtils.isEmpty(bean.getComment_num()) && ConvertUtils.toInt(bean.getComment_num()) > 0) {
                    holder.comment_num_tv.setVisibility(View.VISIBLE);
                    holder.comment_num_tv.setText(bean.getComment_num());
                    if (null != holder.comment_icon) {
                        holder.comment_icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.comment_num_tv.setVisibility(View.GONE);
                    if (null != holder.comment_icon) {
                        holder.comment_icon.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.comment_num_tv.setVisibility(View.GONE);
                if (null != holder.comment_icon) {
                    holder.comment_icon.setVisibility(View.GONE);
                }
            }
        }
        if (null != holder.click_num_tv) {
            if (CardModuleData.listShowClickNum(listStyleSet, cssid)) {
                // Only visibility is set for the click count; its text is not written here.
                holder.click_num_tv.setVisibility(View.VISIBLE);
            } else {
                holder.click_num_tv.setVisibility(View.GONE);
            }
        }

        if (null != holder.praise_num_tv) {
            if (CardModuleData.listShowPraiseNum(listStyleSet, cssid)) {
                if (!TextUtils.isEmpty(bean.getPraise_num()) && ConvertUtils.toInt(bean.getPraise_num()) > 0) {
                    holder.praise_num_tv.setVisibility(View.VISIBLE);
                    // Like the comment icon, the praise icon is optional and null-checked.
                    if (null != holder.praise_icon) {
                        holder.praise_icon.setVisibility(View.VISIBLE);
                    }
                    holder.praise_num_tv.setText(bean.getPraise_num());
                } else {
                    holder.praise_num_tv.setVisibility(View.GONE);
                    if (null != holder.praise_icon) {
                        holder.praise_icon.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.praise_num_tv.setVisibility(View.GONE);
                if (null != holder.praise_icon) {
                    holder.praise_icon.setVisibility(View.GONE);
                }
            }
        }
        //模块标示
        if (null != holder.mark_icon && CardModuleData.listShowLogoImage(listStyleSet, cssid, "1")) {
            // The module mark is drawn only when the position resolves to 6, which is also the
            // default, or for style 4.
            int iconLoc = CardModuleData.getLogoImageAlign(listStyleSet, cssid, 6); // 角标位置
            if (iconLoc == 6 || cssid == 4) {
                CardModuleUtil.getModuleLabModuleResource(mContext, bean.getModule_id(), holder.mark_icon); // 图标
            }
        }

        if (holder.tag_tv != null) {
            if (!Util.isEmpty(bean.getTag())) {
                holder.tag_tv.setVisibility(View.VISIBLE);
                holder.tag_tv.setText(bean.getTag());
                // An unparsable tag color falls back to orange #f97a14 for both the text and the
                // stroke.
                try {
                    holder.tag_tv.setTextColor(Color.parseColor(bean.getTag_color()));
                    ThemeUtil.setStrokeBg(holder.tag_tv, Color.parseColor(bean.getTag_color()), Util.toDip(2));
                } catch (Exception e) {
                    holder.tag_tv.setTextColor(Color.parseColor("#f97a14"));
                    ThemeUtil.setStrokeBg(holder.tag_tv, Color.parseColor("#f97a14"), Util.toDip(2));
                }
            } else {
                holder.tag_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the ad marker as an outlined pill for ad items and hides it for any other item.
     */
    public static void setAMakerData(TextView marker, CardItemBean bean) {
        if (null != marker && bean.isAD()) {
            Util.setVisibility(marker, View.VISIBLE);
            // -1 is opaque white as an ARGB int and is used when the mark color is empty or fails
            // to parse; a parse failure is only logged.
            int color = -1;
            try {
                if (!TextUtils.isEmpty(bean.getCard_mark_color()))
                    color = Color.parseColor(bean.getCard_mark_color());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pill has a transparent fill, a 1 dp stroke in the mark color and 11.5 dp on all
            // eight corner radii.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0x00000000);
            gd.setStroke(Util.dip2px(1), color);
            gd.setCornerRadii(new float[]{Util.dip2px(11.5f), Util.dip2px(11.5f), Util.dip2px(11.5f), Util.dip2px(11.5f), Util.dip2px(11.5f), Util.dip2px(11.5f), Util.dip2px(11.5f), Util.dip2px(11.5f)});
            marker.setBackgroundDrawable(gd);
            marker.setTextColor(color);
            // Empty mark text falls back to the card_promote string resource.
            marker.setText(TextUtils.isEmpty(bean.getCard_mark()) ? BaseApplication.getInstance().getString(R.string.card_promote) : bean.getCard_mark());
        } else {
            Util.setVisibility(marker, View.GONE);
        }
    }

    public static void setSubscribleLogo(Context mContext, CardItemViewHolder holder, String logo, String name) {
        // Only the name is applied, and only when the holder has a subscribe name view.
        if (null != holder.subscribe_name) {
            holder.subscribe_name.setText(name);
        }
    }

    /**
     * Shared by the title and brief styling. Sets size in the TextView default unit (sp), color,
     * extra line spacing passed through Util.toDip with multiplier 1.0, a line cap, and a trailing
     * ellipsis for longer text.
     */
    public static void initText(TextView view, int textSize, int textColor, int space, int lines) {
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setLineSpacing(Util.toDip(space), 1.0f);//设置线间距
        view.setMaxLines(lines);//设置最大行数
        view.setEllipsize(TextUtils.TruncateAt.END);//设置结尾省略
        view.invalidate();
    }


}
