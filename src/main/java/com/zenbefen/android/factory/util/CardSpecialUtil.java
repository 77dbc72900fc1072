/*
 * Fills card views with three kinds of content: weather, three stock quotes and a paged grid of
 * icons. Weather is requested through WeatherProcessor and kept in static fields after the first
 * successful load, so later calls fill the views at once without a request. A config flag, read
 * again on every call, picks between the cloud weather data and the list-based weather data. Stock
 * rows are filled only when exactly three quotes parse from the response. The grid splits the
 * items into pages, puts one grid per page in the holder's ViewPager, sizes the pager from the
 * first page and keeps a row of dots in step with the selected page.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.CardGrid_8Adapter;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.StackBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.constants.CardApi;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取天气信息、股票信息公用函数
 */
public class CardSpecialUtil {

    /**
     * When the cached bean for the current mode exists, the views are filled at once and no
     * request is made; otherwise a request starts and the views are filled later from the Handler.
     * The Handler is built with the no-argument constructor, which binds it to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public static void initWeather(final Context mContext, final TextView city_name, final TextView weather_temp, final TextView weather_brief, final ImageView weather_img, final BaseAdapter adapter) {
        isCloudServicesWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCloudServicesWeather", ""));
        if (isCloudServicesWeather) {
            if (cloudbean != null) {
                setCloudeWeatherView(mContext, city_name, weather_temp, weather_brief, weather_img, adapter);
                return;
            }
            WeatherProcessor wp = new WeatherProcessor();
            wp.getCloudWeather(mContext, new Handler() {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    // Codes 1 and 3 are handled the same way, and any other code is ignored. In
                    // every case where no bean is stored, the cache stays null, so the next
                    // initWeather call sends a new request.
                    switch (msg.what) {
                        case 1:
                            try {
                                // A wrong type in msg.obj throws here and is swallowed, which
                                // leaves the views unchanged.
                                cloudbean = (WeatherCloudBean) msg.obj;
                                if (cloudbean == null) {
                                    return;
                                }
                                setCloudeWeatherView(mContext, city_name, weather_temp, weather_brief, weather_img, adapter);
                            } catch (Exception e) {
                                // ignored
                            }
                            break;
                        case 3:
                            try {
                                cloudbean = (WeatherCloudBean) msg.obj;
                                if (cloudbean == null) {
                                    return;
                                }
                                setCloudeWeatherView(mContext, city_name, weather_temp, weather_brief, weather_img, adapter);
                            } catch (Exception e) {
                                // ignored
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            return;
        } else {
            if (bean != null) {
                setWeatherView(mContext, city_name, weather_temp, weather_brief, weather_img, adapter);
                return;
            }
            WeatherProcessor wp = new WeatherProcessor();
            wp.getWeather(mContext, new Handler() {
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 1:
                            try {
                                // Only the first WeatherBean is kept. A null or empty list leaves
                                // bean null, so the next call fetches again.
                                List<WeatherBean> beans = (List<WeatherBean>) msg.obj;
                                if (null != beans && beans.size() > 0) {
                                    bean = beans.get(0);
                                    if (bean == null) {
                                        return;
                                    }
                                    setWeatherView(mContext, city_name, weather_temp, weather_brief, weather_img, adapter);
                                }
                            } catch (Exception e) {
                                // ignored
                            }
                            break;
                        case 3:
                            try {
                                List<WeatherBean> beans = (List<WeatherBean>) msg.obj;
                                if (null != beans && beans.size() > 0) {
                                    bean = beans.get(0);
                                    if (bean == null) {
                                        return;
                                    }
                                    setWeatherView(mContext, city_name, weather_temp, weather_brief, weather_img, adapter);
                                }
                            } catch (Exception e) {
                                // ignored
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * These static caches are shared by every card and every call. Nothing in this class clears
     * them, so once one is set, that mode never requests weather again.
     */
    private static WeatherBean bean;
    private static WeatherCloudBean cloudbean;
    private static boolean isCloudServicesWeather = false;

