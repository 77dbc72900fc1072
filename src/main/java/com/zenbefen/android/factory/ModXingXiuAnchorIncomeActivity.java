/*
 * Shows a paged list of income records for the user id passed in the launch bundle. The title
 * reads "my income" when that id equals Variable.MOD_XX_USER_ID, otherwise "host income". onCreate
 * triggers the first load, and the RecyclerViewLayout calls onLoadMore for later refreshes and
 * load-more requests. The page field is shared between requests and their callbacks. A successful
 * response is validated, parsed and appended, and the finally block always decides between the
 * list and the empty view.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.ModXXAnchorIncomeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXInComeBean;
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

public class ModXingXiuAnchorIncomeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout mRecyclerViewLayout;
    private ModXXAnchorIncomeAdapter mAdapter;
    /**
     * Last requested 1-based page index: reset to 1 on refresh and moved forward by one for each
     * load-more.
     */
    private int page;
    /**
     * Read once from the bundle's "userid" key, then sent with every income request and used to
     * choose the title.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code and used as the whole content view, so no XML layout is
        // inflated.
        mRecyclerViewLayout=new RecyclerViewLayout(mContext);
        setContentView(mRecyclerViewLayout);
        userId=bundle.getString("userid");
        if(TextUtils.equals(userId, Variable.MOD_XX_USER_ID)){
            actionBar.setTitle(ResourceUtils.getString(mContext,R.string.title_myincome));
        }else {
            actionBar.setTitle(ResourceUtils.getString(mContext,R.string.title_hostincome));
        }
        initView();
        // The initial load runs as a refresh so it starts at page 1, and it must come after
        // initView because the callbacks use mAdapter.
        onLoadMore(mRecyclerViewLayout,true);
    }

    private void initView(){
        mAdapter=new ModXXAnchorIncomeAdapter(mContext);
        mRecyclerViewLayout.setAdapter(mAdapter);
        // Registering this activity as the load listener lets the layout call onLoadMore for
        // pull-to-refresh and for load-more.
        mRecyclerViewLayout.setListLoadCall(this);
    }
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            // Page advances before the request and is rolled back in onError, so a failed
            // load-more asks for the same page next time.
            ++page;
        }
        XXApiUtil.getInstance(mContext).getAnchorIncome(userId, page, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // For a response that fails validation, a refresh empties the list and a
                    // load-more shows "no more data" and turns load-more off. The return still
                    // passes through the finally block.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh){
                            mAdapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            mRecyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    ArrayList<XXInComeBean> incomeBeanArrayList = JsonUtil.getJsonList(response, XXInComeBean.class);
                    // A null or empty parsed list ends paging in both modes; only a load-more
                    // shows the toast.
                    if (incomeBeanArrayList == null ||incomeBeanArrayList.isEmpty()) {
                        if (isRefresh){
                            mAdapter.clearData();
                        }else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        mRecyclerViewLayout.setPullLoadEnable(false);
                        return;
                    }
                    if (isRefresh){
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(incomeBeanArrayList);
                    // A full page is 10 or more rows. For example, 10 rows keep load-more on, and
                    // 7 rows turn it off.
                    mRecyclerViewLayout.setPullLoadEnable(incomeBeanArrayList.size() >= 10);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs after every path, including early returns and parse exceptions.
                    // The list is always shown, and it switches to the empty view when the adapter
                    // holds no rows.
                    mRecyclerViewLayout.showData(true);
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerViewLayout.showEmpty();
                    }
                }
            }
            @Override
            public void onError(String msg) {
                if (!isRefresh) {
                    --page;
                }
                // Rows that are already loaded stay visible after a failed request; the failure
                // view appears only when nothing has been loaded.
                if(mAdapter.getAdapterItemCount() > 0){
                    mRecyclerViewLayout.showData(true);
                }else {
                    mRecyclerViewLayout.showFailure();
                }
                // The connection toast appears only when the device is offline; other errors show
                // only the failure view.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }


}
