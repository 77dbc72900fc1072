/*
 * Builds a pull-to-refresh list of spot entries. Its header holds a picture slider, up to two
 * upcoming entries and a list of entries in progress, all filled from endpoints configured for the
 * module sign. A full refresh is one chain of requests: slider pictures, then the upcoming list
 * (show_tailer=1), then the in-progress list (show_tailer=2), then the first page of the main list
 * (show_tailer=0). Each step starts the next whether it succeeds or fails. The shared isEmpty flag
 * is reset at the chain's start and cleared by any header section that gets items. An empty main
 * list therefore shows the empty state only when the header is empty too.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle2Adapter;
import com.zenbefen.android.factory.adapter.SpotStyle2ReviewAdapter;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Acts as its own list's load listener, so both pull-to-refresh and paging from ListViewLayout
 * come back into onLoadMore.
 */
public class SpotStyle2ListViewLayout extends FrameLayout implements DataLoadListener {

    private static final String TAG = "SpotStyle2ListViewLayout";
    /**
     * 获取滑动广告图为空的标志，用来判断直播信息是否为空
     */
    private boolean isEmpty = true;
    private ListViewLayout listView;
    private LinearLayout live_preview_layout;
    private TextView preview_livenum;
    private RelativeLayout header_img_layout;
    private LinearLayout slide_layout;
    private SliderImageViewBase slideImageView;
    private FinalDb fdb;
    private String sign;
    private Context mContext;
    private NoScrollListview livingList;

    private LinearLayout pre_layout;

    private SpotStyle2Adapter livingadapter;
    private LinearLayout living_baselayout;

    /**
     * Set once an ad loads during a refresh; while set, the adapter holds one ad row that paging
     * must not count as data.
     */
    private SpotBean adcdspBean;

    /**
     * Loading and content views given by setView; showData swaps them when the main list responds.
     */
    private View requestView;
    private View contentView;

    private int topMargin = 0;

    private Map<String, String> module_data;
    private Map<String, String> api_data;

    /**
     * Slider height as a fraction of screen width.
     */
    private float cardScale = 0.306f;

    /**
     * Query suffix appended to every spot list request; empty unless an id was given.
     */
    private String params = "";

