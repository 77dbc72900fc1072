/*
 * Shows a paged list of notice items with a gap below each one, and starts a refresh as soon as
 * the view is built. Each request uses a URL built from the page number, which is also the cache
 * key. A refresh first shows the cached page-1 response if the adapter is empty, then replaces the
 * rows with the network response and saves it; loading more appends the next page. Pull-to-load
 * stays on only while a page returns at least 10 items.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.LiveNoticeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.manager.FixedLinearLayoutManager;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModXingXiuStyle2NoticeFragment extends BaseSimpleFragment implements  RecyclerDataLoadListener{

    public static Fragment newInstance() {
        return new ModXingXiuStyle2NoticeFragment();
    }

    private RecyclerViewLayout mRecyclerViewLayout;
    /**
     * The initial value is overwritten: a refresh sets it to 1 and each load-more increments it.
     */
    private int pageNumber = 1;
    private String mainNoticeUrl;
    private ArrayList<XXNoticesBean> noticesBeanList;
    private LiveNoticeAdapter livingBespeakRVAdapter;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        initView();
        return mRecyclerViewLayout;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        //初始化 条目布局
        FixedLinearLayoutManager linearLayoutManager = new FixedLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerViewLayout = new RecyclerViewLayout(mContext);
        mRecyclerViewLayout.setLayoutManager(linearLayoutManager);
        //设置加载数据监听
        mRecyclerViewLayout.setListLoadCall(this);
        //初始化 适配器
        noticesBeanList = new ArrayList<>();
        livingBespeakRVAdapter = new LiveNoticeAdapter(getContext());
        mRecyclerViewLayout.setAdapter(livingBespeakRVAdapter);
        mRecyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, including the last, gets a 10dp bottom gap converted to pixels.
                outRect.bottom = Util.dip2px(10.0F);
            }
        });
        //最后执行开始进行 刷新，开始数据加载
        mRecyclerViewLayout.startRefresh();
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerListener, final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        // Responses are saved only on refresh, so the cache holds only the page-1 URL's data.
        mainNoticeUrl = ModXingXiuApi.getMainNoticeUrl(pageNumber);
        // On a refresh the cached page is shown before the request; on load-more showLocalData
        // returns at once.
        showLocalData(isRefresh);
        XXApiUtil.getInstance(mContext).getMainNoticeData(mainNoticeUrl, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, mainNoticeUrl);
                    }
                    noticesBeanList = JsonUtil.getJsonList(response, XXNoticesBean.class);
                    // An empty or null parse goes to the else branch. There, a refresh clears the
                    // rows so stale cached items disappear, and a load-more shows a no-more-data
                    // toast.
                    if (noticesBeanList != null && noticesBeanList.size() > 0) {
                        if (isRefresh) {
                            livingBespeakRVAdapter.clearData();
                        }
                        livingBespeakRVAdapter.appendData(noticesBeanList);

                        // 10 items means more pages may exist; for example, 4 items marks the last
                        // page.
                        mRecyclerViewLayout.setPullLoadEnable(noticesBeanList.size() >= 10);
                    } else {
                        if (isRefresh) {
                            livingBespeakRVAdapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        mRecyclerViewLayout.setPullLoadEnable(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the list leaves its loading state even if parsing throws, then
                    // switches to the empty view when no rows remain.
                    mRecyclerViewLayout.showData(true);
                    //如果适配器内部数据为 0 显示无数据界面
                    if (livingBespeakRVAdapter.getAdapterItemCount() == 0) {
                        mRecyclerViewLayout.showEmpty();
                    }
                }

            }


            @Override
            public void onError(String error) {
                //显示列表界面
                mRecyclerViewLayout.showData(true);
                //如果适配器内部数据为 0 显示无数据界面
                if (livingBespeakRVAdapter.getAdapterItemCount() == 0) {
                    mRecyclerViewLayout.showEmpty();
                }
                //加载失败时关闭上拉加载
                mRecyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when offline; other errors just leave the list
                // or empty view.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }


        });
    }

    /**
     * Each early return leaves the list untouched: not a refresh, rows already shown, no cache
     * entry, empty data, or an empty parse. The request started afterwards replaces any rows shown
     * here.
     */
    private void showLocalData(boolean isRefresh) {
        if (!isRefresh || livingBespeakRVAdapter.getAdapterItemCount() != 0) {
            return;
        }
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, mainNoticeUrl);
        if (dbListBean == null) {
            return;
        }
        String str = dbListBean.getData();
        if (Util.isEmpty(str)) {
            return;
        }
        ArrayList<XXNoticesBean> list = JsonUtil.getJsonList(str, XXNoticesBean.class);
        if (list == null || list.size() <= 0) {
            return;
        }
        livingBespeakRVAdapter.clearData();
        livingBespeakRVAdapter.appendData(list);
        mRecyclerViewLayout.showData(true);
    }

}
