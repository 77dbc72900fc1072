/*
 * Shows an anchor's own home page: a header with cover, name, sex icon, income and follower
 * counts, a fans-contribution strip and a notice list, above a two-column paged grid of recorded
 * replay videos. Each resume, refresh or load-more first runs a login check, then chains four
 * requests in sequence: anchor info, contribution list, notice list, then one page of videos. Each
 * request starts from the previous one's callbacks, and the later ones read the anchor id from the
 * stored user bean. Deleting a video arrives as an event-bus message, is confirmed in a dialog,
 * then removes the row locally and lowers the shown count. Scrolling past the cover area turns the
 * custom action bar from transparent to white with a title.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXXAnchorNoticeAdapter;
import com.zenbefen.android.factory.adapter.ModXXFansContributionAdapter;
import com.zenbefen.android.factory.adapter.ModXingXiuAnchorRecordAdapter;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.modxingxiuhoststyle1new.R;
import com.zenbefen.android.factory.ui.views.SimulateListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.RecyclerViewItemSpaces;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecyclerDataLoadListener so the list layout calls onLoadMore for both pull-to-refresh
 * and load-more; the header view is attached to that same list so it scrolls with the videos.
 */
public class ModXingXiuHostStyle1Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final String TAG = "ModXingXiuHostStyle1Fragment";
    private TextView mTv_host_usersignature, mTv_host_username, mTv_host_income, mTv_host_income_num,
            mTv_host_fans, mTv_host_fans_num, mAnchorConntributeText, mAnchorOldVideoNum, tv_host_tittle;
    private ImageView mIv_lattice_item_cover, mIv_host_sex, mIv_live, mIv_releasenotice, iv_host_back;
    private RelativeLayout mRl_settings, mRl_editing, mRl_live, mRl_releasenotice, rl_host_actionbar, rl_back;
    private LinearLayout mAnchorConntributeLayout, mTv_host_income_layout, mTv_host_fans_layout, rl_mynotice;
    private SimulateListView gv_mynotice;
    private RecyclerViewLayout mRecyclerViewLayout;
    private RecyclerView mAnchorConntributeRecycler;
    /**
     * page_number starts at 1; it advances on each load-more, resets on refresh and steps back
     * when a load-more request fails.
     */
    private int imageHeight, imageWidth, page_number = 1;
    private ModXXFansContributionAdapter galleyAdapter;//直播贡献榜
    private ModXingXiuAnchorRecordAdapter mRecordAdapter;//视频
    private View mHeaderView;
    private ViewGroup mFl_header;
    private boolean isShowHomeReturn;
    private boolean isHorizontalPush;
    private ModXXAnchorNoticeAdapter noticesAdapter;
    private ArrayList<XXUserBean> mFansBeanList;
    private ArrayList<XXNoticesBean> mNoticesBeanList;
    private View mHost_newfans, view_toolbar_divider_line;
    /**
     * mUserBean holds the last parsed anchor info; the contribution, notice, video and
     * contribution-touch code all read its id, so they depend on getAnchorInfo having succeeded
     * first.
     */
    private XXUserBean mUserBean, xxuserBean;
    /**
     * new_followers is the server follower count, followers the count stored under
     * "host_followers" when the fans page was last opened, and count the video total shown in the
     * label, kept non-negative and lowered on each delete.
     */
    private int new_followers = 0, followers = 0, count;
    public ModXingXiuHostStyle1Fragment() {
        // Initializes the ModXingXiuApi singleton with the application instance when the fragment
        // is constructed, before any request is made.
        ModXingXiuApi.getInstance().init(BaseApplication.getInstance());
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Views must be found in initView before initData attaches adapters to them, and
        // initListener runs last because its listeners reference both.
        mContentView = inflater.inflate(R.layout.mod_xx_host_home_fragment_layout, null);
        initView();
        initData();
        initListener();
        // Registration lets onEventMainThread receive delete requests; it is undone in onDestroy.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void left2Right() {

    }

    private ArrayList recordAllList = new ArrayList<XXContentBean>();

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this page rechecks login and reloads from page 1, so counts and lists
        // change after visiting the fans, income or notice pages.
        checkLogin(true);
    }

    private void checkLogin(boolean isRefresh) {
        // On login success the whole load chain starts with the given refresh flag; on error only
        // a toast is shown and no request is made.
        XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {

            @Override
            public void onSuccess(String object) {

                getAnchorInfo(isRefresh);

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    protected void initView() {
        // Both flags come from module_data attributes; the back button is shown by default ("1")
        // unless configured off.
        isShowHomeReturn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowHomeReturn", "1"));
        isHorizontalPush = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHorizontalPush", "0"));
        // The base action bar is hidden because rl_host_actionbar is drawn over the cover instead.
        Util.setVisibility(actionBar, View.GONE);
        mRecyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.rv_page_content);
        mRecyclerViewLayout.setBackgroundColor(Color.WHITE);
        rl_host_actionbar = mContentView.findViewById(R.id.rl_host_actionbar);
        rl_back = mContentView.findViewById(R.id.rl_back);
        iv_host_back = mContentView.findViewById(R.id.iv_host_back);
        tv_host_tittle = mContentView.findViewById(R.id.tv_host_tittle);
        view_toolbar_divider_line = mContentView.findViewById(R.id.view_toolbar_divider_line);
        rl_host_actionbar.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewLayout.setLayoutManager(layoutManager);
        // Videos are laid out in a two-column grid on the inner RecyclerView, with 10dp spacing
        // from the divider decoration.
        GridLayoutManager cateLayoutManager = new GridLayoutManager(mContext, 2);
        RecyclerViewItemSpaces decoration = new RecyclerViewItemSpaces(Util.dip2px(10.0F));
        mRecyclerViewLayout.setDivider(decoration);
        mRecyclerViewLayout.getRecyclerview().setLayoutManager(cateLayoutManager);
        mRecyclerViewLayout.setListLoadCall(this);
        // Inflated without a parent; initData hands it to the list layout as its header.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_home_header_layout, null);
        mFl_header = (ViewGroup) mHeaderView.findViewById(R.id.fl_header);
        mIv_lattice_item_cover = mHeaderView.findViewById(R.id.iv_lattice_item_cover);
        mRl_settings = mHeaderView.findViewById(R.id.rl_settings);
        mRl_editing = mHeaderView.findViewById(R.id.rl_editing);
        mTv_host_usersignature = mHeaderView.findViewById(R.id.tv_host_usersignature);
        mTv_host_username = mHeaderView.findViewById(R.id.tv_host_username);
        mIv_host_sex = mHeaderView.findViewById(R.id.iv_host_sex);
        mTv_host_income_layout = mHeaderView.findViewById(R.id.tv_host_income_layout);
        mTv_host_income = mHeaderView.findViewById(R.id.tv_host_income);
        mTv_host_income_num = mHeaderView.findViewById(R.id.tv_host_income_num);
        mTv_host_fans_layout = mHeaderView.findViewById(R.id.tv_host_fans_layout);
        mTv_host_fans = mHeaderView.findViewById(R.id.tv_host_fans);
        mTv_host_fans_num = mHeaderView.findViewById(R.id.tv_host_fans_num);
        mHost_newfans = mHeaderView.findViewById(R.id.host_newfans);
        mRl_live = mHeaderView.findViewById(R.id.rl_live);
        mIv_live = mHeaderView.findViewById(R.id.iv_live);
        mRl_releasenotice = mHeaderView.findViewById(R.id.rl_releasenotice);
        mIv_releasenotice = mHeaderView.findViewById(R.id.iv_releasenotice);
        imageWidth = Variable.WIDTH;
        // Cover height is 0.8 of screen width, e.g. 1080px wide gives 864px; the same ratio sets
        // the action-bar switch threshold in initListener.
        imageHeight = (int) (Variable.WIDTH * 0.8);
        XXUtil.setViewLength(mFl_header,Variable.WIDTH, (int) (Variable.WIDTH * 0.8));
        XXUtil.setViewLength(mIv_lattice_item_cover, imageWidth, imageHeight);
        //贡献榜
        mAnchorConntributeLayout = mHeaderView.findViewById(R.id.anchor_conntribute_layout);
        mAnchorConntributeRecycler = mHeaderView.findViewById(R.id.anchor_conntribute_recycler);
        mAnchorConntributeText = mHeaderView.findViewById(R.id.anchor_conntribute_text);
        //通知
        rl_mynotice = mHeaderView.findViewById(R.id.rl_mynotice);
        gv_mynotice = mHeaderView.findViewById(R.id.gv_mynotice);
        //录制视频
        mAnchorOldVideoNum = mHeaderView.findViewById(R.id.anchor_old_video_num);

        LinearLayoutManager contribuLayoutManager = new LinearLayoutManager(mContext);
        contribuLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mAnchorConntributeRecycler.setLayoutManager(contribuLayoutManager);
        // Adds 15dp of right spacing after each contributor in the horizontal strip.
        mAnchorConntributeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Util.dip2px(15.0F), 0);
            }
        });

        if (isShowHomeReturn) {
            Util.setVisibility(rl_back, View.VISIBLE);
        } else {
            Util.setVisibility(rl_back, View.GONE);
        }
    }

    protected void initData() {
        mFansBeanList = new ArrayList<>();
        mNoticesBeanList = new ArrayList<>();
        // The notice click handler indexes mNoticesBeanList, which the notice callback later
        // replaces with each response's parsed list.
        noticesAdapter = new ModXXAnchorNoticeAdapter(mContext, mNoticesBeanList);
        gv_mynotice.setAdapter(noticesAdapter);
        mRecordAdapter = new ModXingXiuAnchorRecordAdapter(mContext, sign, true);
        // Header must be set before the adapter so the list layout shows it above the video items.
        mRecyclerViewLayout.setHeaderView(mHeaderView);
        mRecyclerViewLayout.setAdapter(mRecordAdapter);
        galleyAdapter = new ModXXFansContributionAdapter(mContext, mFansBeanList);
        mAnchorConntributeRecycler.setAdapter(galleyAdapter);
    }

    //获取主播信息
    private void getAnchorInfo(final boolean isrefresh) {
        XXApiUtil.getInstance(mContext).getAnchorInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // If validation rejects the response the method returns without showing failure,
                // and no further request in the chain is made.
                if (!ValidateHelper.isValidData(mActivity, result, false)) {
                    return;
                }
                // A parsed bean is stored and rendered before the contribution request starts,
                // since that request reads mUserBean's id; a null bean shows the failure state.
                XXUserBean userBean = JsonUtil.getJsonBean(result, XXUserBean.class);
                if (userBean != null) {
                    mUserBean = userBean;
                    initAnchorInfo();
                    getFansContributionInfo(isrefresh);
                } else {
                    mRecyclerViewLayout.showFailure();
                }
            }

            @Override
            public void onError(String msg) {
                mRecyclerViewLayout.showFailure();
            }
        });
    }

    //贡献榜
    private void getFansContributionInfo(final boolean isrefresh) {
        // Asks for page 1 of the anchor's fans contribution list, keyed by the anchor id.
        XXApiUtil.getInstance(mContext).getFansContributeList(String.valueOf(mUserBean.getId()), false, 1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The notice request is started before the finishing check on both success and
                // error, so a missing or failed contribution list never blocks notices or videos.
                getAnchorNoticesList(isrefresh);
                // Assumes mContext is an Activity; view updates are skipped once it is finishing.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                mFansBeanList = JsonUtil.getJsonList(result, XXUserBean.class);
                // An empty or unparsable list hides the whole contribution section rather than
                // showing an empty strip.
                if (mFansBeanList != null && mFansBeanList.size() > 0) {
                    mAnchorConntributeLayout.setVisibility(View.VISIBLE);
                    galleyAdapter.appendData(mFansBeanList);
                } else {
                    mAnchorConntributeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String erroMsg) {
                getAnchorNoticesList(isrefresh);
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                mAnchorConntributeLayout.setVisibility(View.GONE);
            }
        });

    }

    //公告列表
    private void getAnchorNoticesList(final boolean isrefresh) {
        XXApiUtil.getInstance(mContext).getAnchorNoticeList(String.valueOf(mUserBean.getId()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Same pattern as the contribution step: the video request always starts, whatever
                // the notice result.
                getAnchorVideoList(isrefresh);
                mNoticesBeanList = JsonUtil.getJsonList(result, XXNoticesBean.class);
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                if (mNoticesBeanList != null && mNoticesBeanList.size() > 0) {
                    rl_mynotice.setVisibility(View.VISIBLE);
                    noticesAdapter.appendData(mNoticesBeanList);
                } else {
                    rl_mynotice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errMsg) {
                getAnchorVideoList(isrefresh);
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                rl_mynotice.setVisibility(View.GONE);
            }
        });
    }

    //直播回看列表
    private void getAnchorVideoList(boolean isRefresh) {
        // Refresh resets to 1 and load-more advances; after two load-mores the page is 3, and if
        // that request fails onError steps back to 2 so the next load-more asks for 3 again.
        if (isRefresh) {
            page_number = 1;
        } else {
            page_number++;
        }
        XXApiUtil.getInstance(mContext).getAnchorVideoList(String.valueOf(mUserBean.getId()), page_number, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // These two early returns are outside the try, so the finally's showData does not
                // run for them.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                if (Util.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or negative count becomes 0 before being formatted into the
                    // recorded-video label.
                    count = JsonUtil.parseIntJsonBykey(jsonObject, "count");
                    count = count > 0 ? count : 0;
                    mAnchorOldVideoNum.setText(mContext.getString(R.string.core_text_component_recommendation, count));
                    // getString throws when "content_data" is absent; the catch swallows it and
                    // finally still ends the loading state.
                    String s = jsonObject.getString("content_data");
                    if (Util.isEmpty(s)) {
                        return;
                    }
                    ArrayList<XXContentBean> contentBeans = JsonUtil.getJsonList(s, XXContentBean.class);
                    if (contentBeans != null && contentBeans.size() > 0) {
                        // Old items are cleared only on refresh, so a refresh replaces the grid
                        // while load-more appends.
                        if (isRefresh) {
                            mRecordAdapter.clearData();
                        }
                        mRecordAdapter.appendData(contentBeans);
                        // Fewer than 10 items is taken as the last page: a page of 7 disables
                        // further load-more, a page of 10 keeps it on.
                        mRecyclerViewLayout.setPullLoadEnable(contentBeans.size() >= 10 ? true : false);
                    } else {
                        // An empty refresh empties the grid; an empty load-more keeps items and
                        // only tells the user there is no more data.
                        if (isRefresh) {
                            mRecordAdapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }
                        mRecyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after parse success, parse failure and the empty content_data return,
                    // so the list never stays in its loading state for those paths.
                    mRecyclerViewLayout.showData(true);
                }
            }

            @Override
            public void onError(String errMsg) {
                // Undoes the increment made before the request so a retry asks for the same page.
                if (!isRefresh) {
                    page_number--;
                }
                mRecyclerViewLayout.showData(true);
                // Only a lost connection is reported; other errors just end the loading state.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    private void initAnchorInfo() {
        // The avatar fills the cover image at cover size, with a placeholder while loading; an
        // empty avatar leaves the cover as it is.
        if (!Util.isEmpty(mUserBean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, mUserBean.getAvatar(), mIv_lattice_item_cover, R.mipmap.xx_host_icon_anchor_375, imageWidth, imageHeight);
        }
        mTv_host_username.setText(mUserBean.getNick_name());
        // Sex 1 shows the male icon, 2 the female icon, any other value hides the icon.
        if (mUserBean.getSex() == 1) {
            mIv_host_sex.setVisibility(View.VISIBLE);
            mIv_host_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_core_icon_home_man));
        } else if (mUserBean.getSex() == 2) {
            mIv_host_sex.setVisibility(View.VISIBLE);
            mIv_host_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_core_icon_home_woman));
        } else {
            mIv_host_sex.setVisibility(View.GONE);
        }
        Util.setVisibility(mTv_host_usersignature, View.GONE);
        mTv_host_income_num.setText(String.valueOf(mUserBean.getReceive_coin() != 0 ? mUserBean.getReceive_coin() : 0));
        mTv_host_fans_num.setText(String.valueOf(mUserBean.getFollowers() != 0 ? mUserBean.getFollowers() : 0));
        // The new-fans dot shows whenever the server count differs from the stored one, up or
        // down: stored 5 and server 7 shows it, and it hides after the fans page is opened and the
        // next reload sees 7 again.
        new_followers = mUserBean.getFollowers();
        followers = mSharedPreferenceService.get("host_followers", 0);
        if (followers == new_followers) {
            mHost_newfans.setVisibility(View.GONE);
        } else {
            mHost_newfans.setVisibility(View.VISIBLE);
        }

    }


    protected void initListener() {
        mRl_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRl_editing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTv_host_income_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Income and fans pages receive the global Variable.MOD_XX_USER_ID, while the
                // contribution page gets mUserBean's id.
                bundle.putString("userid", Variable.MOD_XX_USER_ID);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorIncome", null, bundle);
            }
        });
        mTv_host_fans_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the current count before opening the fans list makes the next
                // initAnchorInfo hide the new-fans dot if nothing changed.
                mSharedPreferenceService.put("host_followers", new_followers);
                Bundle bundle = new Bundle();
                bundle.putString("userid", Variable.MOD_XX_USER_ID);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFans", null, bundle);
            }
        });
        mRl_releasenotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A null notice_details opens the release page for a new notice rather than
                // editing one.
                bundle.putSerializable("notice_details", null);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuHostStyle1ReleaseNotice", null, bundle);
            }
        });
        mRl_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission checks and starting a live stream are left to XXApiUtil.
                XXApiUtil.getInstance(mContext).checkPermissionAndPublish(sign, null);
            }
        });
        mAnchorConntributeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch ending on the strip opens the full contribution list; returning false
                // lets the RecyclerView still handle its own scrolling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", String.valueOf(mUserBean.getId()));
                    bundle.putBoolean("isSinglePlay", false);
                    Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFansContribution", null, bundle);
                }
                return false;
            }
        });
        gv_mynotice.setOnItemClickListener(new SimulateListView.OnItemClickListener() {
            @Override
            public void onItemClick(SimulateListView parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the list from the latest notice response.
                bundle.putString("notice_id", mNoticesBeanList.get(position).getId());
                bundle.putSerializable("notice_host", true);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuNoticeDetails", null, bundle);
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Threshold is cover height minus 44dp: width 1080 at density 3 gives 864 - 132 = 732px of
        // scroll before the bar turns solid.
        int actionbarheight = (int) (Variable.WIDTH * 0.8 - Util.dip2px(44));
        mRecyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates dy over the listener's lifetime; it tracks scroll offset only as long as
            // every scroll passes through onScrolled.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy = totalDy + dy;
                // Runs on every scroll event, so the bar flips back as soon as the offset drops
                // below the threshold.
                if (totalDy >= actionbarheight) {
                    HostActionBarShow();
                } else {
                    HostActionBarHide();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void HostActionBarHide() {
        // Transparent bar with the light back icon and no title while the cover is visible beneath
        // it.
        rl_host_actionbar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        iv_host_back.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_navibar_back));
        tv_host_tittle.setText("");
        view_toolbar_divider_line.setVisibility(View.GONE);
    }

    private void HostActionBarShow() {
        // Solid white bar with the dark back icon, the global user name as title and a divider
        // once the cover has scrolled away.
        rl_host_actionbar.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        iv_host_back.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_base_icon_nav_back));
        tv_host_tittle.setText(Variable.MOD_XX_USER_NAME);
        view_toolbar_divider_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isrefresh) {
        // Both pull-to-refresh and load-more rerun login, anchor info, contributions and notices;
        // the flag only changes paging in getAnchorVideoList.
        checkLogin(isrefresh);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only delete events tagged with this module's sign are handled; the bundle must carry a
        // position and a non-empty content_id, otherwise the event is ignored.
        if (EventUtil.isEvent(eventBean, sign, "delete_record_video")) {
            Bundle bundle = (Bundle) eventBean.object;
            if (bundle == null) {
                return;
            }
            int position = bundle.getInt("position");
            String contentId = bundle.getString("content_id");
            if (Util.isEmpty(contentId)) {
                return;
            }
            showDelete(position, contentId);
        }
    }

    // Dialog
    private void showDelete(final int position, final String contentId) {

        // Confirm calls deleteVideo with the event's position and id; cancel does nothing.
        DialogUtil.showCustomDialog(mContext, false,
                ResourceUtils.getString(com.zenbefen.android.factory.xxlivebase.R.string.xx_record_video_delete_title), "",
                ResourceUtils.getString(com.zenbefen.android.factory.xxlivebase.R.string.xx_record_video_delete_ok),
                new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onClick() {
                        deleteVideo(position, contentId);
                    }
                }, ResourceUtils.getString(com.zenbefen.android.factory.xxlivebase.R.string.xx_record_video_delete_cancel),
                new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onClick() {

                    }
                }
        );
    }

    /**
     * On success the row is removed from the adapter's items without reloading; the bounds check
     * skips removal when position is past the list, e.g. position 5 with 5 items. count drops only
     * while positive, so 12 becomes 11 and 0 stays 0.
     */
    public void deleteVideo(final int position, final String contentId) {
        XXApiUtil.getInstance(mContext).deleteRecordVideo(contentId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String object) {
                CustomToast.showToast(mContext, ResourceUtils.getString(com.zenbefen.android.factory.xxlivebase.R.string.xx_record_video_delete_success));
                ArrayList<XXContentBean> items = mRecordAdapter.getItems();
                if (items != null && items.size() > 0 && position < items.size()) {
                    items.remove(position);
                    mRecordAdapter.notifyDataSetChanged();
                    if (count > 0) {
                        mAnchorOldVideoNum.setText(mContext.getString(R.string.core_text_component_recommendation, --count));
                    }
                }

            }

            @Override
            public void onError(String msg) {
                CustomToast.showToast(mContext, ResourceUtils.getString(com.zenbefen.android.factory.xxlivebase.R.string.xx_record_video_delete_failure));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView so no events reach the fragment after it
        // is destroyed.
        EventUtil.getInstance().unregister(this);

    }
}