    public SpotStyle2ListViewLayout(Context context, String sign, FinalDb fdb, String id, int topMargin) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
        this.topMargin = topMargin;
        // For an id of "12", params becomes "&sid=12".
        if (!Util.isEmpty(id)) {
            params = "&sid=" + id;
        }
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data is where ConfigureUtils.getUrl looks up endpoint keys such as top_pic and
        // live_spot_list; it stays null when the sign has no module data.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // The list must exist before the header, since initLiveHeader attaches the header to it.
        initListView();
        initLiveHeader(listView);
    }

    private void initListView() {
        int menuHeight = 0;

        // Only modules that are not a "more" module reserve room for the menu; menuActualHeight is
        // used if set, else menuHeight, else 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        listView = new ListViewLayout(mContext, null, topMargin, Util.toDip(menuHeight));
        // Routes the list's refresh and load-more events back into this class's onLoadMore.
        listView.setListLoadCall(this);
        listView.setBackgroundColor(Color.WHITE);
        // onLoadMore casts this adapter to SpotStyle2ReviewAdapter to attach the ad, so this
        // adapter type must stay.
        listView.setAdapter(new SpotStyle2ReviewAdapter(mContext, sign));
        // onLoadMore turns paging back on once a page comes back full.
        listView.getListView().setPullLoadEnable(false);//去掉上拉刷新
        addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListViewLayout getListView() {
        return listView;
    }

    /**
     * 当前场次
     *
     * @param listviewLayout
     */
    private void initLiveHeader(ListViewLayout listviewLayout) {
        // The header is inflated once and kept; later loads only change the visibility and
        // contents of its sections.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot2_list_item4_spot_list_header, null);
        header_img_layout = (RelativeLayout) view.findViewById(R.id.live_list_item4_spot_header_img_layout);
        slide_layout = (LinearLayout) view.findViewById(R.id.live_list_item4_spot_slide_layout);

        preview_livenum = (TextView) view.findViewById(R.id.live_list_item4_spot_header_livenum);
        live_preview_layout = (LinearLayout) view.findViewById(R.id.live_list_item4_spot_header_live_herald_layout);

        TextView markView = (TextView) view.findViewById(R.id.live_list_item4_spot_header_mark);
        pre_layout = (LinearLayout) view.findViewById(R.id.live_list_item4_spot_header_prelayout);
        living_baselayout = (LinearLayout) view.findViewById(R.id.live_list_item4_spot_header_living_baselayout);

        livingList = (NoScrollListview) view.findViewById(R.id.list_living);
        livingList.setBackgroundColor(Color.WHITE);
        livingadapter = new SpotStyle2Adapter(mContext, sign);
        livingList.setAdapter(livingadapter);

        TextView reviewMarkView = (TextView) view.findViewById(R.id.live_list_item4_spot_header_review_mark);

        Util.setCompoundDrawables(preview_livenum, Util.toDip(10f), Util.toDip(13f), 2);
        // One configured color, default #ef4850, fills both section marks with 2dp rounded
        // corners.
        int color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        int radius = Util.toDip(2f);
        markView.setBackgroundDrawable(SpotUtil.getGradientDrawable(color, radius));
        reviewMarkView.setBackgroundDrawable(SpotUtil.getGradientDrawable(color, radius));
        listviewLayout.setHeaderView(view);
        // Tapping the upcoming count opens this module's full preview page.
        preview_livenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotPreview", null), "", "", null);
            }
        });
    }

    /**
     * 创建头部滑动控件
     *
     * @param newItems
     */
    private void createSlideeData(final ArrayList<SpotBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            isEmpty = false;
            // Clearing first detaches the slider kept from an earlier refresh, since adding a view
            // that still has a parent throws.
            slide_layout.removeAllViews();
            int slideItemSize = newItems == null ? 0 : newItems.size();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < slideItemSize; i++) {
                titles.add(newItems.get(i).getTitle());
            }

            // The slider is created once per layout and given new items on each refresh.
            if (slideImageView == null) {
                slideImageView = CompUtil.getSliderImage(mContext, module_data);
            }
            if (slideImageView != null) {
                // Full screen width, with height scaled by cardScale: a 1080px-wide screen gives a
                // 1080x330 slider.
                slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - 0 * Variable.DESITY), (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(newItems);
                slideImageView.setImages(slideItemSize, new LoadImageCallback() {

                    @Override
                    public void loadImage(int pos, SliderImageViewItem iv) {
                        // a looping slider's first page is the last slide and its last page the first
                        initImageView(newItems, (pos + newItems.size() - 1) % newItems.size(), iv);
                    }
                });
                slideImageView.show(mContext);
                slide_layout.addView(slideImageView);
            }
            Util.setVisibility(header_img_layout, View.VISIBLE);

        } else {
            // With no slides only the slider area is hidden; isEmpty is left for the other
            // sections to decide.
            Util.setVisibility(header_img_layout, View.GONE);
        }

    }

    private void initImageView(final ArrayList<SpotBean> slideImgs, final int index, SliderImageViewItem iv) {
        ImageView imageView = iv.getImageView();
        // Pictures are requested at screen width by 8/15 of it, e.g. 1080x576.
        SpotUtil.loadImage(mContext, slideImgs.get(index).getIndexPic(), imageView, Variable.WIDTH, Variable.WIDTH * 8 / 15, 0);
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // On tap, the slide's id and title go as parameters to its module, and its outlink
                // is passed as the link target.
                if (slideImgs.get(index) != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", slideImgs.get(index).getId());
                    map.put("title", slideImgs.get(index).getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(slideImgs.get(index).getModule_id(), "", map), slideImgs.get(index).getOutlink(), "", null);
                }
            }
        });
    }

    /**
     * 创建预告布局
     *
     * @param newItems
     */
    private void addPreviewItem(ArrayList<SpotBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            isEmpty = false;
            Util.setVisibility(pre_layout, View.VISIBLE);
            live_preview_layout.removeAllViews();
            // At most two upcoming entries are shown, while the label gives the total: 5 entries
            // show two rows and "5场".
            int itemCount = newItems.size() > 2 ? 2 : newItems.size();
            preview_livenum.setText(newItems.size() + "场");
            for (int i = 0; i < itemCount; i++) {
                SpotBean item = newItems.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.spot2_list_item4_spot_header_herald, null);
                TextView live_herald_tag = (TextView) view.findViewById(R.id.live_list_item4_spot_header_live_herald_tag);

                TextView live_herald_title = (TextView) view.findViewById(R.id.live_list_item4_spot_header_live_herald_title);
                TextView live_herald_time = (TextView) view.findViewById(R.id.live_list_item4_spot_header_live_herald_time);

                live_herald_tag.setBackgroundDrawable(SpotUtil.getGradientDrawable(Color.parseColor("#fa9927"), 0));// 通告背景色

                try {
                    // start_time is in seconds and is multiplied by 1000 for milliseconds; a
                    // missing or non-numeric value throws and leaves the time blank.
                    String start_time = DataConvertUtil.timestampToString(Long.parseLong(item.getStart_time()) * 1000, "MM/dd HH:mm");
                    live_herald_time.setText(start_time);
                } catch (Exception e) {
                    live_herald_time.setText("");
                }

                live_herald_title.setText(item.getTitle());
                live_preview_layout.addView(view);
            }
        } else {
            // No upcoming entries hides the whole upcoming section.
            Util.setVisibility(pre_layout, View.GONE);
        }
    }

    /**
     * 从接口获取直播滑动广告图数据
     */
    public void getLiveSpotSlide() {
        // Resetting here makes each full refresh judge emptiness afresh.
        isEmpty = true;
        final String url = ConfigureUtils.getUrl(api_data, "top_pic");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String json) {
                        // The raw response is stored under its URL before parsing.
                        Util.save(fdb, DBDetailBean.class, json, url);
                        final ArrayList<SpotBean> slideImgs = SpotJsonUtil.getSpotList(json);
                        // 创建滑动广告图
                        createSlideeData(slideImgs);
                        // 获取直播预览信息
                        getLiveForecastFromNet();
                    }
                }, new HGLNet.ErrorResponseListener() {

                    // A failed slider request still continues the chain so the lists load.
                    @Override
                    public void errorResponse(String arg0) {
                        // 获取直播预览信息
                        getLiveForecastFromNet();
                    }
                });
    }

    /**
     * 从接口获取直播预览数据
     */
    public void getLiveForecastFromNet() {
        // show_tailer=1 selects upcoming entries.
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list")
                + "&show_tailer=1" + params;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String json) {
                        Util.save(fdb, DBDetailBean.class, json, url);
                        ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotList(json);
                        addPreviewItem(newItems);
                        getLivingSpotFromNet();
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String arg0) {
                        getLivingSpotFromNet();
                    }
                });
    }

    /**
     * 从接口获取直播中数据
     */
    public void getLivingSpotFromNet() {
        // show_tailer=2 selects entries in progress; this response is parsed directly without a
        // database write.
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list")
                + "&show_tailer=2" + params;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String json) {
                        ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotList(json);
                        if (newItems != null && newItems.size() > 0) {
                            isEmpty = false;
                            Util.setVisibility(living_baselayout, View.VISIBLE);
                            // Old rows are cleared and the list scrolled to the top before the new
                            // rows are appended.
                            livingadapter.clearData();
                            livingList.setSelection(0);
                            livingadapter.appendData(newItems);
                        } else {
                            Util.setVisibility(living_baselayout, View.GONE);
                        }
                        // isFull false makes this final step load the main list instead of
                        // restarting the chain.
                        onLoadMore(listView, true, false);
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String arg0) {
                        onLoadMore(listView, true, false);
                    }
                });
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        onLoadMore(xListLayout, isRefresh, true);
    }

    /**
     * isFull separates a user refresh, which starts the header chain, from the chain's closing
     * call, which loads only the main list page.
     */
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh, boolean isFull) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        // A refresh starts at 0. Paging starts after the rows already shown, less one ad row when
        // an ad is set: 21 rows with an ad give offset 20.
        if (!isRefresh) {
            if (adcdspBean == null) {
                offset = adapter.getCount();
            } else {
                offset = adapter.getCount() - 1;
            }
        }
        // show_tailer=0 selects the main list; this URL is also the cache key.
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=0"
                + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + params;

        // Returns before any request; the chain calls back here with isFull false.
        if (isRefresh && isFull) {
            getLiveSpotSlide();
            return;
        }

        if (isRefresh) {
            // The ad request runs alongside the list request. On success the adapter gets a bean
            // marked as an ad, with its configured feed position.
            AdCDSPUtil.requestCDSPData(mContext, 0, 0, Variable.ADCDSP_SPOT_FEED_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
                @Override
                public void successAD(View view) {
                    adcdspBean = new SpotBean();
                    adcdspBean.setModule_id("ad");
                    adcdspBean.setCdsp(true);
                    adcdspBean.setAdcdsp_pos(Variable.ADCDSP_SPOT_FEED_POSITION);
                    ((SpotStyle2ReviewAdapter) adapter).setAdcdspBean(adcdspBean);
                }

                @Override
                public void click(String json) {

                }
            });
        }

        // The cache fills only an empty list, so a refresh with rows already on screen keeps them
        // until the network answers. A refresh URL always has offset=0, so it matches the key
        // saved below.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean fav = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (fav != null) {
                String json = fav.getData();
                ArrayList<SpotBean> spotBeans = SpotJsonUtil.getSpotList(json);
                adapter.clearData();
                xListLayout.setRefreshTime(fav.getSave_time());
                adapter.appendData(spotBeans);
                xListLayout.showData(false);
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The loading view gives way to content on any successful response.
                showData();

                try {
                    // On invalid data, a refresh clears the list and shows the empty state only if
                    // no header section had items; paging just reports no more data.
                    if (!ValidateHelper.isValidData(mContext, json, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            if (isEmpty) {
                                ((ListViewLayout) xListLayout).showEmpty();
                            } else {
                                ((ListViewLayout) xListLayout).showData(true);
                            }
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Only first pages are cached, matching the cache lookup above.
                        Util.save(fdb, DBListBean.class, json, url);
                    }

                    ArrayList<SpotBean> spotBeans = SpotJsonUtil.getSpotList(json);

                    // An empty page on refresh leaves the previous rows in place.
                    if (spotBeans.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(spotBeans);
                    }
                    // Paging stays on only when a full page of DEFAULT_COUNT or more came back;
                    // fewer rows means the end was reached.
                    xListLayout.setPullLoadEnable(spotBeans.size() >= Variable.DEFAULT_COUNT ? true : false);
                    xListLayout.showData(true);

                } catch (Exception e) {
                    // Any failure while parsing still shows whatever the adapter holds.
                    e.printStackTrace();
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String arg0) {
                showData();
                // A failed request hides the loading view and shows the list's failure state.
                xListLayout.showFailure();
                Util.isConnected();
            }
        });
    }

    /**
     * showData later hides requestView and shows contentView once the main list responds.
     */
    public void setView(View requestView, View contentView) {
        this.requestView = requestView;
        this.contentView = contentView;
    }

    private void showData() {
        Util.setVisibility(requestView, View.GONE);
        Util.setVisibility(contentView, View.VISIBLE);
    }
}
