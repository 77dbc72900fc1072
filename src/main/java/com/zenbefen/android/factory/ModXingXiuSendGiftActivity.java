/*
 * Lists the gifts the current user has sent, fetched page by page into a RecyclerViewLayout with
 * this class as its load listener. onCreate builds the layout and resolves the user id, then calls
 * onLoadMore itself as a refresh to fetch page 1. Each response appends this month's items before
 * earlier ones. The page counter is shared between refreshes and load-mores.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.ModXXSendGiftAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXSendGiftBean;
import com.zenbefen.android.factory.bean.XXSendGiftItemBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;

import java.util.ArrayList;

/**
 * 星秀 送出的礼物
 */

public class ModXingXiuSendGiftActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout mRecyclerViewLayout;
    private ModXXSendGiftAdapter mAdapter;
    /**
     * Holds the 1-based page number of the last request; the request is sent with this value.
     */
    private int page;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getString(R.string.mod_xx_send_gift_title));
        mRecyclerViewLayout = new RecyclerViewLayout(mContext);
        setContentView(mRecyclerViewLayout);
        userId = Variable.MOD_XX_USER_ID;
        // A null or empty Variable.MOD_XX_USER_ID is sent to the server as "0".
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        initView();
        // The first fetch is started directly as a refresh, so the page starts at 1.
        onLoadMore(mRecyclerViewLayout, true);
    }

    private void initView() {
        mAdapter = new ModXXSendGiftAdapter(mContext);
        mRecyclerViewLayout.setAdapter(mAdapter);
        mRecyclerViewLayout.setListLoadCall(this);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean is_refresh) {
        // A refresh resets to page 1; a load-more advances the page before the request and
        // steps it back if that request fails.
        if (is_refresh) {
            page = 1;
        } else {
            page++;
        }
        XXApiUtil.getInstance(mContext).getSendGiftList(userId, page, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Invalid data stops further paging; the empty state is shown only on a
                // refresh.
                if (!ValidateHelper.isValidData(mActivity, s, false)) {
                    if (is_refresh) {
                        mRecyclerViewLayout.showEmpty();
                    }
                    mRecyclerViewLayout.setPullLoadEnable(false);
                    return;
                }
                // Old rows are dropped only once a refresh response has passed validation.
                if (is_refresh) {
                    mAdapter.clearData();
                }
                // A bean that fails to parse shows the empty state on a refresh; on a load-more it
                // falls through to showData with nothing appended.
                XXSendGiftBean bean = JsonUtil.getJsonBean(s, XXSendGiftBean.class);
                if (bean != null) {
                    // Null or empty groups are skipped. For example, 3 items this month and 5
                    // earlier append 8 rows in that order.
                    ArrayList<XXSendGiftItemBean> this_month = bean.getThis_month();
                    ArrayList<XXSendGiftItemBean> earlier = bean.getEarlier();
                    if (this_month != null && this_month.size() > 0) {
                        mAdapter.appendData(this_month);
                    }
                    if (earlier != null && earlier.size() > 0) {
                        mAdapter.appendData(earlier);
                    }
                } else if (is_refresh) {
                    mRecyclerViewLayout.showEmpty();
                    return;
                }
                // The data view is shown even when both groups were empty.
                mRecyclerViewLayout.showData(true);
            }

            @Override
            public void onError(String s) {
                // A failed refresh shows the failure view and leaves the page at 1.
                if (is_refresh) {
                    mRecyclerViewLayout.showFailure();
                } else {
                    page--;
                }
            }
        });
    }
}
