/*
 * Shows a paged list of comments for one topic, with a button that opens a page for writing a
 * comment and an icon that follows or unfollows the topic. onCreateView builds the view only once,
 * loads the first page and registers for app events and login callbacks, which onDestroy undoes.
 * Each refresh first shows a cached response from the local store, then replaces it with the
 * network result and caches that. The follow state lives in isFroWard: checkForWard sets it from
 * the server on each resume when a user id is present, and forWard flips it after a successful
 * request.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotDefaultDetailAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spot2ChatFragment extends BaseFragment implements DataLoadListener {

    private SpotBean spotBean;

    private ListViewLayout listView;
    private ModSpotDefaultDetailAdapter adapter;
    /**
     * True while the current user follows the topic; it picks both the follow icon and which
     * operation the next tap on the icon sends.
     */
    private boolean isFroWard = false;//是否是已关注
    private TextView spot2_chat_btn;
    private ImageView spot2_chat_favor;
    /**
     * Must be set through setOnSendMsgListener before a logged-in user taps the comment button,
     * because that click calls it without a null check.
     */
    private OnSendMsgListener onSendMsgListener;

    /**
     * Topic id sent as topic_id in every request this fragment makes.
     */
    String id_2;

    public Spot2ChatFragment() {
    }

    public Spot2ChatFragment(Map<String, String> module_data, String id) {
        this.module_data = module_data;
        this.id_2 = id;
        // kept in the arguments, which the system gives back when it makes the page again
        Bundle args = new Bundle();
        args.putString("sign", module_data.get("sign"));
        args.putString("id", id);
        setArguments(args);
    }

    public void setSpotBean(SpotBean spotBean) {
        this.spotBean = spotBean;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Returns whatever onCreateView has already built; before that it is null.
        return mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, wired and registered only the first time, so a return to this page
        // keeps the loaded list and does not register twice.
        if (mContentView == null) {
            // Reads the topic id back from the arguments, so a page rebuilt through the empty
            // constructor still knows its topic.
            id_2 = bundle.getString("id");
            getModuleData();
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot2_chat_layout, null);
            assignViews();
            setListener();
            onLoadMore(listView, true);
            EventUtil.getInstance().register(this);
            LoginUtil.getInstance(mContext).register(this);
        }
        // A view can have only one parent, so the kept view is detached from its old container
        // before it is returned; adding it again would throw.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follow state is a per-user server value, so it is only checked once a user id is known.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            checkForWard();
        }
    }

    private void assignViews() {
        listView = ((ListViewLayout) mContentView.findViewById(R.id.listView));
        listView.setListLoadCall(this);
        listView.setBackgroundColor(Color.WHITE);
        listView.setEmptyText(Util.getString(R.string.no_data));
        listView.setEmptyTextColor("#999999");

        adapter = new ModSpotDefaultDetailAdapter(null, mContext, module_data, api_data, sign);
        listView.setAdapter(adapter);
        spot2_chat_btn = (TextView) mContentView.findViewById(R.id.spot2_chat_btn);
        spot2_chat_favor = (ImageView) mContentView.findViewById(R.id.spot2_chat_favor);
    }

    private void setListener() {
        spot2_chat_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps are ignored until setSpotBean has supplied the thread whose id and title go
                // to the comment page.
                if (spotBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", id_2);
                bundle.putString("thread_id", spotBean.getId());
                bundle.putBoolean("sendComment", true);
                bundle.putString("title", spotBean.getTitle());
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // Without a token the user sees a toast, and the login screen opens 500 ms
                    // later.
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }, 500L);

                    return;
                }

                // The listener is told before navigation starts; the comment page gets the topic
                // id, thread id, title and a sendComment flag.
                onSendMsgListener.sendMsgListener(true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCreateComment", null), "", "", bundle);

            }
        });

        spot2_chat_favor.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {

                                }
                            });
                        }
                    }, 500L);

                    return;
                }
                // Already following sends "ignore", otherwise "focus"; isFroWard changes only when
                // that request succeeds.
                if (isFroWard) {
                    forWard("ignore");
                } else {
                    forWard("focus");
                }
            }
        });
    }

    public void setOnSendMsgListener(OnSendMsgListener onSendMsgListener) {
        this.onSendMsgListener = onSendMsgListener;
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // A refresh starts at offset 0, while loading more continues after what is shown; with 10
        // rows loaded, the next request asks for offset=10.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + id_2 + "&offset=" + offset;

        // The cache is read only for a refresh into an empty list. Its key is the offset-0 URL,
        // which matches what the network branch below stores.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                try {
                    ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(dbListBean.getData());
                    if (list != null && list.size() != 0) {
                        adapter.clearData();
                        // The refresh indicator height is 60 scaled by the screen density, e.g.
                        // 120 at a density of 2.
                        xListLayout.showRefreshProgress((int) (Variable.DESITY * 60));
                        xListLayout.setRefreshTime(dbListBean.getSave_time());
                        adapter.setData(false, id_2, 1);
                        adapter.appendData(list);
                        xListLayout.showData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // For invalid data, a refresh empties the list, and a load-more tells the user
                    // there is nothing more and turns off further loading.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            xListLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Only first pages are cached, keyed by the same URL the cache lookup
                        // above uses.
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    ArrayList<SpotBean> newList = SpotJsonUtil.getSpotDetailList(response);
                    if (newList != null && newList.size() != 0) {
                        if (isRefresh) {
                            // Cleared only now, so the cached rows stay visible until real data
                            // replaces them.
                            adapter.clearData();
                        }
                        adapter.setData(false, id_2, 1);
                        adapter.appendData(newList);
                        // The create time of the first returned item is broadcast as "freshHotBtn"
                        // for other listeners on this sign.
                        SpotBean bean = newList.get(0);
                        if (bean != null) {
                            EventUtil.getInstance().post(sign, "freshHotBtn", bean.getCreate_time());
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    }
                    // Loading more stays on only when the page held at least 5 items; a page of 3
                    // turns it off.
                    xListLayout.setPullLoadEnable(newList.size() >= 5);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome, including exceptions, so the list always leaves its
                    // loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network failures switch the list to its failure view and report the error;
                // cached rows shown earlier are not cleared here.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }


    private void forWard(String op) {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_forward") + "&op=" + op + "&topic_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // An empty-looking reply gives a failure toast whose text depends on whether this
                // was an unfollow or a follow; the validity check below still decides whether the
                // state flips.
                if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null")) {
                    showToast(isFroWard ? "取消跟踪失败" : "跟踪失败", 101);
                }
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }
                String msg = "";
                // On success the state, the icon and the toast all switch together, so the next
                // tap sends the opposite operation.
                if (isFroWard) {
                    isFroWard = false;
                    ThemeUtil.setImageResource(mContext, spot2_chat_favor, R.drawable.spot_following);
                    msg = "已取消跟踪";
                } else {
                    isFroWard = true;
                    ThemeUtil.setImageResource(mContext, spot2_chat_favor, R.drawable.spot_following_on);
                    msg = "已跟踪";
                }
                showToast(msg, 102);
            }
        }, null);
    }

    private void checkForWard() {
        // Offline, nothing is requested and the icon keeps its current state.
        if (!Util.isConnected()) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_check_fav") + "&topic_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONArray mArray = new JSONArray(response);
                        // Expects a JSON array whose first object has a "fav" key; only the string
                        // "1" counts as following. A parse error leaves the previous value.
                        JSONObject mObject = mArray.getJSONObject(0);
                        String is_forward = JsonUtil.parseJsonBykey(mObject, "fav");
                        if (TextUtils.equals("1", is_forward)) {
                            isFroWard = true;
                        } else {
                            isFroWard = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The icon is refreshed even when the response was invalid, so it shows the last
                // known state.
                if (isFroWard) {
                    ThemeUtil.setImageResource(mContext, spot2_chat_favor, R.drawable.spot_following_on);
                } else {
                    ThemeUtil.setImageResource(mContext, spot2_chat_favor, R.drawable.spot_following);
                }
            }
        }, null);
    }


    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event != null) {
            // A "freshComment" event reloads the list from offset 0, which also refreshes the
            // cached first page.
            if(TextUtils.equals(event.action,"freshComment")){
                onLoadMore(listView,true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made on the first onCreateView, so this fragment stops
        // receiving events after it is destroyed.
        EventUtil.getInstance().unregister(this);
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the comment button just before it opens the comment page; this fragment always
     * passes true.
     */
    public interface OnSendMsgListener {
        public void sendMsgListener(boolean flag);
    }
}
