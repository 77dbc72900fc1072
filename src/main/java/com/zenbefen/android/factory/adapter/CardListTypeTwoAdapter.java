/*
 * Turns a mixed list of CardItemBean cards into rows of different card views. getItemViewType
 * derives a numeric type from each card's cssid, title flag and change/more flags. getView either
 * hands back a shared subscription or help view installed by the owner, or builds a
 * BaseCardItemView picked by getViewByCssid and binds the card to it. Slider image views met while
 * binding are kept by position so that appendData can destroy them, and appendData empties the
 * reported-ad map at the same time. Module data fixes the header and bottom styles at
 * construction, and the setters supply the tracking value and listeners passed on to card views.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.card.BaseCardItemView;
import com.zenbefen.android.factory.views.card.CardBottomItemView;
import com.zenbefen.android.factory.views.card.CardBottomTwoItemView;
import com.zenbefen.android.factory.views.card.CardHeaderStlyeTwoView;
import com.zenbefen.android.factory.views.card.CardHeaderStyleFiveView;
import com.zenbefen.android.factory.views.card.CardHeaderStyleFourView;
import com.zenbefen.android.factory.views.card.CardHeaderStyleThreeView;
import com.zenbefen.android.factory.views.card.CardHeaderView;
import com.zenbefen.android.factory.views.card.CardHelpView;
import com.zenbefen.android.factory.views.card.CardItemView17;
import com.zenbefen.android.factory.views.card.CardItemView2;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardListTypeTwoAdapter extends DataListAdapter {
    private Context mContext;

    /**
     * Handed out through getAdReportedMap for callers to fill; appendData empties it each time new
     * cards arrive.
     */
    private HashMap<String, CustomAdBean> adReportedMap = new HashMap<>();

    private Map<String, String> module_data;
    private int cardChangeStyle;
    private int cardTitleStyle;
    protected CompSubscirbeBase compSubscirbeBase;
    protected CardHelpView cardHelpView;
    private SliderImageLoadListener imageLoadListener;
    private OnClickEffectiveListener listener;
    /**
     * Slider view of each bound position, filled in getView and destroyed in appendData.
     */
    private SparseArray<SliderImageViewBase> slideImageViews = new SparseArray<>();
    private String statiticsPreAction_column;//统计位置

    public CardListTypeTwoAdapter(Context context, Map<String, String> moduleData) {
        this.mContext = context;
        this.module_data = moduleData;
        // Both styles are read once here and decide, in getViewByCssid, which header and bottom
        // views cards get.
        cardTitleStyle = CardModuleData.getTitleStyle(moduleData);
        cardChangeStyle = CardModuleData.getBottomChangeStyle(module_data);
    }

    /**
     * Call this before rows are created, since getView passes this value to a card view only when
     * it builds one.
     */
    public void setParams(String statiticsPreAction_column) {
        this.statiticsPreAction_column = statiticsPreAction_column;
    }

    public SparseArray<SliderImageViewBase> getSlideImageViews() {
        return slideImageViews;
    }

    /**
     * 追加数据
     * @param mList
     */
    @Override
    public void appendData(ArrayList mList) {
        if (mList == null)
            return;
        // Slider views recorded so far are destroyed and the records dropped before the new cards
        // go to the parent adapter.
        int size = slideImageViews.size();
        for (int i = 0; i < size; i++) {
            SliderImageViewBase mView = slideImageViews.get(i);
            if (mView != null) {
                mView.destoryView();
            }
        }
        slideImageViews.clear();
        adReportedMap.clear();
        super.appendData(mList);
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 100 fit below this count, including 99 for help cards and 100 for
        // subscription cards.
        return 101;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a card with no cssid whose is_title flag converts to true gets "0". A card with
        // cardId "helpdata" gets 99 whatever its cssid, because the cardId checks come last and
        // override any earlier value.
        CardItemBean cardItemBean = (CardItemBean) items.get(position);
        String cssid = cardItemBean.getCssid();
        if (TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("tuji", cssid)) {
                cssid = "4";
            } else if (ConvertUtils.toBoolean(cardItemBean.getIs_title())) {
                cssid = "0";
            } else if (ConvertUtils.toBoolean(cardItemBean.getShowChange()) || ConvertUtils.toBoolean(cardItemBean.getShowMore())) {
                cssid = "-1";
            } else {
                cssid = "2";
            }
        }
        if (TextUtils.equals("subscribedata", cardItemBean.getCardId())) {
            cssid = "100";
        }
        if (TextUtils.equals("helpdata", cardItemBean.getCardId())) {
            cssid = "99";
        }
        // A cssid that does not parse as an int falls back to type 2; one above 100 has no slot
        // below getViewTypeCount, so its view is not recycled.
        int type = ConvertUtils.toInt(cssid, 2);
        return type > 100 ? IGNORE_ITEM_VIEW_TYPE : type;
    }

    /**
     * 需要上报过的广告Map
     * @return
     */
    public HashMap<String, CustomAdBean> getAdReportedMap() {
        return adReportedMap;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CardItemBean cardItemBean = (CardItemBean) items.get(position);
        try {
            // A subscription card shows the one shared component view while it has data, and an
            // empty plain View otherwise. A recycled row that is not that component is replaced by
            // it. Any exception here falls through to the normal card path.
            if (compSubscirbeBase != null && TextUtils.equals("subscribedata", cardItemBean.getCardId())) {
                if (!compSubscirbeBase.hasData()) {
                    return new View(mContext);
                }
                if (convertView == null || convertView != compSubscirbeBase) {
                    return compSubscirbeBase;
                }
                return convertView;
            }
        } catch (Exception e) {
        }
        try {
            // A help card returns the shared help view when there is no row to reuse, and
            // otherwise keeps the recycled row as it is. An exception here also falls through to
            // the normal path.
            if (cardHelpView != null && TextUtils.equals("helpdata", cardItemBean.getCardId())) {
                if (convertView == null) {
                    return cardHelpView;
                }
                return convertView;
            }
        } catch (Exception e) {
        }
        BaseCardItemView view = (BaseCardItemView) convertView;
        CardItemViewHolder holder;
        // A new card view is chosen from this card's fields, given the tracking value and
        // initialized, and only then gets the module data and holder tag. A recycled row reuses
        // the holder from its tag.
        if (view == null) {
            holder = new CardItemViewHolder();
            view = getViewByCssid(cardItemBean);
            view.setParams(statiticsPreAction_column);
            view.initView(position, this, holder, view, Util.getFinalDb());
            view.setModuleDate(module_data);
            view.setTag(holder);
        } else {
            holder = (CardItemViewHolder) view.getTag();
        }
        //卡片数据绑定
        try {
            // A recycled slider card destroys its previous slider before new data is bound, and
            // the slider present after binding is recorded under this position. Binding errors are
            // printed and the row is still returned.
            if (view instanceof CardItemView17 && view.getSlideImageView() != null) {
                view.getSlideImageView().destoryView();
            }
            view.setData(holder, cardItemBean);
            slideImageViews.put(position, view.getSlideImageView());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both listeners are applied on each bind, so values set after a row was created still
        // reach it the next time it is bound.
        view.setSliderImageLoadListener(imageLoadListener);
        view.setVideoListener(holder, listener, position);
        return view;
    }

    /**
     * 获得卡片具体view 由cssid判断
     *
     * @param bean
     * @return
     */
    public BaseCardItemView getViewByCssid(CardItemBean bean) {
        // Title cards use a header view picked by cardTitleStyle 0 to 4, with the default header
        // for any other value. Change or more cards use the first bottom view only when
        // cardChangeStyle is 0.
        BaseCardItemView view = null;
        if (ConvertUtils.toBoolean(bean.getIs_title())) {
            /**
             * cardTitleStyle  0 默认标题样式   1 标题居中样式  2 新闻标题样式  3 只含一种标题样式
             */
            switch (cardTitleStyle) {
                case 0:
                    view = CardHeaderView.getInstance(mContext);
                    break;
                case 1:
                    view = CardHeaderStlyeTwoView.getInstance(mContext);
                    break;
                case 2:
                    view = CardHeaderStyleThreeView.getInstance(mContext);
                    break;
                case 3:
                    view = CardHeaderStyleFourView.getInstance(mContext);
                    break;
                case 4:
                    view = CardHeaderStyleFiveView.getInstance(mContext);
                    break;
                default:
                    view = CardHeaderView.getInstance(mContext);
                    break;
            }
        } else {
            if (ConvertUtils.toBoolean(bean.getShowChange()) || ConvertUtils.toBoolean(bean.getShowMore())) {
                if (cardChangeStyle == 0) {
                    view = CardBottomItemView.getInstance(mContext);
                } else {
                    view = CardBottomTwoItemView.getInstance(mContext);
                }
            } else {
                String cssid = bean.getCssid();
                if (!TextUtils.isEmpty(cssid)) {
                    // The view class is found by name: cssid "17" names CardItemView17, whose
                    // static getInstance is called with the context.
                    view = (BaseCardItemView) ReflectUtil.invokeByConstructor("com.zenbefen.android.factory.views.card.CardItemView" + cssid,
                            new Class[]{Context.class},//对应的实例化参数
                            new Object[]{mContext},//对应的实例化参数值
                            "getInstance",//要进行反射调用的静态方法
                            new Class[]{Context.class},//对应的调用方法的参数
                            new Object[]{mContext});//对应的调用方法的参数值
                }
                // An empty cssid, or a name that produced no view, falls back to CardItemView2.
                if (view == null) {
                    view = CardItemView2.getInstance(mContext);
                }
            }
        }
        return view;
    }


    public void setCompSubscirbeBase(CompSubscirbeBase compSubscirbeBase) {
        this.compSubscirbeBase = compSubscirbeBase;
        // Registers this adapter on the component when one is given; passing null just clears the
        // field.
        if (compSubscirbeBase != null) {
            compSubscirbeBase.setAdapter(this);
        }
    }

    public void setCardHelpView(CardHelpView layout) {
        this.cardHelpView = layout;
    }

    public void setSliderImageLoadListener(SliderImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

}
