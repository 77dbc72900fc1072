/*
 * Builds a live-spot screen whose scrolling list has a three-part header above a paged list of
 * spot items. The header loads in a fixed chain: slider images, then the preview section
 * (show_tailer=1), then the living section (show_tailer=2). Each step starts the next one even
 * when its own request fails. On the first run, the end of the chain starts the first refresh of
 * the paged list (show_tailer=0). Later pull-to-refresh calls restart the chain from onLoadMore.
 * The shared isEmpty flag is reset by the chain and cleared by any section that has data, so an
 * invalid list response shows the empty view only when the header is empty too.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle2Adapter;
import com.zenbefen.android.factory.adapter.SpotStyle2ReviewAdapter;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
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

/**
 * Implements DataLoadListener so the list layout can call back into onLoadMore for pull-to-refresh
 * and paging.
 */
public class SpotStyle2AllFragment extends BaseSimpleFragment implements DataLoadListener {

    private RelativeLayout header_img_layout;
    private SpotStyle2Adapter livingadapter;
    private SliderImageViewBase slideImageView;
    private LinearLayout slide_layout, live_preview_layout, pre_layout;
    private TextView preview_livenum;

    private NoScrollListview livingList;
    private LinearLayout living_baselayout;
    private ListViewLayout listView;

    /**
     * Height-to-width ratio of the slider; replaced by the configured slider_aspect_ratio (default
     * 0.563) the first time the content view is built.
     */
    private float cardScale = 0.306f;

    public SpotStyle2AllFragment() {
    }

    /**
     * True until the first onLoadMore call; while it holds, the end of the header chain starts the
     * first list refresh instead of only showing data.
     */
    private boolean isfirst = true;
    /**
     * Reset to true at the start of each header chain and set false by any header section that
     * receives data; read when the list response is invalid to choose between the empty view and
     * the data view.
     */
    private boolean isEmpty = true;
    // Extra query appended to list urls; empty when no tag id is given
    private String params = "";
    private TagBean tagBean;

