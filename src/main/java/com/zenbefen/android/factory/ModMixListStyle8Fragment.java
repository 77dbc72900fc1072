/*
 * Builds a tabbed pager of content columns and keeps its tab list in sync with the server, a local
 * cache and the user's saved order and subscriptions. getContentView reads the module config and
 * creates the pager view. It then shows a single placeholder tab, loads the column list, or first
 * resolves a location column and then loads the list. Loading posts messages through mExecutor to
 * mHandler, which runs loadTabFromDB, loadTabFromNet and pager display on the handler's thread.
 * Those loaders, the tab-sort callback and the refresh receiver all rewrite the shared tag_list
 * and then call setTagsToView.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.facroty.mixliststyle8.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle8PagerView;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle8Fragment extends BaseSimpleFragment {

    /**
     * Static, so one double-click window is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    /**
     * Expected as "index|title" (see loadLocateTab); a non-empty value makes getContentView
     * resolve a location column before loading tabs.
     */
    private String columnLocalCity;
    /**
     * Created in getContentView before any load; tasks on it only build messages for mHandler, so
     * the real work returns to the handler's thread.
     */
    ExecutorService mExecutor;
    /**
     * 订阅
     */
    protected final int SUBSCRIBE_COLUMN = 5;
    private ModMixListStyle8PagerView mPagerView;
    /**
     * 是否可以订阅相关
     */
    private boolean canSubscribe;
    private TextView textmenu;
    /**
     * Suffix of the refresh broadcast that subscribeAction sends; when non-empty, initModuleData
     * also registers RefreshColumnBR, which listens on the action built with sign.
     */
    private String subscribeSign;
    private String column_id;
    private RefreshColumnBR mRefreshColumnBR;
    /**
     * Current tabs. loadTabFromDB, loadTabFromNet and RefreshColumnBR replace it, while the sort
     * callback refills it in place; setTagsToView makes it non-null with at least one entry.
     */
    private ArrayList<TagBean> tag_list;
    /**
     * Only the value 1 turns on local-tag insertion and reordering through sortUtil in both
     * loaders.
     */
    private int openColumnSort;
    /**
     * 0 means no column request and a single tab; it comes from config, is forced to 0 by
     * isFromListContainer == 1, and is reset to 0 when a load yields no tags.
     */
    private int openColumn;
    /**
     * 列表拖动排序 全部的栏目列表
     */
    private ArrayList<TagBean> net_list;
    private ColumnSortUtil sortUtil;
    private String fid;
    /**
     * 添加地方域名栏目
     */
    private int localTagIndex = 1;
    private TagBean localTag;
    /**
     * When the arguments carry 1 here, openColumn is forced to 0.
     */
    private int isFromListContainer;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mExecutor = Executors.newCachedThreadPool();
        // Must run before the isFromListContainer check, since it sets openColumn from config,
        // which that check may then override.
        initModuleData();
        menuHight = super.getArguments().getInt(Constants.MENU_HEIGHT);
        isFromListContainer = getArguments().getInt("isFromListContainer");
        firstHintColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstHintColumnSort", "0"));
        if (isFromListContainer == 1) {
            openColumn = 0;
        }
        mContentView = inflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        mPagerView = new ModMixListStyle8PagerView(mContext, module_data, actionBar, getChildFragmentManager(), fdb, sign);
        mPagerView.setMenuHight(menuHight);
        mPagerView.setBundle(getArguments());
        mPagerView.setTabListener(listener);
        mPagerView.setIndex(index);
        // Created before any load because both loaders and initActionBar's subscribed check use
        // it.
        sortUtil = new ColumnSortUtil(fdb, sign);
        ((ViewGroup) mContentView).addView(mPagerView);
        mPagerView.setColumnBarModule(module_data, actionBar);
        // The progress state stays until setTagsToView calls showContentView.
        showProgressView(false, mPagerView);
        if (openColumn == 0) {
            setTagsToView();
            showInPagerView(false, false);
        } else if (TextUtils.isEmpty(columnLocalCity)) {
            loadTab();
        } else {
            loadLocateTab();
        }

        return mContentView;
    }

    private void initModuleData() {
        columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        if (!TextUtils.isEmpty(subscribeSign)) {
            initColumnBR();
        }
        column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 1);
    }

    /**
     * 加载 用户定位栏目
     */
    private void loadLocateTab() {
        // For "3|City", localTagIndex becomes 3 and title "City"; for "3", the missing second part
        // throws after localTagIndex is set, so title stays empty; a non-numeric first part leaves
        // localTagIndex at 1.
        String[] ss = columnLocalCity.split("\\|");
        String title = "";
        try {
            localTagIndex = Integer.valueOf(ss[0]);
            if (TextUtils.isEmpty(title)) {
                title = ss[1];
            }
        } catch (Exception e) {
        }
        // The configured title is used only when no location name is already held in Variable.
        if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
            Variable.LOCATION_DISTRICT_NAME = title;
        }
        // Placeholder values are set before the request, so the tag keeps id "-1" and the current
        // name if the response is invalid or unparsable.
        localTag = new TagBean();
        localTag.setId("-1");  // 地域id
        localTag.setName(Variable.LOCATION_DISTRICT_NAME);
        localTag.setHaveSecondColumn("1");

        String url = ConfigureUtils.getUrl(api_data, "locate_column", null) + "&name=" + Variable.LOCATION_DISTRICT_NAME;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response) && ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONArray array = new JSONArray(response);
                        // Only the first element of the response array is read.
                        JSONObject obj = array.getJSONObject(0);
                        localTag.setId(JsonUtil.parseJsonBykey(obj, "id"));  // 地域id
                        localTag.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // loadTab is reached on success, failure and invalid data alike, so the column
                // list always loads after the locate step.
                loadTab();
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                loadTab();
            }
        });

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A non-empty "fid_name" argument replaces the action bar title.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("fid_name"))) {
            actionBar.setTitle(getArguments().getString("fid_name"));
        }
        // The subscribe menu appears only when subscribing is enabled and a column_id is
        // configured; its label reflects sortUtil's current state.
        if (canSubscribe && !TextUtils.isEmpty(column_id)) {
            try {
                textmenu = Util.getNewTextView(mContext);
                textmenu.setTextSize(18);
                textmenu.setGravity(Gravity.CENTER_VERTICAL);
                textmenu.setPadding(0, 0, Util.toDip(10), 0);
                textmenu.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
                actionBar.addMenu(SUBSCRIBE_COLUMN, textmenu, false);
                if (sortUtil.isSubscribed(column_id)) {
                    textmenu.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    textmenu.setText(Util.getString(R.string.mix_subscribe));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == SUBSCRIBE_COLUMN) {
            subscribeAction();
        }
    }

    /**
     * Does the same as the openColumn == 0 branch of getContentView when columns are off;
     * otherwise reads the cache and requests the network.
     */
    public void loadTab() {

        if (openColumn == 0) {
            setTagsToView();
            showInPagerView(false, false);
        } else {
            String fidStr = "";
            // The fid passed in the arguments is sent with the request.
            if (getArguments() != null && getArguments().containsKey("fid")) {
                fid = getArguments().getString("fid");
                fidStr = "&fid=" + fid;
            }
            // The same URL is the request address and the cache key for Util.find and Util.save.
            final String url = ConfigureUtils.getUrl(api_data, "column_url", null) + fidStr;

            // A hit is posted as message 3 so the cached tabs can show while the network request
            // (message 2) runs.
            final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    }
                });
            }
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<Integer, Object> params = new HashMap<>();
                    // The cached bean goes along, possibly null, so loadTabFromNet can skip a
                    // response identical to the cache.
                    params.put(0, bean);
                    params.put(1, url);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = params;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    private void loadTabFromDB(final DBListBean bean) {
        try {
            tag_list = JsonUtil.getTagBeanList(bean.getData());
            //列表拖动排序
            if (openColumnSort == 1) {
                net_list = JsonUtil.getTagBeanList(bean.getData());
                // Insertion happens before sorting; with localTagIndex 2 the local tag lands at
                // list index 1 in both lists, while net_list gets a clone rather than the same
                // object.
                if (localTagIndex > 0 && localTag != null) {
                    tag_list.add(localTagIndex - 1, localTag);
                    net_list.add(localTagIndex - 1, localTag.clone());
                }
                mPagerView.setNetList(net_list);
                // Reorders tag_list using sortUtil's stored order for this sign, localTag and
                // subscribeSign.
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
            }
            setTagsToView();
            showInPagerView(false, false);
        } catch (Exception e) {

        }
    }

    private void loadTabFromNet(final DBListBean bean, final String url) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String t) {
                try {
                    // Invalid data still calls showInPagerView so the pager leaves its loading
                    // state.
                    if (!ValidateHelper.isValidData(mActivity, t)) {
                        showInPagerView(false, false);
                        return;
                    }
                    // Nothing changes when the response equals the cached data, since the DB path
                    // already showed it.
                    if (bean != null && bean.getData().equals(t)) {
                        return;
                    }
                    // Saved under the URL before parsing, so the next loadTab finds it as the
                    // cached bean.
                    Util.save(fdb, DBListBean.class, t, url);

                    tag_list = JsonUtil.getTagBeanList(t);
                    //列表拖动排序
                    if (openColumnSort == 1) {
                        net_list = JsonUtil.getTagBeanList(t);
                        if (localTagIndex > 0 && localTag != null) {
                            tag_list.add(localTagIndex - 1, localTag);
                            net_list.add(localTagIndex - 1, localTag.clone());
                        }
                        mPagerView.setNetList(net_list);
                        tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
                    }
                    setTagsToView();
                    showInPagerView(false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure, an error is shown only when there are no tabs and columns are on;
                // otherwise the pager is shown with what it has.
                mRequestLayout.setVisibility(View.GONE);
                if (tag_list == null || tag_list.size() == 0) {
                    if (openColumn == 1) {
                        ValidateHelper.showFailureError(mActivity, error);
                    } else {
                        mPagerView.show(false, false);
                    }
                } else {
                    mPagerView.show(false, false);
                }
            }
        });
    }

    /**
     * Read from the MENU_HEIGHT argument in getContentView and passed to the pager view.
     */
    private int menuHight;

    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        // An empty list becomes one blank TagBean with the tab bar off and openColumn 0, so the
        // pager always has a page and the sort tip is skipped.
        if (tag_list.size() == 0) {
            openColumn = 0;
            mPagerView.enableTabBar(false);
            tag_list.add(new TagBean());
        }
        mPagerView.setTabList(tag_list);
        mPagerView.setTagBeans(tag_list);
        mPagerView.setCompColumnBarData();
        showContentView(false, mPagerView);
        showopenColumnSortTip();
    }

    private boolean firstHintColumnSort;

    private void showopenColumnSortTip() {
        // Shown once: the "IS_FIRST_OPEN" flag is stored only after the openColumn check passes,
        // so a single-tab screen does not use up the hint.
        if (firstHintColumnSort && !mSharedPreferenceService.get("IS_FIRST_OPEN", false)) {
            if (openColumn == 0) {
                return;
            }
            mSharedPreferenceService.put("IS_FIRST_OPEN", true);
            MMAlert.showAlert(mContext, null, "立即进入栏目定制页面", "提示：", "确定", "取消", new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String content) {
                    // 打开栏目定制页面
                    if (mPagerView.getCompColumnBarBase() != null) {
                        // Confirming opens the column sort page straight from the column bar.
                        mPagerView.getCompColumnBarBase().openColumnSort(false, 0);
                    }
                }

                @Override
                public void onClickPreListener(EditText contentEdt) {

                }

                @Override
                public void onCancelListener(EditText contentEdt) {

                }
            }, true);
        }
    }

    /**
     * Called by the tab-sort view when the user reorders tabs or picks one.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {

        @Override
        public void callBack(ArrayList<TagBean> beans, final int index, boolean justAddData, boolean isOnlyChangeTab) {
            if (beans == null || beans.isEmpty()) {
                return;
            }
            // The same list and the same selected index mean there is nothing to do.
            if (beans.equals(tag_list) && index == mPagerView.getCurrentIndex()) {
                return;
            }
            if (!beans.equals(tag_list)) {
                // Copies into the existing tag_list object instead of replacing the reference.
                tag_list.clear();
                for (TagBean tb : beans) {
                    tag_list.add(tb);
                }
                setTagsToView();
                showInPagerView(true, justAddData);
            }
            // The selected index is applied whether or not the list changed, and the tab layout is
            // told about it directly.
            mPagerView.setIndex(index);
            mPagerView.setCurrentIndex(index);
            mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(index);
            mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
        }
    };

    /**
     * Used only by the cleanup in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // The column bar may not exist yet, so the sort-logo refresh is guarded.
        if (mPagerView.getCompColumnBarBase() != null) {
            mPagerView.getCompColumnBarBase().refreshSortLogo();
        }
    }

    @Override
    public void goBack() {
        // Back navigation goes ahead only when the pager reports it can go back.
        if (mPagerView != null && mPagerView.canGoBack()) {
            super.goBack();
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        // "index" must hold a decimal integer; Integer.valueOf throws NumberFormatException on any
        // other text.
        if (bundle.getString("index") != null) {
            index = Integer.valueOf(bundle.getString("index"));
            dynamicChangeTab();
        }
        dynamicChangeTabWithBundle(bundle);
    }

    @Override
    public void dynamicChangeTab() {
        // Scrolls to the page index with animation.
        mPagerView.getViewPager().setCurrentItem(index, true);
    }

    private void initColumnBR() {
        mRefreshColumnBR = new RefreshColumnBR();
        IntentFilter filter = new IntentFilter();
        // Listens on the action built from this fragment's sign; subscribeAction sends on the one
        // built from subscribeSign.
        filter.addAction("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + sign);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mRefreshColumnBR, filter);
    }

    public class RefreshColumnBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces tabs with sortUtil's selected tags and selects the last; if none are
            // selected, setTagsToView adds a blank tag, so the index is never below 0.
            tag_list = (ArrayList<TagBean>) sortUtil.getSelectedTags();
            setTagsToView();
            mPagerView.setIndex(tag_list.size() - 1);
            // The pager is shown only after Variable.DYNAMIC_TAB_DELAY, giving the tab change time
            // to apply.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPagerView.show(false, false);

                }
            }, Variable.DYNAMIC_TAB_DELAY);
        }

    }


    private void subscribeAction() {
        try {
            // Taps within 1500 ms of the last accepted tap are ignored.
            if (!isFastDoubleClick()) {
                if (!sortUtil.isSubscribed(column_id)) {
                    // 如果所订阅的栏目ID不在当前已订阅栏目，则添加到已订阅栏目并刷新
                    sortUtil.saveSubscribeColumn(column_id, module_data.get("name"));
                    // Broadcast after saving, so receivers read the updated subscriptions from
                    // sortUtil.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    textmenu.setText(Util.getString(R.string.mix_cancle_subscribe));

                } else {
                    sortUtil.deleteSubscribeColumn(column_id);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    textmenu.setText(Util.getString(R.string.mix_subscribe));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: last accepted tap at 10000 ms, a tap at 11000 gives 1000 < 1500 and returns true
     * without updating; a tap at 11600 gives 1600, returns false and records 11600.
     */
    private static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        if (mRefreshColumnBR != null) {
            // Matches the registration in initColumnBR, made only when subscribeSign was
            // non-empty.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRefreshColumnBR);
        }
    }

    /**
     * Message 1 shows the pager, 2 starts the network load, and 3 loads the cached list; each runs
     * on the handler's thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // arg1 and arg2 carry the isChangedTab and justAddData flags encoded as 1 or 0
                    // by showInPagerView.
                    mPagerView.show(message.arg1 == 1, message.arg2 == 1);
                    showContentView(false, mPagerView);
                    break;
                case 2:
                    HashMap<Integer, Object> params = (HashMap<Integer, Object>) message.obj;
                    if (params != null) {
                        DBListBean cachedBean = (DBListBean) params.get(0);
                        String url = (String) params.get(1);
                        loadTabFromNet(cachedBean, url);
                    }
                    break;
                case 3:
                    DBListBean bean = (DBListBean) message.obj;
                    loadTabFromDB(bean);
                    break;
            }
            return true;
        }
    });

    /**
     * Sends through the executor, so pager display happens in a later handler message, after the
     * current setTagsToView call returns.
     */
    private void showInPagerView(final boolean isChangedTab, final boolean justAddData) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.arg1 = isChangedTab ? 1 : 0;
                message.arg2 = justAddData ? 1 : 0;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPagerView != null) {
            // Pause is forwarded to the pager view when it exists.
            mPagerView.onPause();
        }
    }
}
