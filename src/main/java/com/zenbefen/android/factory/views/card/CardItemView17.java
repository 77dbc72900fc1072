/*
 * Builds a card that shows a card's child pictures as an image slider, with room for one extra
 * banner ad page. initLayoutParams asks AdCDSPUtil for a banner and keeps any returned view in
 * cdspAdView. setData then turns the children into two lists: slider captions and a padded list of
 * picture beans. The slider calls back into initImageView for each page, which either moves the ad
 * view into the page or loads the picture and wires its click. The ad page only appears if the
 * banner arrived before setData ran.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.CardItemUIUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.inter.LoadingImageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片新闻
 * 
 * 
 */
public class CardItemView17 extends BaseCardItemView {

	/**
	 * Style id passed to the CardItemUIUtil calls so they pick this card's layout rules.
	 */
	private int cssid = 17;
	private HashMap<String, View> viewMap;
	/**
	 * Banner view from the last successful ad request; stays null until successAD fires, and
	 * setData checks it to decide whether to add an ad page.
	 */
	protected View cdspAdView;
	/**
	 * Slider height in pixels, written by both initLayoutParams and setData and read by the image
	 * loader callback.
	 */
	private int height = 0;
	/**
	 * Optional receiver for the slider height and for each loaded bitmap; may be null, and every
	 * use checks for that.
	 */
	private SliderImageLoadListener imageLoadListener;

	/**
	 * init runs before viewMap is assigned, so init must not touch viewMap.
	 */
	public CardItemView17(Context context) {
		super(context);
		init();
		viewMap = new HashMap<String, View>();
	}

	public static CardItemView17 getInstance(Context context) {
		return new CardItemView17(context);
	}

	@Override
	public void setSliderImageLoadListener(SliderImageLoadListener imageLoadListener) {
		this.imageLoadListener = imageLoadListener;
	}

