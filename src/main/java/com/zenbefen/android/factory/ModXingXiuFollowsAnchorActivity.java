/*
 * Lists the anchors followed by the current user, whose id is Variable.MOD_XX_USER_ID or "0" when
 * that is empty. The activity uses a RecyclerViewLayout built in code as its whole content and
 * reloads page 1 on every onResume. Further pages come through onLoadMore with isRefresh false.
 * page_number is set to 1 on refresh, advanced on load-more and rolled back on error. Load-more
 * stays enabled only while a page returns at least 20 entries.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.ModXingXiuFollowingsAnchorAdapter;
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
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModXingXiuFollowsAnchorActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
 protected RecyclerViewLayout xRefreshRecycleView;
 private ModXingXiuFollowingsAnchorAdapter adapter;
 private ArrayList<XXUserBean> mUserBeanList;
 private String userId, roomId;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The id is read once at creation, so a later change to Variable.MOD_XX_USER_ID takes effect
  // only in a new instance.
  if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
   userId = "0";
  } else {
   userId = Variable.MOD_XX_USER_ID;
  }
  initViews();
  setContentView(xRefreshRecycleView);
  actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_following_anchor));
 }

 /**
  * Both swipe callbacks are overridden with empty bodies, so these gestures do nothing on this
  * screen.
  */
 @Override
 public void left2Right() {

 }

 @Override
 public void right2Left() {

 }

 private void initViews() {
  xRefreshRecycleView = new RecyclerViewLayout(mContext);
  adapter = new ModXingXiuFollowingsAnchorAdapter(mContext, sign);
  adapter.appendData(new ArrayList<XXUserBean>());
  xRefreshRecycleView.setListLoadCall(this);
  xRefreshRecycleView.setAdapter(adapter);
  xRefreshRecycleView.setPullLoadEnable(false);
  xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
 }

 @Override
 protected void onResume() {
  super.onResume();
  // Each return to the screen refreshes from page 1 and replaces the rows, so follow changes made
  // elsewhere show up.
  onLoadMore(xRefreshRecycleView, true);
 }

 private int page_number;

 @Override
 public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
  if (isRefresh) {
   page_number = 1;
  } else {
   page_number++;
  }
  XXApiUtil.getInstance(mContext).getFollowingAnchors(userId, page_number, new ResultCallback<String>() {
   @Override
   public void onSuccess(String content) {
    if (ValidateHelper.isValidData(mActivity, content, false)) {
     mUserBeanList = JsonUtil.getJsonList(content, XXUserBean.class);
     if (mUserBeanList != null && mUserBeanList.size() > 0) {
      if (isRefresh) {
       adapter.clearData();
      }
      adapter.appendData(mUserBeanList);
      // A full page keeps paging on; for example, 20 rows enable load-more, while 15 rows mark the
      // last page.
      xRefreshRecycleView.setPullLoadEnable(mUserBeanList.size() >= 20);
     } else {
      if (isRefresh) {
       adapter.clearData();
       // A refresh with no rows clears the old list and shows the empty view.
       xRefreshRecycleView.showEmpty();
      } else {
       // An empty load-more page keeps the existing rows and only tells the user there is no more
       // data.
       showToast(Util.getString(mContext, R.string.no_more_data));
      }
      xRefreshRecycleView.setPullLoadEnable(false);
     }
     xRefreshRecycleView.showData(true);
    } else {
     // Invalid data clears paging; on refresh the old rows are cleared as well.
     if (isRefresh) {
      adapter.clearData();
      xRefreshRecycleView.showEmpty();
     } else {
      xRefreshRecycleView.showData(true);
     }
     xRefreshRecycleView.setPullLoadEnable(false);
    }


   }

   @Override
   public void onError(String content) {
    // The page counter rolls back, so the same page is requested again on the next load-more.
    if (!isRefresh) {
     page_number--;
    }
    // The failure view is shown on any error, whether or not rows are already loaded.
    xRefreshRecycleView.showFailure();
   }
  });
 }

}