    /**
     * Requires bean to be non-null; initWeather calls this only after checking it.
     * notifyDataSetChanged runs last so the hosting list redraws with the new text.
     */
    private static void setWeatherView(Context mContext, final TextView city_name, final TextView weather_temp, final TextView weather_brief, final ImageView weather_img, BaseAdapter adapter) {
        city_name.setText(bean.getCity_name());
        weather_temp.setText(bean.getTemp_range());
        weather_brief.setText(bean.getWeather_brief());
        // Loads the first image URL only when the bean has one.
        if (bean.getImage_url_list() != null && bean.getImage_url_list().size() > 0) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImage_url_list().get(0), weather_img, R.drawable.card_weather_weather_img, Util.toDip(50.0F), Util.toDip(50.0F));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the static cloudbean, so it expects a cloud result to be loaded already. Unlike
     * setWeatherView, this method is public and callable from outside.
     */
    public static void setCloudeWeatherView(Context mContext, final TextView city_name, final TextView weather_temp, final TextView weather_brief, final ImageView weather_img, BaseAdapter adapter) {
        city_name.setText(cloudbean.getCity_name());
        if (cloudbean.getNowICon() != null) {
            ImageLoaderUtil.loadingImg(mContext, cloudbean.getNowICon().getUrl(), weather_img, R.drawable.card_weather_weather_img, Util.toDip(50.0F), Util.toDip(50.0F));
        }
        if (cloudbean.getDailyBean() != null && cloudbean.getDailyBean().size() > 0) {
            WeatherCloudDayBean daybean = cloudbean.getDailyBean().get(0);
            if (daybean != null) {
                // Uses the first daily entry. For example, a min of 12 and a max of 20 give
                // "12°C~20°C".
                weather_temp.setText(daybean.getTmpMin() + "°C" + "~" + daybean.getTmpMax() + "°C");
                weather_brief.setText(daybean.getTxt_d());
            }
        } else {
            // Without daily entries only the current temperature is shown, or an empty string if
            // there is none. weather_brief keeps whatever text it had.
            weather_temp.setText(Util.isEmpty(cloudbean.getNow_tmp()) ? "" : cloudbean.getNow_tmp());
        }

        adapter.notifyDataSetChanged();
    }

    /**********************股票信息**************************/

