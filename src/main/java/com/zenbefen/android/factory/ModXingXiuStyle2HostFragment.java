/*
 * Shows recommended anchors in a two-column grid with a header view, 10 per page, and switches to
 * an empty-state layout when no anchors remain. getContentView inflates the layout, builds the
 * grid and adapter, then registers this fragment as load listener and asks the layout to start a
 * refresh. On a refresh, JSON cached under the request URL is shown first if the adapter is still
 * empty. The network response then replaces it, and a refresh response is saved back under that
 * URL. Every success or error path ends in showData, which uses the adapter's item count to toggle
 * the empty view and the header.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.adapter.OrderHostAdaper;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.manager.FixedGridLayoutManager;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.RecyclerViewItemSpaces;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModXingXiuStyle2HostFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Puts a 10 dp gap between grid items.
     */
    private RecyclerViewItemSpaces recyclerViewItemSpacesTwo = null;
    private RecyclerViewLayout mRecyclerViewLayout;
    private OrderHostAdaper mInteractionRVAdapter;
    private ArrayList<XXUserBean> mUserBeanList;
    private View mHeaderView;
    private FixedGridLayoutManager glm;
    private LinearLayout view_orderhost_empty;
    /**
     * The current 1-based page number, which both onLoadMore and its callbacks change.
     */
    private int pageNumber;
    /**
     * The URL of the last request; it also serves as the cache key for stored and loaded JSON.
     */
    private String xxColumnUsersUrl;

    public static Fragment newInstance() {
        ModXingXiuStyle2HostFragment fragment = new ModXingXiuStyle2HostFragment();
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mod_xx_fragment_orderhost, null);
        // initView must run before initData, because initData calls into the RecyclerViewLayout
        // that initView finds.
        initView();
        initData();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    protected void initView() {
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.mod_xx_anchor_list_header, null);
        view_orderhost_empty = (LinearLayout) mContentView.findViewById(R.id.view_orderhost_empty);
        mRecyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.recycler_view);
        // The grid has two columns.
        glm = new FixedGridLayoutManager(getContext(), 2);
        recyclerViewItemSpacesTwo = new RecyclerViewItemSpaces(Util.dip2px(10.0F));
        mRecyclerViewLayout.setDivider(recyclerViewItemSpacesTwo);
        mRecyclerViewLayout.getRecyclerview().setLayoutManager(glm);
        mUserBeanList = new ArrayList<>();
        mInteractionRVAdapter = new OrderHostAdaper(getContext(), sign);
        mRecyclerViewLayout.setHeaderView(mHeaderView);
        mRecyclerViewLayout.setAdapter(mInteractionRVAdapter);
    }

    protected void initData() {
        mRecyclerViewLayout.setListLoadCall(this);
        mRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean is_refresh) {
        if (is_refresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        // For page 2 this builds XX_COLUMN_USERS + "?api.page=2&api.size=10". The size of 10
        // matches the full-page check in onSuccess.
        xxColumnUsersUrl = ModXingXiuApi.XX_COLUMN_USERS + "?api.page=" + pageNumber + "&api.size=10";
        showLocalData(is_refresh);	//使用缓存数据
        XXApiUtil.getInstance(mContext).getRecommendAnchors(xxColumnUsersUrl, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (is_refresh) {
                        // Only refresh responses, which always fetch page 1, are written to the
                        // cache under that page's URL.
                        Util.save(fdb, DBListBean.class, s, xxColumnUsersUrl);
                    }
                    mUserBeanList = JsonUtil.getJsonList(s, XXUserBean.class);
                    if (mUserBeanList != null && mUserBeanList.size() > 0) {
                        if (is_refresh) {
                            mInteractionRVAdapter.clearData();
                        }
                        mInteractionRVAdapter.appendData(mUserBeanList);
                        // Loading more stays enabled only when a full page of 10 came back; a page
                        // of 7 turns it off.
                        mRecyclerViewLayout.setPullLoadEnable(mUserBeanList.size() >= 10);
                    } else {
                        // An empty refresh clears any rows, cached ones included. An empty
                        // load-more keeps the rows and shows a no-more-data toast.
                        if (is_refresh) {
                            mInteractionRVAdapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        mRecyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    showData();
                }
            }

            @Override
            public void onError(String s) {
                // A failed load-more steps the page back, so the next attempt requests the same
                // page again.
                if (!is_refresh) {
                    pageNumber--;
                }
                showData();
                // A different message is shown depending on whether a connection is available.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.xx_order_host_error, 100);
                }
            }
        });
    }

    /**
     * 显示缓存数据
     *
     * @param is_refresh
     */
    private void showLocalData(boolean is_refresh) {
        // The cache is read only on a refresh while the adapter is empty, so it never overwrites
        // rows already on screen.
        if (is_refresh && mInteractionRVAdapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, xxColumnUsersUrl);
            if (dbListBean == null) {
                return;
            }
            String json = dbListBean.getData();
            if (Util.isEmpty(json)) {
                return;
            }
            // This local list shadows the field of the same name, so the cached data never
            // replaces the field's value.
            ArrayList<XXUserBean> mUserBeanList = JsonUtil.getJsonList(json, XXUserBean.class);
            if (mUserBeanList != null && mUserBeanList.size() > 0) {
                mInteractionRVAdapter.clearData();
                mInteractionRVAdapter.appendData(mUserBeanList);
                if (mInteractionRVAdapter.getAdapterItemCount() > 0) {
                    mRecyclerViewLayout.showData(true);
                }
            }
        }
    }

    /**
     * With items present, the list and header show and the empty view hides. With none, the empty
     * view shows, the adapter is cleared and the header hides.
     */
    private void showData() {
        if (mInteractionRVAdapter.getAdapterItemCount() > 0) {
            Util.setVisibility(view_orderhost_empty, View.GONE);
            mRecyclerViewLayout.showData(true);
            Util.setVisibility(mHeaderView, View.VISIBLE);
        } else {
            Util.setVisibility(view_orderhost_empty, View.VISIBLE);
            mInteractionRVAdapter.clearData();
            Util.setVisibility(mHeaderView, View.GONE);
        }
    }

}
