/*
 * Fills the header area of a list layout from one JSON response: an image slider, a module card, a
 * marquee of rolling news and a horizontal strip of scrolling titles. The constructor reads
 * display attributes from the module's configuration map, among them the slide image height
 * derived from an aspect ratio. adapterData parses the JSON once and hands the same object to four
 * adapters in turn. Each adapter reuses the view already held by the ListViewLayout, or creates
 * and attaches one, then gives it the data. Slider pages load their images through a callback into
 * initImageView, which also wires each image's click to navigation and browse history.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.facroty.mixliststyle8.R;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MarqueeFlipperView;
import com.zenbefen.android.factory.view.MixTitleHScrollView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle8Helper {
    /**
     * Configuration string, "1" by default, turned into a boolean each time the slider is filled
     * to decide whether slide titles are shown.
     */
    private String shouldShowSlideTitle;
    private ListViewLayout mListViewLayout;
    private String columnId = "";
    private Context mContext;
    private Map<String, String> module_data;
    /**
     * Height in pixels requested from the image server for slide images; it stays 0 when the
     * aspect ratio is empty or "0".
     */
    private int slideHeight;

    public ModMixListStyle8Helper(Context mContext, String id, Map<String, String> map, ListViewLayout mListViewLayout) {
        super();
        this.mContext = mContext;
        this.module_data = map;
        this.mListViewLayout = mListViewLayout;
        this.columnId = id;
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(map, "attrs/shouldShowSlideTitle", "1");
        String aspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(aspectRatio) && !"0".equals(aspectRatio)) {
            // The height is the screen width times the ratio, since the DESITY term is multiplied
            // by zero; a width of 1080 with the default 0.563 gives 608.
            slideHeight = (int) ((Variable.WIDTH - Variable.DESITY * (0)) * Float.parseFloat(aspectRatio));
        }

    }

    public void adapterData(String jsonData, NewsBean slideAdBean) {
        // Only text starting with "{" is parsed; anything else leaves every header as it was.
        if (jsonData.startsWith("{")) {
            try {
                JSONObject data = new JSONObject(jsonData);
                // Only the JSONObject constructor can throw here, so a parse failure means none of
                // the four adapters runs.
                adapterSliderData(data, slideAdBean);
                adapterModuleData(data);
                adapterMarqueeView(data);
                adapterMixTitleHScrollView(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void adapterMarqueeView(JSONObject data) {
        ArrayList<NewsBean> marquerList = NewsJsonUtil.getNewsListOfTurn(data);
        NewsBean rollBean = NewsJsonUtil.getNewsBeanOfRoll(data);
        // The marquee is left untouched, keeping any earlier content, only when both the turn list
        // and the roll bean are missing.
        if (listIsEmpty(marquerList) && rollBean == null)
            return;

        MarqueeFlipperView marqueeFlipperView = (MarqueeFlipperView) mListViewLayout.getMarqueeView();
        if (marqueeFlipperView == null) {
            marqueeFlipperView = MarqueeFlipperView.getInstance(mContext);
            marqueeFlipperView.setModule_data(module_data);
            ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/bottomVerticalMargin", 0);
            mListViewLayout.setMarQHeaderView(marqueeFlipperView, true);
        }
        // One of the two arguments may still be empty or null, because the early return needs both
        // to be missing.
        marqueeFlipperView.initData(marquerList, rollBean);
    }

    /**
     * 填充横向滚动新闻列表
     */
    private void adapterMixTitleHScrollView(JSONObject data) {
        ArrayList<NewsBean> mixHScrollList = NewsJsonUtil.getNewsBeanOfCycle(data);
        // With no cycle items the existing strip keeps its previous content; nothing is removed.
        if (listIsEmpty(mixHScrollList))
            return;
        MixTitleHScrollView mixTitleHScrollView = (MixTitleHScrollView) mListViewLayout.getMixTitleHScrollView();
        if (mixTitleHScrollView == null) {
            mixTitleHScrollView = MixTitleHScrollView.getInstance(mContext);
            mixTitleHScrollView.setModule_data(module_data);
            mListViewLayout.setMixTitleHScrollView(mixTitleHScrollView);
        }
        mixTitleHScrollView.showRollNews(mixHScrollList);

    }

    /**
     * 填充模块配置
     */
    private void adapterModuleData(JSONObject data) {
        // Unlike the other adapters, this runs even for an empty or null list and leaves the
        // show-or-hide decision to the module view's listener.
        ArrayList<NewsBean> moduleList = NewsJsonUtil.getNewsListOfModule(data);
        CompModuleBase moduleView = (CompModuleBase) mListViewLayout.getCardView();
        if (moduleView == null) {
            moduleView = CompUtil.getCompModule(mContext, module_data);
            mListViewLayout.setCardHeaderView(moduleView, false);
        }
        // getCompModule may give null, in which case no card is set up.
        if (moduleView != null) {
            moduleView.initData(columnId, moduleList, new CompModuleBase.INavigatorListener() {
                @Override
                public void handleCompModuleView(boolean needShow) {
                    // The module view reports through this callback that it has nothing to show,
                    // and the card header is then taken off the layout.
                    if (!needShow) {
                        mListViewLayout.removeCardHeaderView();
                    }
                }
            });
        }
    }

    private void adapterSliderData(JSONObject data, NewsBean slideAdBean) {
        final ArrayList<NewsBean> slideList = NewsJsonUtil.getNewsListOfSlide(data);
        ArrayList<String> titles = new ArrayList<>();
        // With no slides the slider header is removed and cleared, and any ad bean passed in is
        // ignored.
        if (listIsEmpty(slideList)) {
            mListViewLayout.removeHeaderView();
            mListViewLayout.setHeaderView(null);
            return;
        }
        // Titles are gathered before the ad is appended, and the ad's title is added with it, so
        // titles stays index-aligned with slideList.
        for (int i = 0; i < slideList.size(); i++) {
            titles.add(slideList.get(i).getTitle());
        }
        if (slideAdBean != null) {
            // The ad becomes the last slide; this changes the list returned by the parser.
            slideList.add(slideAdBean);
            titles.add(slideAdBean.getTitle());
        }
        SliderImageViewBase slider_sliderHeaderView = (SliderImageViewBase) mListViewLayout.getHeaderView();
        if (slider_sliderHeaderView == null) {
            slider_sliderHeaderView = getSlideImage();
            mListViewLayout.setHeaderView(slider_sliderHeaderView);
        }
        if (slider_sliderHeaderView != null) {
            slider_sliderHeaderView.setVisibility(View.VISIBLE);
            slider_sliderHeaderView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
            slider_sliderHeaderView.setTitles(titles);
            // Ad-aware slider data is built only when the ad hub is enabled and an ad was
            // supplied; each entry copies the ad flag, title and ad response of one slide.
            if (Variable.IS_OPEN_ADHUB && slideAdBean != null) {
                List<SliderDataBean> SliderDataList = new ArrayList<>();
                for (int i = 0; i < slideList.size(); i++) {
                    NewsBean bean = slideList.get(i);
                    SliderDataBean sliderDataBean = new SliderDataBean();
                    sliderDataBean.setAd(bean.isAd());
                    sliderDataBean.setTitle(bean.getTitle());
                    sliderDataBean.setResponse(bean.getResponse());
                    SliderDataList.add(sliderDataBean);
                }
                if (SliderDataList.size() > 0) {
                    slider_sliderHeaderView.setSliderData(SliderDataList, null);
                }
            }
            slider_sliderHeaderView.setHeadItems(slideList);
            // One page per slide, the ad included; the same slideList is used for the image callback.
            slider_sliderHeaderView.setImages(slideList.size(), new LoadImageCallback() {
                // The modulo maps each page index onto slideList; for 3 slides, index 0 goes to
                // slide 2, 1 to 0, 2 to 1, 3 to 2 and 4 to 0.
                @Override
                public void loadImage(final int index, SliderImageViewItem item) {
                    // a looping slider's first page is the last slide and its last page the first
                    initImageView(slideList, (index + slideList.size() - 1) % slideList.size(), item);
                }
            });
            // Called last so the slider is shown only after titles, items and image count have all
            // been set.
            slider_sliderHeaderView.show(mContext);
        }
    }

    /**
     * Fills one slider page: the overlay date and title when the page has one, the image, and the
     * click behaviour. position must be a valid index into headerItems.
     */
    private void initImageView(final List headerItems, final int position, SliderImageViewItem item) {
        final NewsBean bean = (NewsBean) headerItems.get(position);

        if (item.getSlider_suspend_view() != null) {
            // The date shows month and day, with month and day suffix strings taken from
            // resources.
            item.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            item.getSuspend_title().setText(bean.getTitle());
        }

        ImageView imageView = item.getImageView();
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // Asks for an image sized to the screen width and slideHeight, which is 0 when no
            // aspect ratio is configured.
            final String imgUrl = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
            ImageLoaderUtil.loadingImg(mContext, imgUrl, imageView,
                    ImageLoaderUtil.loading_400);
        } else {
            // Slides without an image URL show the loading placeholder instead.
            ThemeUtil.setImageResource(mContext, imageView,
                    ImageLoaderUtil.loading_400);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                // An ad click is reported only when the ad hub is on and the ad has a response;
                // navigation then goes ahead as for any slide.
                if (bean.isAd() && Variable.IS_OPEN_ADHUB) {
                    if (bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }
                }
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // The target is built from the slide's module id plus its title and source id,
                // with the outlink passed alongside and the slide id in the bundle.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map),
                        bean.getOutlink(), "", bundle);
                // Each click is also stored in browse history, after navigation has been started.
                BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(),
                        bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
            }
        });
    }

    /**
     * Builds the slider view when the layout has none. The height from attrs/slideHeight (200 by
     * default, scaled by parseSize320) is replaced by the aspect-ratio height, the same formula as
     * in the constructor. Returns null when CompUtil supplies no slider, and the caller checks for
     * that.
     */
    private SliderImageViewBase getSlideImage() {
        int width = Variable.WIDTH;
        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String aspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(aspectRatio) && !"0".equals(aspectRatio)) {
            height = (int) ((Variable.WIDTH - Variable.DESITY * (0)) * Float.parseFloat(aspectRatio));
        }

        SliderImageViewBase imageBase = CompUtil.getSliderImage(mContext, module_data);
        if (imageBase != null) {
            imageBase.setAttr(mContext, module_data, width, height);
            imageBase.setPageIndicator(0);
            imageBase.setVisibility(View.VISIBLE);
        }
        return imageBase;
    }

    /**
     * A null list counts as empty, so callers need no separate null check.
     */
    private boolean listIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

}