	/**
	 * Stacks the four card sections in fixed order: top line, slider body, base line, bottom
	 * spacer; the holder finds its views in these layouts.
	 */
	private void init() {
		addView(mInflater.inflate(R.layout.home_cardnew_topline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_17, null));
		addView(mInflater.inflate(R.layout.home_cardnew_baseline, null));
		addView(mInflater.inflate(R.layout.home_cardnew_space, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(final CardItemViewHolder holder, final CardItemBean itemBean) {
		super.setData(holder, itemBean);
		CardItemUIUtil.setCardBaseView(cssid, listStyleSet, holder, isInnerTip, card_content_side_distance, isLast);
		CardItemUIUtil.setViewPadding(cssid, holder, isInnerTip, card_content_top_distance, card_content_side_distance);

		// A null child list counts as empty, and an empty card returns before any slider is built.
		int length = itemBean.getChilds_data() == null ? 0 : itemBean.getChilds_data().size();
		if (length == 0)
			return;

		final List<SliderDataBean> list = new ArrayList<SliderDataBean>();
		final List<CardPicBean> allData = new ArrayList<CardPicBean>();
		for (int i = 0; i < itemBean.getChilds_data().size(); i++) {
			allData.add((CardPicBean) itemBean.getChilds_data().get(i));
		}
		/**加入云朵广告数据**/
		if (cdspAdView != null) {
			CardPicBean bean = new CardPicBean();
			bean.setTitle("");
			bean.setCDSPAd(true);
			allData.add(bean);
			length = length + 1;
		}

		SliderDataBean tmp;
		for (int i = 0; i < length; i++) {
			tmp = new SliderDataBean();
			// A null child still adds an empty caption bean, so captions stay aligned with page
			// indexes.
			if (allData.get(i) != null) {
				if (!TextUtils.isEmpty(allData.get(i).getTitle())) {
					tmp.setTitle(allData.get(i).getTitle());
				} else {
					tmp.setTitle(" ");
				}
				if (!TextUtils.isEmpty(allData.get(i).getBrief())) {
					tmp.setBrief(allData.get(i).getBrief());
				} else {
					tmp.setBrief("");
				}
				tmp.setIs_live(allData.get(i).getIs_live());
			}
			list.add(tmp);
		}
		// pad both ends so the slider can loop
		allData.add(0, allData.get(allData.size() - 1));

		allData.add(allData.get(1));

		if (slideImageView != null) {
			// Clears the old slider's pages before a new slider replaces it in the holder.
			slideImageView.removeAllViews();
		}
		slideImageView = CompUtil.getSliderImage(mContext, module_data);
		if (slideImageView != null) {

			// Style 9 takes a fixed title strip off the height; otherwise the height is width
			// times cardScale, so a width of 1080 and a cardScale of 0.5 give 540.
			if (TextUtils.equals(compUIStyleUniqueid, "CompSliderStyle9")) {
				height = (int) (Variable.WIDTH * cardScale - Util.toDip(title_font_size * 2 - 1 + 6 * 3));
			} else {
				height = (int) ((Variable.WIDTH - Variable.DESITY * 0) * cardScale);
			}

			if (imageLoadListener != null) {
				imageLoadListener.setSliderHeight(height);
			}

			// The listener's height and the slider's height must match, so both use the height
			// computed just above.
			slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - Variable.DESITY * 0), height);
			slideImageView.setPageIndicator(0);
			slideImageView.setSliderData(list, null);
			slideImageView.setImages(length, new LoadImageCallback() {
				@Override
				public void loadImage(int pos, SliderImageViewItem slideItem) {
					initImageView(allData, pos, slideItem, Variable.WIDTH, height);
				}
			});
			slideImageView.getPager().setOffscreenPageLimit(1);
			slideImageView.show(mContext);
			slideImageView.setVisibility(View.VISIBLE);
			slideImageView.setPageSelectListener(new OnPageSelectListener() {

				@Override
				public void onPageSelect(int position) {
					// Positions are checked against the unpadded child list, so indexes past its
					// end, such as the ad page, report nothing.
					if (itemBean != null && itemBean.getChilds_data() != null && position < itemBean.getChilds_data().size()) {
						CardPicBean picBean = (CardPicBean) itemBean.getChilds_data().get(position);
						// Reports an ad view with type "1" only for ads with no Youdao_ad_id.
						if (picBean != null && picBean.isAD() && TextUtils.isEmpty(picBean.getYoudao_ad_id())) {
							upLoadAdData("1", picBean);
						}
					}
				}
			});
			slideImageView.setSliderImageLoadListener(imageLoadListener);

			holder.card_item_layout.addView(slideImageView);
		}

	}

	/**
	 * Fills one slider page from the padded list at pos; it expects pos to be inside that list.
	 */
	private void initImageView(final List<CardPicBean> childs_data, final int pos, final SliderImageViewItem slideItem, int width, int height) {
		if (childs_data == null) {
			return;
		}
		CardPicBean bean = childs_data.get(pos);

		if (bean.isCDSPAd() && cdspAdView != null) {
			// A view can have only one parent, so the ad view is detached from any earlier page
			// before it is added here.
			slideItem.removeAllViews();
			if (cdspAdView.getParent() != null) {
				((ViewGroup) cdspAdView.getParent()).removeView(cdspAdView);
			}
			slideItem.addView(cdspAdView);
			return;
		}

		ImageView image = slideItem.getImageView();
		String url = bean.getUrl();

		ImageLoaderUtil.loadingImg(mContext, url, image, ImageLoaderUtil.loading_400, new LoadingImageListener() {

			@Override
			public void onLoadFailed() {

			}

			@Override
			public <T> void onResourceReady(T t) {
				// Only a BitmapDrawable result is passed to the listener; any other result throws
				// in the cast and is dropped.
				try {
					if (imageLoadListener != null) {
						imageLoadListener.putImageBitmap(pos, ((BitmapDrawable) t).getBitmap());
					}
				} catch (Exception e) {

				}
			}
		}, width, height);
		image.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// Looks the bean up again at click time, so the click follows whatever the list
				// holds at that index.
				CardPicBean bean = childs_data.get(pos);
				goDetailByPicItem(bean);
			}
		});
	}

	@Override
	protected void initLayoutParams() {
		super.initLayoutParams();
		// 请求ad数据
		int mWidth = Variable.WIDTH - card_horizontal_space * 2 - card_content_side_distance * 2;
		if (TextUtils.equals(compUIStyleUniqueid, "CompSliderStyle9")) {
			height = (int) (Variable.WIDTH * cardScale - Util.toDip(title_font_size * 2 - 1 + 6 * 3));
		} else {
			height = (int) (Variable.WIDTH * cardScale);
		}
		AdCDSPUtil.requestCDSPBannerData(mContext, mWidth, height, Variable.ADCDSP_Banner_CARD_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
			@Override
			public void successAD(View cdspView) {
				cdspAdView = cdspView;
			}

			@Override
			public void click(String url) {
				Go2Util.goTo(mContext, "", url, "", null);
			}
		});
	}
}
