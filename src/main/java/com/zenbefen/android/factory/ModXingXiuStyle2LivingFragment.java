/*
 * Builds a vertical list of live items, then a marker entry, then paged recorded items, filled
 * first from cached responses and then from the network. A refresh resets the page to 1 and shows
 * cached data if the adapter is empty. It then chains two requests: the live request, whose
 * success or failure always starts the recorded request, and the recorded request, which finally
 * replaces the adapter rows with the shared contentLists. Loading more skips the live request and
 * appends only the next recorded page. A scroll listener saves the first visible row and its
 * offset so onResume can restore the position before reloading.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.XXHomeLivingAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.XXContentBean;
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

import java.util.ArrayList;

public class ModXingXiuStyle2LivingFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout mRecyclerViewLayout;
    /**
     * Hold the most recently parsed live and recorded responses; recordList also decides whether
     * pull-to-load stays enabled after a load.
     */
    private ArrayList<XXContentBean> livingList, recordList;
    private XXHomeLivingAdapter mAdapter;
    private String liveUrl, recordUrl;
    /**
     * Untyped because it mixes XXContentBean entries with the "reocmmendHeader" string marker; it
     * is shared by setLocalData and both request callbacks and is cleared on every refresh.
     */
    protected ArrayList contentLists = new ArrayList();

    /**
     * -1 means nothing has been saved yet, so scrollToPosition does nothing until a scroll event
     * stores real values.
     */
    private int lastOffset = -1;
    private int lastPosition = -1;
    /**
     * Starts at the default 0, but onLoadMore sets it to 1 on refresh, so the first request always
     * asks for page 1.
     */
    private int pageNumber;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initView must run first because initListener attaches to the inner RecyclerView that
        // initView creates.
        initView();
        initListener();

        return mRecyclerViewLayout;
    }

    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        super.initActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved position is applied before the refresh, and every resume triggers a full
        // refresh.
        scrollToPosition();
        onLoadMore(mRecyclerViewLayout, true);
    }

    private void initView() {
        //初始化 条目布局
        FixedLinearLayoutManager linearLayoutManager = new FixedLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerViewLayout = new RecyclerViewLayout(mContext);
        mRecyclerViewLayout.setLayoutManager(linearLayoutManager);
        //设置加载数据监听
        mRecyclerViewLayout.setListLoadCall(this);
        //初始化 适配器
        mAdapter = new XXHomeLivingAdapter(mContext, sign);
        mRecyclerViewLayout.setAdapter(mAdapter);
    }


    private void initListener() {
        mRecyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // Runs on each scroll state change, so the saved row is always the latest
                    // first visible one.
                    getPositionAndOffset();
                }
            }
        });


    }

    /**
     * getChildAt(0) is the topmost laid-out row in this vertical list, and its top is negative
     * when it is partly scrolled off; for example, row 5 with 30px hidden gives lastPosition 5 and
     * lastOffset -30. With no children, the old values are kept.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewLayout.getRecyclerview().getLayoutManager();
        View topView = layoutManager.getChildAt(0);//获取可视范围内的第一个View
        if (topView != null) {
            lastOffset = topView.getTop();//获取与该view的顶部的偏移量
            lastPosition = layoutManager.getPosition(topView);//得到该View的数组位置
        }
    }

    //滚动到上次记录的位置，offset是偏移量
    private void scrollToPosition() {
        // The cast relies on the layout manager set in initView being a LinearLayoutManager.
        if (mRecyclerViewLayout.getRecyclerview().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRecyclerViewLayout.getRecyclerview().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerListener, final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        liveUrl = ModXingXiuApi.XX_LIVE_CONTENTS;
        // Recorded items are fetched 10 per page: refresh asks for page 1, the first load-more for
        // page 2, the next for page 3. The URL is also the cache key, but only refreshes save, so
        // only page 1 is cached.
        recordUrl = ModXingXiuApi.XX_COLUMN_CONTENTS + "?api.page=" + pageNumber + "&api.size=10";
        // setLocalData may fill contentLists from the cache for display. The clear below then
        // empties it again so network results are not appended after the cached rows, and the
        // adapter keeps showing the cached rows until the recorded callback replaces them.
        setLocalData(isRefresh);
        if (isRefresh) {
            contentLists.clear();
        }

        // Load-more fetches only the next recorded page, while a refresh starts with live data,
        // which chains into the recorded request.
        if (!isRefresh) {
            loadRecommendData(isRefresh);
        } else {
            loadLivingData(isRefresh);
        }


    }

    /**
     * Acts only on a refresh while the adapter is empty, so the cache is shown on first load and
     * never overwrites rows already on screen. The order (live items, marker, recorded page 1)
     * matches the network path.
     */
    private void setLocalData(boolean isRefresh) {
        if (!isRefresh || mAdapter.getAdapterItemCount() != 0) {
            return;
        }

        contentLists.clear();

        DBListBean livingListDB = (DBListBean) Util.find(fdb, DBListBean.class, liveUrl);
        DBListBean recordListDB = (DBListBean) Util.find(fdb, DBListBean.class, recordUrl);
        if (livingListDB != null){
            String data = livingListDB.getData();
            if (!Util.isEmpty(data)){
                ArrayList<XXContentBean> lists = JsonUtil.getJsonList(data, XXContentBean.class);
                if (lists != null && lists.size() > 0) {
                    contentLists.addAll(lists);
                    // The marker is added only when at least one live item exists.
                    contentLists.add("reocmmendHeader");
                }
            }

        }

        if (recordListDB != null) {
            String data = recordListDB.getData();
            if (!Util.isEmpty(data)){
                ArrayList<XXContentBean> lists = JsonUtil.getJsonList(data, XXContentBean.class);
                if (lists != null && lists.size() > 0) {
                    contentLists.addAll(lists);
                }
            }

        }

        mAdapter.clearData();
        mAdapter.appendData(contentLists);

        // showData is called only when the cache produced rows; otherwise the display state is
        // left to the network callbacks.
        if (mAdapter.getAdapterItemCount() > 0) {
            mRecyclerViewLayout.showData(true);
        }
    }

    private void loadLivingData(final boolean isRefresh) {
        XXApiUtil.getInstance(mContext).getMainLivingData(liveUrl, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (isRefresh) {
                        // Only refresh responses are cached, under the live URL key that
                        // setLocalData reads.
                        Util.save(fdb, DBListBean.class, response, liveUrl);
                    }
                    livingList = JsonUtil.getJsonList(response, XXContentBean.class);
                    // isRefresh is always true here, because this method is called only from the
                    // refresh branch of onLoadMore.
                    if (isRefresh && livingList != null && livingList.size() > 0) {
                        contentLists.addAll(livingList);
                        contentLists.add("reocmmendHeader");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs in finally so the recorded request still happens if saving or
                    // parsing throws. Live items must already be in contentLists, because the
                    // recorded callback builds the refreshed rows from it.
                    loadRecommendData(isRefresh);
                }
            }

            @Override
            public void onError(String error) {
                loadRecommendData(isRefresh);
            }
        });
    }

    private void loadRecommendData(final boolean isRefresh) {
        XXApiUtil.getInstance(mContext).getMainPlaybackData(recordUrl, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, recordUrl);
                    }
                    recordList = JsonUtil.getJsonList(response, XXContentBean.class);
                    if (isRefresh && recordList != null && recordList.size() > 0) {
                        contentLists.addAll(recordList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //如果是刷新，先清空所有的数据，再加上网络加载的数据
                    if (isRefresh) {
                        // A refresh replaces every row with contentLists (live, marker, recorded
                        // page 1), while load-more appends only the new page.
                        mAdapter.clearData();
                        mAdapter.appendData(contentLists);
                    } else {
                        mAdapter.appendData(recordList);
                    }
                    //如果新加载的数据返回为空，则隐藏上拉加载功能
                    if (recordList != null && recordList.size() > 0) {
                        // A full page keeps pull-to-load on; for example, 7 items means this was
                        // the last page, so it is turned off.
                        mRecyclerViewLayout.setPullLoadEnable(recordList.size() >= 10);
                    } else {
                        mRecyclerViewLayout.setPullLoadEnable(false);
                    }

                    //显示正常数据
                    mRecyclerViewLayout.showData(true);
                    //如果适配器内部数据为 0 显示无数据界面
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerViewLayout.showEmpty();
                    }
                }

            }

            @Override
            public void onError(String error) {
                //显示列表界面
                mRecyclerViewLayout.showData(true);
                //如果适配器内部数据为 0 显示无数据界面
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerViewLayout.showEmpty();
                }
                //加载失败时关闭上拉加载
                mRecyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when the device is offline.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
