/*
 * Binds one search-result row in a recycler list: it shows the title with highlighted words, shows
 * or hides an image, sends delayed and click-time report events, and opens the result on tap. Call
 * setParams first, because it computes the highlight colour, list_data and the picture size that
 * setData reads. Call setKeyword and setBundleId before setData so the highlighting and the
 * reports see them. The clicked flag and the first-bind time are shared between the delayed report
 * posted in setData and the click listener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.constants.SearchConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchStyle1BaseItem extends RVBaseViewHolder {

    /**
     * Both stay 0 until setParams finds the matching ratio settings, and setData applies them to
     * the image as they are.
     */
    protected int picWidth;
    protected int picHeight;
    protected String sign;
    protected String columnCheckColor;
    protected Map<String, String> list_data;

    protected TextView tvTitle;
    protected ImageView ivIndexPic;
    protected Context mContext;
    protected String keyword;
    protected SearchResultBean itemBean;
    protected boolean search_showTime;
    /**
     * Set on the first tap and never cleared, so every delayed report from this holder that runs
     * after that tap is skipped.
     */
    private boolean clicked;
    protected String bundleId;
    /**
     * Taken on the first setData only, so the 60-second click window runs from the first bind, not
     * from later rebinds.
     */
    private long searchTimeJustFirst = 0L;


    public SearchStyle1BaseItem(Context context, View view) {
        super(view);
        this.mContext = context;
    }

    public void assignView() {
        tvTitle = retrieveView(R.id.search_result_title_tv);
        ivIndexPic = retrieveView(R.id.search_result_image);
    }

    public void setParams(String sign, Map<String, String> list_style) {
        this.sign = sign;
        int checkColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336");
        // toHexString of an ARGB int, with substring(2) dropping the alpha byte: 0xfff44336 gives
        // "fff44336", then "#f44336".
        columnCheckColor = "#" + Integer.toHexString(checkColor).substring(2);
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(list_style, "attrs/_listStyleSet", ""));

        // These lookups read list_data, so list_data must be assigned first, as it is on the line
        // above.
        String imageWidthAsScreenRatio = getConfigData("imageWidthAsScreenRatio", "");
        String imageHeightAsWidthRatio = getConfigData("imageHeightAsWidthRatio", "");
        search_showTime = ConvertUtils.toBoolean(SearchConstants.getSearchShowTime(list_style, ""));
        if (!TextUtils.isEmpty(imageWidthAsScreenRatio))
            picWidth = (int) (ConvertUtils.toFloat(imageWidthAsScreenRatio) * Variable.WIDTH);
        if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
            // Height is derived from picWidth, so 324 / 1.5 gives 216. If the width ratio is
            // empty, picWidth stays 0 and the height is 0 too.
            picHeight = (int) (picWidth / ConvertUtils.toFloat(imageHeightAsWidthRatio));
        }
    }


    public void setData(SearchResultBean bean, int position) {
        this.itemBean = bean;
        if (tvTitle != null) {
            // If a keyword is set, the text set here is replaced below by the HTML version that
            // also colours the keyword with columnCheckColor.
            String title = SearchParseJson.setWordColorByLabel(bean.getTitle(), "em");
            Util.setText(tvTitle, title);
            if (!TextUtils.isEmpty(keyword)) {
                tvTitle.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(title, columnCheckColor, keyword)));
            }
        }
        if (ivIndexPic != null) {
            // The cast requires the image's parent in the layout to be a RelativeLayout. The width
            // and height are written into the existing params object.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIndexPic.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = picHeight;
            if (!Util.isEmpty(bean.getImg_url())) {
                ivIndexPic.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), ivIndexPic, picWidth, picHeight);
            } else {
                ivIndexPic.setVisibility(View.GONE);
            }
        }


        if (searchTimeJustFirst == 0L) {
            searchTimeJustFirst = System.currentTimeMillis();
        }
        // Each call posts its own runnable. If the row has not been tapped after 60 s, it sends a
        // report with flag "0", using the time and bundleId at the moment it runs.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!clicked) {
                    HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("search", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, "", "", "", "keyword", !TextUtils.isEmpty(bundleId) ? bundleId : "", "0", ""), "Yichun");
                }
            }
        }, 60000);

        // The listener reads itemBean when tapped, so it always uses the bean from the latest
        // bind.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String content_fromid = itemBean.getContent_fromid();
                String id = itemBean.getId();
                String moduleID = itemBean.getModule_id();
                String outlink = itemBean.getOutlink();
                Map<String, String> card_data = new HashMap<>();
                card_data.put("id", id);
                card_data.put("content_fromid", content_fromid);
                card_data.put("is_payment", itemBean.getIs_payment());
                Bundle bundle = new Bundle();
                // The extra source fields are sent only when the result carries a non-empty
                // "from".
                if (!TextUtils.isEmpty(itemBean.getFrom())) {
                    card_data.put("from", itemBean.getFrom());
                    card_data.put("channelTag", itemBean.getChannelTag());
                    card_data.put("third_id", itemBean.getThird_id());
                    card_data.put("third_sec_id", itemBean.getThird_sec_id());
                    card_data.put("recId", itemBean.getRecId());
                    card_data.put("infoId", itemBean.getInfoId());
                }
                Go2Util.goTo(mContext, Go2Util.join(moduleID, "", card_data), outlink, Go2Util.parseConfigOutLink(sign, "NewsSearch", 1), bundle);

                clicked = true;
                // The "1" report is sent only if the tap comes within 60000 ms of the first bind.
                // A later tap still navigates, but sends no report.
                if (System.currentTimeMillis() - searchTimeJustFirst <= 60000) {
                    HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("search", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, "", "", "", "keyword", !TextUtils.isEmpty(bundleId) ? bundleId : "", "1", ""), "Yichun");
                }

            }
        });
    }

    public void setImageSize() {
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Returns null when there is no bean or no title. The URL comes from the bean's content_url
     * plus _hgOutLink and id, or from the configured share base when one is set.
     */
    protected Bundle getShareBundle(SearchResultBean bean, String hgOutlink, boolean needIsOHter) {
        if (bean == null || TextUtils.isEmpty(bean.getTitle()))
            return null;
        String content_url;
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {// 走新闻默认分享链接
            String baseUrl = TextUtils.isEmpty(bean.getContent_url()) ? "" : bean.getContent_url();
            // Picks the separator so that "page?x=1" becomes "page?x=1&_hgOutLink=H&id=5" and
            // "page" becomes "page?_hgOutLink=H&id=5". An empty content_url yields
            // "?_hgOutLink=...".
            if (baseUrl.contains("?")) {
                content_url = baseUrl + "&_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
            } else {
                content_url = baseUrl + "?_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
            }
        } else {
            content_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
        }
        String pic_url = bean.getImgUrl();
        Bundle bundle = new Bundle();
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", content_url);
        bundle.putString("title", bean.getTitle());
        // The share picture is requested at the 640×480 dp size.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("is_night_mode", false);
        if (needIsOHter)
            bundle.putString("show_other_menu", "1");
        return bundle;
    }


    /**
     * Looks up the row's own list_data first. Only an empty result falls back to
     * ConfigureUtils.list_style_map, so the default applies only when both are empty.
     */
    protected String getConfigData(String key, String defaultValue) {
        String rtValue = ConfigureUtils.getSingleValue(list_data, key, "");
        if (TextUtils.isEmpty(rtValue)) {
            rtValue = ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, key, defaultValue);
        }
        return rtValue;
    }


}
