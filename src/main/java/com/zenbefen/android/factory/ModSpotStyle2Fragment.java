/*
 * Builds a home page whose layout depends on how many tags the server returns. The root view is
 * inflated and wired once, then reused on later calls. getTagsFromNet fetches the tag list, caches
 * valid responses in fdb and falls back to the cached copy on invalid data or errors, then hands
 * the tags to setTabs. More than one tag builds a tabbed pager (dataList), while one or none
 * builds a single list (listLayout). Both are added to page_layout, so initTabLayout must find the
 * containers before any tags arrive.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.SoptStyle2DataList;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ModSpotStyle2Fragment extends BaseSimpleFragment {

    /**
     * Reused on every setTabs call: cleared, then refilled with one entry per tag, using its name
     * as title and its id as tag.
     */
    private ArrayList<TabData> titles = new ArrayList<>();
    private FrameLayout page_layout;//分类页面父容器
    private RelativeLayout main_layout;
    private SoptStyle2DataList dataList;
    /**
     * Kept so a later replaceFragment call can remove the previous list before adding a new one,
     * leaving only one list in page_layout.
     */
    private SpotStyle2ListViewLayout listLayout;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Built only on the first call, so the layout, listeners and tag request are not repeated
        // when the fragment's view is created again.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.spot2_root_home_layout, null);
            initBaseViews(mContentView);
            initTabLayout();//初始化页面ui组件
            setListener();
            getTagsFromNet();
        }
        // A view can have only one parent, and the caller attaches the returned view again, so it
        // is first detached from any container that held it before.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but only once tab mode has been set up; in single-list mode
        // dataList stays null.
        if(dataList!=null){
            dataList.reinit();
        }
    }



    /**
     * 页签不足两个时，增加一个列表页
     */
    private void replaceFragment(ArrayList<TagBean> tags) {
        String tag = null;
        // A filter tag is set only when there is exactly one tag. Null or empty input leaves it
        // null, so the list is not filtered by any tag id.
        if (tags != null && tags.size() == 1) {
            tag = tags.get(0).getId();
        }
        if (listLayout != null) {
            page_layout.removeView(listLayout);
        }
        // Index 0 puts the list under page_layout's other children, which a FrameLayout draws on
        // top.
        SpotStyle2ListViewLayout homeItemFragment = new SpotStyle2ListViewLayout(mContext, sign, fdb, tag,0);
        listLayout = homeItemFragment;
        homeItemFragment.setView(mRequestLayout, main_layout);
        page_layout.addView(homeItemFragment, 0);
        // Starts the list's first load right away instead of waiting for the user to pull to
        // refresh.
        homeItemFragment.getListView().onRefresh();

    }


    /**
     * 内容页Layout
     */
    private void initTabLayout() {
        page_layout = (FrameLayout) mContentView.findViewById(R.id.pager_layout);//分类页面父容器
        main_layout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);

    }

    /**
     * 获取页签数据
     */
    private void getTagsFromNet() {
        showProgressView(false, main_layout);
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_home_sort");
        // Looked up once before the request and captured for both callbacks, so any fallback uses
        // the cache as it was when the request started.
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Invalid data does not overwrite the cache; the cached tags are used instead.
                if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
                    ArrayList<TagBean> cachedTags = null;
                    if (detailBean != null) {
                        cachedTags = JsonUtil.getTagBeanList(detailBean.getData());
                    }
                    setTabs(cachedTags);
                    return;
                }
                // Only data that passed validation is stored, under the request url, so the next
                // failed request can reuse it.
                Util.save(fdb, DBDetailBean.class, json, url);
                ArrayList<TagBean> tags = JsonUtil.getTagBeanList(json);
                setTabs(tags);

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // Same fallback as invalid data. With nothing cached, tags stays null and setTabs
                // builds one unfiltered list.
                ArrayList<TagBean> tags = null;
                if (detailBean != null) {
                    tags = JsonUtil.getTagBeanList(detailBean.getData());
                }
                setTabs(tags);
            }
        });

    }

    @Override
    public void goBack() {
        // Back is passed to the base class when dataList is null or reports isNonLeftView.
        if (dataList == null || dataList.isNonLeftView()) {
            super.goBack();
        }
    }



    @Override
    public void left2Right() {

    }

    /**
     * 设置页面点击事件
     */
    private void setListener() {
        // Tapping the failure view retries the whole tag request and swaps the failure view for
        // the request view.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTagsFromNet();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * position is the pager's page index. It loads that tab's data and moves the column bar to
     * match.
     */
    private void selected(int position) {
        dataList.getData(position);
        dataList.getCompColumnBarBase().updatePosition(position, true);
    }

    /**
     * 设置页签
     */
    public void setTabs(ArrayList<TagBean> tags) {
        // For example, three tags give a three-tab pager, one tag gives a list filtered by that
        // tag's id, and an empty or null list gives an unfiltered list.
        if (tags != null && tags.size() > 1) {
            // The pager is built and added only once, and later calls only replace its titles. Its
            // page listener drives selected.
            if (dataList == null) {
                dataList = new SoptStyle2DataList(mContext, sign, module_data, actionBar, fdb);
                dataList.setView(mRequestLayout, main_layout);
                page_layout.addView(dataList.getView(), 0);
                dataList.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(final int position) {
                        selected(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            titles.clear();
            for (TagBean tagBean : tags) {
                TabData tabData = new TabData();
                tabData.setTitle(tagBean.getName());
                tabData.setTag(tagBean.getId());
                titles.add(tabData);
            }
            if (titles.size() < 1) {
                TabData tabData = new TabData();
                tabData.setTitle("全部");
                tabData.setTag("");
                titles.add(tabData);
            }
            dataList.setTabs(titles);
            // Shows the pager without scrolling its content back to the top.
            show(false);
        } else {
            replaceFragment(tags);
        }

    }

    /**
     * Needs dataList to exist, which is only true after setTabs has taken the multi-tab branch.
     */
    public void show(boolean isScrollToTop) {
        dataList.show(isScrollToTop);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The support library's child manager had to be cleared here by reflection (mChildFragmentManager = null);
        // AndroidX's Fragment ends and renews its child manager itself after onDetach, and a null one crashes it.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
