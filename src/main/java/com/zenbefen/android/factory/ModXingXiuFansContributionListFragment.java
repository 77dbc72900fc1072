/*
 * Shows a vertical list of users from the fans-contribution request for the user id and
 * single-play flag passed in the fragment arguments. The fragment builds its own
 * RecyclerViewLayout as its content, then loads page 1 at once. Later pages arrive when the layout
 * calls back onLoadMore with isRefresh false. The page_number field is shared between each request
 * and its callbacks. A refresh replaces the rows and a load-more appends them, and load-more stays
 * enabled only while a page returns at least 10 entries.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.ModXingXiuFansContributionAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModXingXiuFansContributionListFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

 private RecyclerViewLayout mRecyclerViewLayout;

 private ArrayList<XXUserBean> mUserBeanList;
 private ModXingXiuFansContributionAdapter adapter;
 private String userId;
 private boolean isSinglePlay;
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // getArguments() must hold "userid" before onCreate runs; "isSinglePlay" falls back to false
  // when absent.
  userId = getArguments().getString("userid");
  isSinglePlay = getArguments().getBoolean("isSinglePlay",false);
 }

 @Override
 protected View getContentView(LayoutInflater inflater) {
  // The content view is built in code, not inflated. initView must run before initData, because
  // onLoadMore uses both the adapter and mRecyclerViewLayout.
  actionBar.setVisibility(View.GONE);
  mRecyclerViewLayout = new RecyclerViewLayout(mContext);
  mContentView = mRecyclerViewLayout;
  initView();
  initData();
  initListener();
  return mContentView;
 }


 protected void initView() {
  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
  mRecyclerViewLayout.setLayoutManager(linearLayoutManager);
  adapter = new ModXingXiuFansContributionAdapter(mContext, sign);
  mRecyclerViewLayout.setListLoadCall(this);
  mRecyclerViewLayout.setAdapter(adapter);
  // Load-more starts off and is switched on only after a page of 10 or more rows arrives.
  mRecyclerViewLayout.setPullLoadEnable(false);
  mRecyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
 }

 protected void initData() {
  onLoadMore(mRecyclerViewLayout, true);
 }

 protected void initListener() {
  mRecyclerViewLayout.setListLoadCall(this);
 }

 private int page_number;

 @Override
 public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
  if (isRefresh) {
   page_number = 1;
  } else {
   // The counter is advanced before the request and rolled back in onError, so a failed page is
   // requested again on the next load-more.
   page_number++;
  }
  // The callback captures isRefresh, so the response handler knows whether to replace the rows or
  // append to them.
  XXApiUtil.getInstance(mContext).getFansContributeList(userId, isSinglePlay,page_number, new ResultCallback<String>() {
   @Override
   public void onSuccess(String content) {
    try {
     // A response that fails validation empties the list on refresh. On load-more it means no
     // further pages, so the user gets a toast and paging stops.
     if (!ValidateHelper.isValidData(mActivity, content, false)) {
      if (isRefresh) {
       adapter.clearData();
      }
      if (!isRefresh) {
       CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
       mRecyclerViewLayout.setPullLoadEnable(false);
      }
      return;
     }


     mUserBeanList = JsonUtil.getJsonList(content, XXUserBean.class);

     if (mUserBeanList != null && mUserBeanList.size() > 0) {
      if (isRefresh) {
       adapter.clearData();
      }
      adapter.appendData(mUserBeanList);
      // A full page keeps paging on; for example, 10 rows enable load-more, while 7 rows mark the
      // last page and disable it.
      mRecyclerViewLayout.setPullLoadEnable(mUserBeanList.size() >= 10);
     } else {
      if (isRefresh) {
       adapter.clearData();
      } else {
       CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
      }
      mRecyclerViewLayout.setPullLoadEnable(false);
     }
    } catch (Exception e) {
     e.printStackTrace();
    } finally {
     // The finally block also runs after the early return and after a parse exception, so the
     // layout always leaves its loading state and an empty adapter shows the empty view.
     mRecyclerViewLayout.showData(true);
     if (adapter.getAdapterItemCount() == 0) {
      mRecyclerViewLayout.showEmpty();
     }
    }
   }

   @Override
   public void onError(String content) {
    // This undoes the increment made before the request.
    if (!isRefresh) {
     page_number--;
    }
    // Rows already shown stay visible on error, and the failure view appears only when there is
    // nothing to show.
    if (adapter.getAdapterItemCount() > 0) {
     mRecyclerViewLayout.showData(true);
    } else {
     mRecyclerViewLayout.showFailure();
    }
    if (!Util.isConnected()) {
     showToast(R.string.error_connection, 100);
    }
   }
  });
 }
}
