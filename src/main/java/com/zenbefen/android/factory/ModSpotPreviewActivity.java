/*
 * Screen listing upcoming live broadcasts in a paged, pull-to-refresh list. ListViewLayout calls
 * onLoadMore for both refreshes and next pages. onLoadMore builds the page URL from the adapter's
 * current size and shows a cached copy of that URL's response from fdb while the list is still
 * empty. It then requests the URL, appends the parsed SpotBean items, and stores fresh first-page
 * responses back to the cache. Loading more pages stays on only while a full page comes back.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle2PreviewAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 直播预告
 *
 */

public class ModSpotPreviewActivity extends BaseSimpleActivity implements DataLoadListener {
    private ListViewLayout listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListViewLayout(mContext, null);
        listView.setListLoadCall(this);
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(new SpotStyle2PreviewAdapter(mContext, sign));
        // Paging starts off; onLoadMore turns it on once a response holds a full page.
        listView.getListView().setPullLoadEnable(false);
        listView.firstLoad();
        setContentView(listView);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("直播预告");
    }

    @Override
    public void onLoadMore(final DataListView xListLayout,
                           final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        // Refresh starts from offset 0; loading more continues from the adapter's size, for
        // example offset=20 after 20 items.
        int offset = isRefresh ? 0 : adapter.getCount();
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=1&offset=" + offset
                + "&count=" + Variable.DEFAULT_COUNT;

        // The cache is keyed by the full URL, so this only hits for the offset-0 page saved by an
        // earlier successful refresh.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<SpotBean> list = SpotJsonUtil.getSpotList(dbListBean.getData());
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(list);
                xListLayout.showData(false);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (ValidateHelper.isValidData(mActivity, json)) {
                        if (isRefresh) {
                            // Only refresh responses are cached, which keeps the cached entry the
                            // first page.
                            Util.save(fdb, DBListBean.class, json, url);
                        }
                        ArrayList<SpotBean> list = SpotJsonUtil.getSpotList(json);
                        int len = list.size();
                        // An empty page during a refresh leaves the current items in place; during
                        // load-more it shows a "no more data" toast.
                        if (len == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, "没有更多数据", 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(list);
                        }
                        // Example: with DEFAULT_COUNT of 20, a page of 20 keeps paging on and a
                        // page of 12 turns it off.
                        xListLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT ? true : false);
                    } else {
                        if (isRefresh) {
                            xListLayout.showFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the list always leaves its loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                xListLayout.showFailure();
                // The connection toast is shown only when the device is offline; other request
                // errors just show the failure view.
                if (!Util.isConnected()) {
                    showToast(com.zenbefen.android.factory.modspotstyle2.R.string.error_connection, 100);
                }
            }
        });

    }

}
