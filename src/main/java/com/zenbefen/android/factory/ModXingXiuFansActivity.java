/*
 * Shows a vertical, paged list of users who follow a given user, fetched with
 * XXApiUtil.getFansList. onResume triggers a refresh that resets to page 1, and the
 * RecyclerViewLayout calls back into onLoadMore for later pages; each response either replaces
 * (refresh) or extends (load more) the adapter's data. page_number is the shared state: it is
 * advanced before each request and moved back when a load-more request fails. Load-more stays off
 * until a response brings a full page.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXXFansAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 粉丝页面
 */
public class ModXingXiuFansActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Id whose fans are listed; "0" when the userid extra is missing or empty.
     */
    private String userId;
    /**
     * 1-based page of the last request sent, not necessarily of the last page received.
     */
    private int page_number = 1;
    private ModXXFansAdapter adapter;
    private ArrayList<XXUserBean> mUserBeanList;
    private String roomId;
    protected RecyclerViewLayout xRefreshRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = bundle.getString("userid");
        // No user id, or the signed-in user's own id, gets the "my fans" title; any other id gets
        // the host fans title.
        if (Util.isEmpty(userId)) {
            userId = "0";
            actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_myfans));
        } else {
            if (TextUtils.equals(userId, Variable.MOD_XX_USER_ID)) {
                actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_myfans));
            } else {
                actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_hostfans));
            }
        }

        initViews();
        // initViews must run first so the layout exists before it becomes the content view.
        setContentView(xRefreshRecycleView);
    }

    private void initViews() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        adapter = new ModXXFansAdapter(mContext, sign);
        // Starts the adapter with an empty list so it holds data before the first response
        // arrives.
        adapter.appendData(new ArrayList<>());

        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more is off until a response shows a full page.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        xRefreshRecycleView.setLayoutManager(manager);
        xRefreshRecycleView.getRecyclerview().setHasFixedSize(true);
        xRefreshRecycleView.getRecyclerview().getItemAnimator().setAddDuration(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1, so the list is refreshed after returning from another
        // screen.
        onLoadMore(xRefreshRecycleView, true);
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The page moves before the request is sent; onError undoes a load-more step.
        if (isRefresh) {
            page_number = 1;
        } else {
            page_number++;
        }
        XXApiUtil.getInstance(mContext).getFansList(userId, page_number, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Invalid data on a refresh empties the list; on a load-more it marks the end,
                    // so a toast shows and load-more is turned off.
                    if (!ValidateHelper.isValidData(mActivity, json, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }

                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            xRefreshRecycleView.setPullLoadEnable(false);
                        }
                        return;
                    }

                    mUserBeanList = JsonUtil.getJsonList(json, XXUserBean.class);
                    // An empty or unparsable list ends paging in both modes.
                    if (mUserBeanList == null || mUserBeanList.size() <= 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }

                        adapter.appendData(mUserBeanList);
                        // A page of 10 or more users keeps load-more on; fewer, e.g. 7, is taken
                        // as the last page.
                        xRefreshRecycleView.setPullLoadEnable(mUserBeanList.size() >= 10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome, including the early returns and exceptions above,
                    // so the loading state always ends; an empty adapter then switches to the
                    // empty view.
                    xRefreshRecycleView.showData(true);
                    if (adapter.getAdapterItemCount() == 0) {
                        xRefreshRecycleView.showEmpty();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Rolls back the increment so the next load-more retries the same page, e.g. a
                // failed page 3 leaves page_number at 2.
                if (!isRefresh && page_number > 1) {
                    page_number--;
                }
                // Rows already loaded stay visible; only an empty list shows the failure view.
                if (adapter.getAdapterItemCount() > 0) {
                    xRefreshRecycleView.showData(true);
                } else {
                    xRefreshRecycleView.showFailure();
                }
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