    public SpotStyle2AllFragment(Map<String, String> module_data, TagBean tagBean){
        this.module_data = module_data;
        this.tagBean = tagBean;
        if (tagBean != null && !Util.isEmpty(tagBean.getId())){
            // For a tag whose id is 12 this gives "&sid=12", which is appended to each
            // live_spot_list url.
            params = "&sid=" + tagBean.getId();
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and configured only once; later calls return the same view, so the
        // header requests are not repeated on re-creation.
        if (null == mContentView) {
            mContentView = mLayoutInflater.inflate(R.layout.spot2_main, null);
            cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
            actionBar.setVisibility(View.GONE);
            initListView();
            // initListView must run first, because the header is attached to listView and the
            // header chain ends by calling onLoadMore or showData on it.
            initLiveHeader(listView);



        }
        // The reused view may still belong to an earlier container; Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initLiveHeader(ListViewLayout listviewLayout) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.spot2_list_item4_spot_list_header, null);
        header_img_layout = (RelativeLayout) view
                .findViewById(R.id.live_list_item4_spot_header_img_layout);

        slide_layout = (LinearLayout) view.findViewById(R.id.live_list_item4_spot_slide_layout);
        preview_livenum = (TextView) view
                .findViewById(R.id.live_list_item4_spot_header_livenum);
        live_preview_layout = (LinearLayout) view
                .findViewById(R.id.live_list_item4_spot_header_live_herald_layout);
        
        TextView markView = (TextView) view.findViewById(R.id.live_list_item4_spot_header_mark);

        // 预约
        pre_layout = (LinearLayout) view
                .findViewById(R.id.live_list_item4_spot_header_prelayout);
        living_baselayout = (LinearLayout) view.findViewById(R.id.live_list_item4_spot_header_living_baselayout);

        livingList = (NoScrollListview) view.findViewById(R.id.list_living);
        livingList.setBackgroundColor(Color.WHITE);
        livingadapter = new SpotStyle2Adapter(mContext, sign);
        livingList.setAdapter(livingadapter);

        TextView reviewMarkView = (TextView) view.findViewById(R.id.live_list_item4_spot_header_review_mark);
        // Sizes the compound drawable of the preview count text; the sizes are converted from dip
        // to pixels.
        Util.setCompoundDrawables(preview_livenum,Util.toDip(10), Util.toDip(13), 2);

        int buttonBackColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        int lineRadius = Util.toDip(2);
        markView.setBackgroundDrawable(SpotUtil.getGradientDrawable(buttonBackColor, lineRadius));
        reviewMarkView.setBackgroundDrawable(SpotUtil.getGradientDrawable(buttonBackColor, lineRadius));
        // The whole header scrolls with the list as its header view rather than sitting above it.
        listviewLayout.setHeaderView(view);

        preview_livenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview count opens the preview module under this fragment's sign.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotPreview", null), "", "", null);
            }
        });
        // Starts the header chain as soon as the header views exist.
        getLiveSpotSlide();
    }

    public void getLiveSpotSlide() {
        // Cleared again by each section below that finds data, so the flag reflects only this
        // round of loading.
        isEmpty = true;
        final String url = ConfigureUtils.getUrl(api_data, "top_pic");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The raw response is stored in fdb under its url as a DBDetailBean.
                Util.save(fdb, DBDetailBean.class, response, url);
                ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(response);
                creatSlideData(spotList);
                getLiveForecastFromNet();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // A failed slider request still moves on to the preview step, so one failed
                // section does not block the rest of the header or the list.
                getLiveForecastFromNet();
            }
        });
    }

    public void getLiveForecastFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=1" + params;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Util.save(fdb, DBDetailBean.class, response, url);
                ArrayList<SpotBean> previewList = SpotJsonUtil.getSpotList(response);
                addPreviewItem(previewList);
                getLivingSpotFromNet();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                getLivingSpotFromNet();
            }
        });
    }

    public void getLivingSpotFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=2" + params;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // This local list shadows the livingList field, which is why the view below is
                // reached through SpotStyle2AllFragment.this.
                ArrayList<SpotBean> livingList = SpotJsonUtil.getSpotList(response);
                if (livingList != null && livingList.size() > 0) {
                    isEmpty = false;
                    Util.setVisibility(living_baselayout, View.VISIBLE);

                    // Old rows are cleared before appending so a repeated chain replaces the
                    // living items instead of adding duplicates; the list is also scrolled back to
                    // its first row.
                    livingadapter.clearData();
                    SpotStyle2AllFragment.this.livingList.setSelection(0);
                    livingadapter.appendData(livingList);
                } else {
                    Util.setVisibility(living_baselayout, View.GONE);
                }

                // On the first chain this starts the first list refresh with the isfirst argument
                // true, so that refresh does not restart the chain. Later chains only show the
                // list, and only when some header section has data.
                if (isfirst) {
                    onLoadMore(listView, true, true);
                } else if (!isEmpty) {
                    listView.showData(false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (isfirst) {
                    onLoadMore(listView, true, true);
                } else if (!isEmpty) {
                    listView.showData(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slideImageView != null) {
            slideImageView.destoryView();
        }
    }

    /**
     * 头图
     */
    private void creatSlideData(final ArrayList<SpotBean> slideImgs) {
        if (slideImgs != null && slideImgs.size() > 0) {
            isEmpty = false;
            // Removes the previous slider before it is added again, because the same slider view
            // is reused on every refresh.
            slide_layout.removeAllViews();
            int length = slideImgs == null ? 0 : slideImgs.size();
            List<String> titleList = new ArrayList<String>();
            for (int i = 0; i < length; i++) {
                SpotBean spotBean = slideImgs.get(i);
                titleList.add(spotBean.getTitle());
            }

            if(slideImageView==null){
                slideImageView = CompUtil.getSliderImage(mContext, module_data);
            }
            if(slideImageView!=null){
                // The slider fills the screen width, and its height is width times cardScale; for
                // example, a width of 1080 and a scale of 0.563 give int(608.04) = 608.
                slideImageView.setAttr(mContext, module_data,
                        (int)(Variable.WIDTH - 0 * Variable.DESITY),
                        (int)((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titleList);
                slideImageView.setHeadItems(slideImgs);
                // With 3 slides, page 0 loads slide 2, page 1 loads slide 0, page 3 loads slide 2
                // and page 4 loads slide 0.
                slideImageView.setImages(length, new LoadImageCallback() {
                    @Override
                    public void loadImage(int index, SliderImageViewItem sviewItem) {
                        // a looping slider's first page is the last slide and its last page the first
                        initImageView(slideImgs, (index + slideImgs.size() - 1) % slideImgs.size(), sviewItem);
                    }
                });
                slideImageView.show(mContext);

                slide_layout.addView(slideImageView);
            }



            Util.setVisibility(header_img_layout, View.VISIBLE);
        } else {
            // With no slides, the whole image area is hidden and isEmpty keeps its value.
            Util.setVisibility(header_img_layout, View.GONE);
        }
    }

    private void initImageView(final ArrayList<SpotBean> slideImgs, final int index, SliderImageViewItem sviewItem) {

        ImageView imageView = sviewItem.getImageView();
        // The requested image height uses integer arithmetic; a width of 1080 gives 1080 * 8 / 15
        // = 576.
        SpotUtil.loadImage(mContext, slideImgs.get(index).getIndexPic(), imageView,
                Variable.WIDTH, Variable.WIDTH * 8 / 15, 0);

        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (slideImgs.get(index) != null) {
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("id", slideImgs.get(index).getId());
                    extraMap.put("title", slideImgs.get(index).getTitle());
                    // The tapped slide's id and title go as extras to its own module, and its
                    // outlink is passed along too.
                    Go2Util.goTo(mContext, Go2Util.join(slideImgs.get(index).getModule_id(), "", extraMap), slideImgs.get(index).getOutlink(), "", null);
                }
            }
        });
    }

    /**
     * 添加预约
     */
    private void addPreviewItem(ArrayList<SpotBean> previewList) {
        // A null or empty result hides the preview section and leaves isEmpty untouched.
        if (previewList == null || previewList.size() <= 0) {
            Util.setVisibility(pre_layout, View.GONE);
            return;
        }

        isEmpty = false;
        Util.setVisibility(pre_layout, View.VISIBLE);
        live_preview_layout.removeAllViews();

        // Only the first two previews get rows, but the count shows the full total; with 5
        // previews, 2 rows are built and the text reads "5场".
        int length = previewList.size() > 2 ? 2 : previewList.size();
        preview_livenum.setText(previewList.size() + "场");

        for (int i = 0; i < length; i++) {
            SpotBean bean = previewList.get(i);

            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.spot2_list_item4_spot_header_herald, null);

            TextView tag = (TextView) view
                    .findViewById(R.id.live_list_item4_spot_header_live_herald_tag);
            TextView title = (TextView) view
                    .findViewById(R.id.live_list_item4_spot_header_live_herald_title);
            TextView time = (TextView) view
                    .findViewById(R.id.live_list_item4_spot_header_live_herald_time);

            tag.setBackgroundDrawable(SpotUtil.getGradientDrawable(Color.parseColor("#fa9927"), 0));
            try {
                // start_time is in seconds, so it is multiplied by 1000 to get milliseconds; a
                // missing or non-numeric value makes the parse throw, and the time is then left
                // blank.
                String startTime = DataConvertUtil.timestampToString(
                        Long.parseLong(bean.getStart_time()) * 1000L, "MM/dd HH:mm");
                time.setText(startTime);
            } catch (Exception e) {
                time.setText("");
            }
            title.setText(bean.getTitle());
            live_preview_layout.addView(view);
        }
    }

    private void initListView() {
        // The bottom inset is 0 when ConfigureUtils.isMoreModule(sign) holds. Otherwise it is
        // menuActualHeight, falling back to menuHeight and then to 0, and it is converted to
        // pixels before being passed to init.
        int lviewHeight = ConfigureUtils.isMoreModule(sign) ? 0 : ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));

        listView = (ListViewLayout)mContentView.findViewById(R.id.listview);
        listView.getListView().init(0, Util.toDip(lviewHeight));
        listView.setListLoadCall(this);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new SpotStyle2ReviewAdapter(mContext, sign));
        // Loading more pages is off until a response returns a full page.
        listView.getListView().setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean refresh) {
        // Listener-driven calls pass isfirst false, so a pull-to-refresh also reloads the header.
        onLoadMore(xListLayout,refresh, false);
    }

    private void onLoadMore(final DataListView xListLayout, final boolean isRefresh, final boolean isfirst) {
        final DataListAdapter listAdapter = xListLayout.getAdapter();
        // The offset counts items, not pages: on refresh it is 0, and with 20 items already shown
        // the next request asks for offset=20.
        int currentPage = isRefresh ? 0 : listAdapter.getCount();

        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list")+ "&show_tailer=0&" + "offset=" +
                currentPage + "&count=" + Variable.DEFAULT_COUNT + params;

        // The field is cleared before any request, so a later header chain only shows data and
        // does not start another first refresh.
        this.isfirst = false;

        // The first refresh is itself started by the header chain, so only later refreshes restart
        // that chain; restarting from the first one would loop.
        if(isRefresh && !isfirst){
            getLiveSpotSlide();
        }

        // On a refresh into an empty list, the cached copy saved under the same url (offset 0) is
        // shown at once, while the network request below replaces it.
        if(isRefresh && xListLayout.getAdapter().isEmpty()){

            DBListBean listBean = (DBListBean) Util.find(fdb,DBListBean.class,url);
            if(listBean != null){
                ArrayList<SpotBean> data = SpotJsonUtil.getSpotList(listBean.getData());
                listAdapter.clearData();
                xListLayout.setRefreshTime(listBean.getSave_time());
                listAdapter.appendData(data);
                xListLayout.showData(false);
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    Activity activity = mActivity;
                    // An invalid response on refresh clears the list. It then shows the empty view
                    // only when no header section has data, and on load-more it only shows a
                    // no-more-data toast.
                    if (!ValidateHelper.isValidData(activity, response,false)) {
                        if (isRefresh) {
                            listAdapter.clearData();
                            if(isEmpty) {
                                ((ListViewLayout) xListLayout).showEmpty();
                            }else{
                                ((ListViewLayout) xListLayout).showData(false);
                            }
                        }
                        if(!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        return;
                    }

                    // Only refresh responses are cached, because only the offset-0 url is ever
                    // read back from fdb.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    ArrayList<SpotBean> beans = SpotJsonUtil.getSpotList(response);

                    if(beans.size() == 0){
                        if(!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }else{
                        // Old items are cleared only when the refresh has new items; an empty page
                        // leaves the shown items in place.
                        if (isRefresh) {
                            listAdapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        listAdapter.appendData(beans);
                    }

                    // A page shorter than DEFAULT_COUNT means the end was reached, so paging turns
                    // off; a full page keeps it on.
                    xListLayout.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                    xListLayout.showData(true);

                } catch (Exception e) {
                    // Parse or view errors still end the loading state, so the list does not stay
                    // stuck refreshing.
                    e.printStackTrace();
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // A network failure shows the failure view and keeps whatever items are already
                // loaded.
                xListLayout.showFailure();
                Util.isConnected();
            }
        });
    }
}