    public static void getStackData(Context mContext, Map<String, String> module_data, final CardItemViewHolder holder) {
        // Without module data, cmap stays null and that null is passed to CardApi.getCardStock.
        Map<String, String> cmap = null;
        if (module_data != null)
            cmap = ConfigureUtils.toMap(module_data.get("api"));
        String url = CardApi.getCardStock(cmap);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                List<StackBean> beans = CardJosnUtil.parseStack(result);
                // Any count other than three leaves all three stock rows as they were, with no
                // partial fill.
                if (beans != null && beans.size() == 3) {
                    setStockView(holder.card_stock1_name, holder.card_stock1_num, holder.card_stock1_range, beans.get(0));
                    setStockView(holder.card_stock2_name, holder.card_stock2_num, holder.card_stock2_range, beans.get(1));
                    setStockView(holder.card_stock3_name, holder.card_stock3_num, holder.card_stock3_range, beans.get(2));
                }
            }
        }, null);
    }

    /**
     * Price and range always get the same colour: the first colour when getRise() is true, the
     * second otherwise.
     */
    private static void setStockView(TextView name, TextView num, TextView range, StackBean bean) {
        name.setText(bean.getName());
        num.setText(bean.getNowPrice());
        range.setText(bean.getRange());
        if (bean.getRise()) {
            num.setTextColor(Color.parseColor("#fe3232"));
            range.setTextColor(Color.parseColor("#fe3232"));
        } else {
            num.setTextColor(Color.parseColor("#06a95a"));
            range.setTextColor(Color.parseColor("#06a95a"));
        }
    }

    /****************************************
     * 以下是模块中间用的四宫格或八宫格
     ************************************************/
    private static Drawable[] page_indicatorId = {SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")), SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5"))};

    /**
     * Returns nothing and writes into the holder: the pager gets one grid page per chunk of items,
     * a fixed height and a page listener, and then the dots are rebuilt.
     */
    public static void initModulePagerGridViews(final Context mContext, Map<String, String> module_data, int cardWidth
            , int card_content_top_distance, final CardItemViewHolder hv, ArrayList<?> data_list, float moduleIconPercent, final int cssid) {
        List<View> list = new ArrayList<>();
        final ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
        String style = CardModuleData.getModulePagerStyle(module_data);
        // A style without a comma falls back to "2,4".
        if (!style.contains(",")) {
            style = "2,4";
        }
        int row = 2, column = 4;
        // Each part that does not convert to a positive number leaves its default of 2 rows or 4
        // columns. For example, "3,5" gives 3 rows of 5, so 15 items per page.
        if (ConvertUtils.toInt(style.split(",")[0], 2) > 0) {
            row = ConvertUtils.toInt(style.split(",")[0], 2);
        }
        if (ConvertUtils.toInt(style.split(",")[1], 4) > 0) {
            column = ConvertUtils.toInt(style.split(",")[1], 4);
        }
        // Each inner list is used as one page, and the page count also sets how many dots are
        // shown.
        List<List> item_lists = Util.splitList(data_list, row * column);
        int totle_count = 0;
        if (item_lists != null) {
            totle_count = item_lists.size();
        }
        // a single page only needs as many rows as its items fill
        if (totle_count == 1) {
            // For example, with 4 columns, a single page of 6 items needs 6/4+1 = 2 rows, while 4
            // items need exactly 1 row.
            if (item_lists.get(0).size() % column == 0) {
                row = item_lists.get(0).size() / column;
            } else {
                row = item_lists.get(0).size() / column + 1;
            }
        }
        int item_count = item_lists.size();
        int main_height = 0;
        for (int i = 0; i < item_count; i++) {
            final ArrayList<Object> item_list = (ArrayList<Object>) item_lists.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_modulegrid_pager, null);
            NoScrollGridView gridview = (NoScrollGridView) view.findViewById(R.id.home_modulegrid_grid);
            gridview.setNumColumns(column);

            // The adapter receives the row count, which may have been reduced above, and a flag
            // marking the first page.
            final CardGrid_8Adapter adapter = new CardGrid_8Adapter(mContext, module_data, row, column, cardWidth, moduleIconPercent, cssid, i == 0);
            adapter.appendData(item_list);
            gridview.setAdapter(adapter);
            // Only the first page sets the height, as item height times row count. Every page then
            // shares that pager height.
            if (main_height == 0) {
                main_height = adapter.getItemLayoutHeight() * row;
            }
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // position indexes this page's own item_list, which each listener captures,
                    // not the whole data_list. A ChannelItem whose module id is not in
                    // Variable.mCusAppMap does nothing, and other item types are ignored.
                    Object bean = item_list.get(position);
                    if (bean instanceof ChannelItem) {
                        ChannelItem cItem = (ChannelItem) bean;
                        ModuleBean mm = Variable.mCusAppMap.get(cItem.getModule_id());
                        if (mm != null) {
                            Go2Util.goTo(mContext, Go2Util.join(mm.getModule_id(), "", null), mm.getOutlink(), "", null);
                        }
                    } else if (bean instanceof CardPicBean) {
                        CardPicBean cItem = (CardPicBean) bean;
                        Go2Util.goTo(mContext, "", cItem.getOutlink(), "", null);
                    }

                }
            });
            list.add(view);
        }
        // With no pages, main_height stays 0 and the pager gets zero height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hv.card_pagerview.getLayoutParams();
        params.height = main_height;
        hv.card_pagerview.setLayoutParams(params);
        hv.card_pagerview.setAdapter(new MyPagerAdapter(list));
        // Only page selection matters here, and it moves the highlighted dot.
        hv.card_pagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                scrollModulePoint(hv, position, mPointViews);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        // Dots are built after the listener is set. The listener shares the same mPointViews list,
        // so it sees the dots added here.
        initModulePoint(mContext, hv, totle_count, mPointViews);
    }

    /**
     * 初始化图片轮播点
     *
     * @param totle_count
     * @param mPointViews
     */
    private static void initModulePoint(Context mContext, CardItemViewHolder hv, int totle_count, ArrayList<ImageView> mPointViews) {
        // Clearing both the layout and the list first stops dots from piling up when the same
        // holder is filled again.
        hv.indicator_layout.removeAllViews();
        mPointViews.clear();
        // Zero or one page hides the indicator and builds no dots.
        if (totle_count <= 1) {
            Util.setVisibility(hv.indicator_layout, View.GONE);
        } else {
            Util.setVisibility(hv.indicator_layout, View.VISIBLE);
        }
        if (totle_count <= 1) {
            return;
        }
        for (int i = 0; i < totle_count; i++) {
            ImageView pointImg = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
            params.leftMargin = Util.toDip(3);
            params.rightMargin = Util.toDip(3);
            // The first dot gets the selected drawable (index 1) and the rest get index 0,
            // matching page 0, which shows first.
            if (mPointViews.isEmpty()) {
                pointImg.setBackgroundDrawable(page_indicatorId[1]);
            } else {
                pointImg.setBackgroundDrawable(page_indicatorId[0]);
            }
            mPointViews.add(pointImg);
            hv.indicator_layout.addView(pointImg, params);
        }
    }

    /**
     * 切换底部点显示
     *
     * @param new_position
     */
    private static void scrollModulePoint(CardItemViewHolder hv, int new_position, ArrayList<ImageView> mPointViews) {
        // Every dot except new_position is reset to index 0. A position past the last dot leaves
        // all dots unselected.
        for (int i = 0; i < mPointViews.size(); i++) {
            if (new_position != i) {
                mPointViews.get(i).setBackgroundDrawable(page_indicatorId[0]);
            } else {
                mPointViews.get(new_position).setBackgroundDrawable(page_indicatorId[1]);
            }
        }
    }
}
