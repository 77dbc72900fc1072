/*
 * Shows one anchor's profile page. A header holds the avatar, name, gender, live badge, follow
 * button, coin and follower counts, and a horizontal contributor strip, and it sits above a
 * two-column grid of the anchor's videos. Loading is chained: getAnchorInfo replaces mUserBean
 * with fresh profile data, then getFansInfo loads the contributors, and its callback (success or
 * error) calls getVideoList to page the grid. onLoadMore restarts the whole chain, so every pull
 * or load-more refetches the profile first. A scroll listener turns the floating toolbar from
 * transparent to solid once the header image has scrolled under it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXXFansContributionAdapter;
import com.zenbefen.android.factory.adapter.ModXingXiuAnchorRecordAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.RecyclerViewItemSpaces;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModXingXiuAnchorHomeActivity extends BaseSimpleActivity
        implements RecyclerDataLoadListener, View.OnClickListener {
    private RecyclerView mAnchorConntributeRecycler;
    private ModXXFansContributionAdapter galleyAdapter;
    private GridLayoutManager glm;
    /**
     * Assigned an empty list in initData and not read anywhere else here; the grid's rows are held
     * by mAdapter.
     */
    private ArrayList<XXContentBean> mRecordBeanList;
    private RelativeLayout rl_host_actionbar, rl_back, mAnchorAttention;
    private ImageView iv_host_back;
    private RecyclerViewLayout mRecyclerViewLayout;
    private TextView tv_host_tittle, mAnchorName, mAnchorBrief, mAnchorGetNum, mAnchorFansNum, mAnchorOldVideoNum, mAnchorConntributeText, mAnchorAttentionText;
    private View view_toolbar_divider_line, mHeaderView;
    private LinearLayout mAnchorInfoLayout, mLl_anchor_fans_num, mLl_anchor_get_num, mAnchorConntributeLayout;
    private ImageView mAnchorAvatar, mAnchorGender;
    private LinearLayout mAnchorLiving;
    private ModXingXiuAnchorRecordAdapter mAdapter;
    private XXUserBean mUserBean;
    /**
     * True when the shown user is the logged-in user; in that case updateFollowing does nothing
     * and the follow button stays hidden.
     */
    private boolean isMine;
    /**
     * Page of the video list last requested; getVideoList resets it to 1 on refresh and increments
     * it before each load-more request.
     */
    private int page_number = 1;
    private ArrayList<XXUserBean> mUserBeanList;
    private RecyclerViewItemSpaces spacesItemDecorationTwo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four init steps run in order: initView finds the views that initData and
        // initListener use, and initData starts the first network load.
        setContentView(R.layout.mod_xx_anchor_home_activity);

        initView();
        initData();
        initListener();
        initOther();
    }

    protected void initView() {
        mRecyclerViewLayout = (RecyclerViewLayout) findViewById(R.id.recycler_view);
        mRecyclerViewLayout.setBackgroundColor(Color.WHITE);

        rl_host_actionbar = (RelativeLayout) findViewById(R.id.rl_host_actionbar);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_host_back = (ImageView) findViewById(R.id.iv_host_back);
        tv_host_tittle = (TextView) findViewById(R.id.tv_host_tittle);
        view_toolbar_divider_line = findViewById(R.id.view_toolbar_divider_line);
        rl_host_actionbar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rl_host_actionbar.getLayoutParams();
        // The custom toolbar is 45dp tall plus barHeight, so its content sits below the top inset
        // while its background can still cover that area.
        layoutParams.height = Util.dip2px(45) + barHeight;
        rl_host_actionbar.setLayoutParams(layoutParams);

        //header
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_anchor_header_info, null);
        mAnchorInfoLayout = (LinearLayout) mHeaderView.findViewById(R.id.anchor_info_layout);
        mAnchorAvatar = (ImageView) mHeaderView.findViewById(R.id.anchor_avatar);
        mAnchorLiving = mHeaderView.findViewById(R.id.anchor_living);
        mAnchorGender = (ImageView) mHeaderView.findViewById(R.id.anchor_gender);
        mAnchorName = (TextView) mHeaderView.findViewById(R.id.anchor_name);
        mAnchorBrief = (TextView) mHeaderView.findViewById(R.id.anchor_brief);
        //关注按钮
        mAnchorAttention = mHeaderView.findViewById(R.id.anchor_attention);
        mAnchorAttentionText = mHeaderView.findViewById(R.id.anchor_attention_text);
        mLl_anchor_get_num = (LinearLayout) mHeaderView.findViewById(R.id.ll_anchor_get_num);
        mLl_anchor_fans_num = (LinearLayout) mHeaderView.findViewById(R.id.ll_anchor_fans_num);
        mAnchorGetNum = mHeaderView.findViewById(R.id.anchor_get_num);
        mAnchorFansNum = mHeaderView.findViewById(R.id.anchor_fans_num);
        mAnchorConntributeLayout = mHeaderView.findViewById(R.id.anchor_conntribute_layout);
        mAnchorConntributeRecycler = mHeaderView.findViewById(R.id.anchor_conntribute_recycler);//水平贡献榜
        mAnchorOldVideoNum = mHeaderView.findViewById(R.id.anchor_old_video_num);
        mAnchorConntributeText = mHeaderView.findViewById(R.id.anchor_conntribute_text);

        //隐藏app头  只用自己的头
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        //主播主页的浮动toolbar
        HostActionBarHide();

        // Two-column grid for the video list; the item decoration adds 10dp spacing between cells.
        glm = new GridLayoutManager(this, 2);
        spacesItemDecorationTwo = new RecyclerViewItemSpaces(Util.dip2px(10));

        mRecyclerViewLayout.setDivider(spacesItemDecorationTwo);
        mRecyclerViewLayout.getRecyclerview().setLayoutManager(glm);
        // Registers this activity as the list's load callback, so pull-to-refresh and load-more
        // both arrive in onLoadMore.
        mRecyclerViewLayout.setListLoadCall(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mAnchorConntributeRecycler.setLayoutManager(layoutManager);
        // Adds 10dp of space to the right of each contributor avatar in the horizontal strip.
        mAnchorConntributeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Util.dip2px(10), 0);
            }
        });
    }

    protected void initData() {
        mRecordBeanList = new ArrayList<>();
        mAdapter = new ModXingXiuAnchorRecordAdapter(mContext, sign, false);

        mRecyclerViewLayout.setHeaderView(mHeaderView);
        mRecyclerViewLayout.setAdapter(mAdapter);

        // The user to show is read from the "userinfo" entry of the inherited bundle; its id
        // drives every later request.
        mUserBean = (XXUserBean) bundle.getSerializable("userinfo");
        if (mUserBean != null) {
            // The id is compared as a string with Variable.MOD_XX_USER_ID to decide whether this
            // is the user's own page.
            if (String.valueOf(mUserBean.getId()).equals(Variable.MOD_XX_USER_ID)) {
                isMine = true;
                mAnchorAttention.setVisibility(View.GONE);
            } else {
                isMine = false;
                mAnchorAttention.setVisibility(View.VISIBLE);
            }
        }
        // The first load runs as a refresh, which starts the video list at page 1 and clears the
        // grid.
        getAnchorInfo(true);
    }

    protected void initListener() {
        // Scroll distance at which the toolbar turns solid: the header image height (0.8 × screen
        // width, matching 300/375 in initAnchorInfo) minus the toolbar height. For example, with a
        // width of 1080px, 45dp = 135px and barHeight = 72px, the threshold is 864 − 135 − 72 =
        // 657px.
        final int height = (int) ((Variable.WIDTH * 0.8) - Util.dip2px(45) - barHeight);

        mRecyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since the listener was attached, kept as an
            // estimate of the current offset because the list reports only deltas.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling back up sends negative dy, which lowers the total and hides the solid
                // toolbar again once it drops below the threshold.
                totalDy += dy;
                if (totalDy >= height) {
                    HostActionBarShow();
                } else {
                    HostActionBarHide();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        rl_back.setOnClickListener(this);
        mAnchorAttention.setOnClickListener(this);
        mLl_anchor_get_num.setOnClickListener(this);
        mLl_anchor_fans_num.setOnClickListener(this);

    }

    protected void initOther() {
        // Any finger lift on the contributor strip opens the full contribution list for this user.
        // Returning false lets the RecyclerView still handle the touch itself, such as scrolling.
        mAnchorConntributeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Bundle bundle = new Bundle();
                        // Reads mUserBean at touch time, so the id is that of the most recently
                        // loaded profile.
                        bundle.putString("userid", String.valueOf(mUserBean.getId()));
                        bundle.putBoolean("isSinglePlay", false);
                        Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFansContribution", null, bundle);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Transparent style over the header image: a transparent background, the icon_navibar_back
     * icon, an empty title, no divider line, and the status bar set through StatusBarDarkMode.
     */
    private void HostActionBarHide() {
        rl_host_actionbar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        iv_host_back.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_navibar_back));
        tv_host_tittle.setText("");
        view_toolbar_divider_line.setVisibility(View.GONE);
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    /**
     * Solid style once the header has scrolled away: a white background, the xx_base_icon_nav_back
     * icon, the anchor's nickname as title, and the divider line shown. This needs mUserBean to be
     * set.
     */
    private void HostActionBarShow() {
        rl_host_actionbar.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        iv_host_back.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_base_icon_nav_back));
        tv_host_tittle.setText(mUserBean.getNick_name());
        view_toolbar_divider_line.setVisibility(View.VISIBLE);
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }


    /**
     * Sets the follow button's text, colour, background and selected state. onClick reads the
     * selected state to choose between follow and unfollow, so it must stay in step with the
     * server result.
     */
    private void updateFollowing(boolean selected) {
        if (isMine) {
            return;
        }
        if (selected) {
            mAnchorAttentionText.setText(ResourceUtils.getString(mContext, R.string.live_btn_followed));
            mAnchorAttentionText.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
            mAnchorAttention.setBackgroundResource(R.drawable.xx_followinged_bg);
            mAnchorAttention.setSelected(true);
        } else {
            mAnchorAttentionText.setText(ResourceUtils.getString(mContext, R.string.core_action_follow));
            mAnchorAttentionText.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
            mAnchorAttention.setBackgroundResource(R.drawable.xx_unfollowing_bg);
            mAnchorAttention.setSelected(false);
        }
    }

    private void initAnchorInfo() {
        String imgUrl = mUserBean.getAvatar();
        //宽高比例375:300
        int screenWidth = Variable.WIDTH;
        // Height is kept at 300/375 of the screen width. For example, a 1080px width gives 1080 ×
        // 300 / 375 = 864px.
        int screenHeight = screenWidth * 300 / 375;

        mAnchorAvatar.getLayoutParams().width = screenWidth;
        mAnchorAvatar.getLayoutParams().height = screenHeight;

        if (!TextUtils.isEmpty(imgUrl)) {
            // Loads only when a URL is present, passing the computed size and the icon_anchor_375
            // mipmap as a placeholder. With no URL, the image view keeps whatever it already
            // shows.
            ImageLoaderUtil.loadingImg(mContext, imgUrl, mAnchorAvatar, R.mipmap.xx_host_icon_anchor_375, screenWidth, screenHeight);
        }

        mAnchorName.setText(mUserBean.getNick_name());
        //隐藏主播简介
        Util.setVisibility(mAnchorBrief, View.GONE);
        // A live_status of 0 shows the anchor_living view; any other value hides it.
        if (mUserBean.getLive_status() == 0) {
            mAnchorLiving.setVisibility(View.VISIBLE);
        } else {
            mAnchorLiving.setVisibility(View.GONE);
        }

        // A sex of 0 hides the gender icon, 1 shows the man icon, and any other value shows the
        // woman icon.
        if (mUserBean.getSex() == 0) {
            mAnchorGender.setVisibility(View.GONE);
        } else {
            mAnchorGender.setVisibility(View.VISIBLE);
            if (mUserBean.getSex() == 1) {
                mAnchorGender.setImageResource(R.mipmap.icon_livelist_man);
            } else {
                mAnchorGender.setImageResource(R.mipmap.icon_livelist_woman);
            }
        }
        updateFollowing(mUserBean.isFollowing());
        //主播收到的金币总数
        mAnchorGetNum.setText("" + mUserBean.getReceive_coin());
        //主播粉丝数
        mAnchorFansNum.setText("" + mUserBean.getFollowers());
    }

    private void getAnchorInfo(final boolean isrefresh) {
        // First step of the load chain. It runs on the first load and on every onLoadMore, with
        // isrefresh passed through to the video page request.
        XXApiUtil.getInstance(mContext).getWatcherData(String.valueOf(mUserBean.getId()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String t) {
                // An empty success body does nothing: no failure view is shown and the chain
                // stops, so contributors and videos are not requested.
                if (!Util.isEmpty(t)) {
                    XXUserBean userBean = JsonUtil.getJsonBean(t, XXUserBean.class);
                    if (userBean != null) {
                        // The parsed profile replaces the bundle's copy, and every later request
                        // and click handler uses this object.
                        mUserBean = userBean;
                        initAnchorInfo();
                        getFansInfo(isrefresh);
                    } else {
                        mRecyclerViewLayout.showFailure();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                mRecyclerViewLayout.showFailure();
            }
        });
    }

    private void getFansInfo(final boolean isrefresh) {
        // Requests page 1 of the contributor list with the false flag; the grid's page number is
        // not passed to this request.
        XXApiUtil.getInstance(mContext).getFansContributeList(String.valueOf(mUserBean.getId()), false, 1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String t) {
                // The video list is requested before the contributor result is checked, so the
                // grid loads even when the activity is finishing or the list is empty.
                getVideoList(isrefresh);

                mUserBeanList = JsonUtil.getJsonList(t, XXUserBean.class);
                // Stops here if the activity is finishing, so no header views are touched after
                // the screen is closing.
                if (((Activity) mContext).isFinishing())
                    return;
                if (mUserBeanList != null && mUserBeanList.size() > 0) {
                    mAnchorConntributeLayout.setVisibility(View.VISIBLE);

                    // The adapter is created on the first non-empty result; later results from
                    // reloads are passed to appendData on that same adapter.
                    if (galleyAdapter == null) {
                        galleyAdapter = new ModXXFansContributionAdapter(mContext, mUserBeanList);
                        mAnchorConntributeRecycler.setAdapter(galleyAdapter);
                    } else {
                        galleyAdapter.appendData(mUserBeanList);
                    }
                } else {
                    // Hides the whole contributor section when the list is null or empty.
                    mAnchorConntributeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                if (((Activity) mContext).isFinishing())
                    return;
                // A failed contributor request still continues to the video list unless the
                // activity is finishing.
                getVideoList(isrefresh);
            }

        });
    }

    private void getVideoList(final boolean isRefresh) {
        // The page number changes before the request is sent, so it counts pages requested whether
        // or not they loaded.
        if (isRefresh) {
            page_number = 1;
        } else {
            page_number++;
        }
        XXApiUtil.getInstance(mContext).getAnchorVideoList(String.valueOf(mUserBean.getId()), page_number, new ResultCallback<String>() {
            @Override
            public void onSuccess(String t) {
                if (((Activity) mContext).isFinishing())
                    return;
                if (Util.isEmpty(t)) {
                    return;
                }
                try {
                    JSONObject jsonTemp = new JSONObject(t);
                    // The "count" field, the anchor's total number of videos, is shown through a
                    // format string; a missing or non-positive count shows 0.
                    if (JsonUtil.parseIntJsonBykey(jsonTemp, "count") > 0) {
                        mAnchorOldVideoNum.setText(mContext.getString(R.string.core_text_component_recommendation, JsonUtil.parseIntJsonBykey(jsonTemp, "count")));
                    } else {
                        mAnchorOldVideoNum.setText(mContext.getString(R.string.core_text_component_recommendation, 0));
                    }

                    // getString throws JSONException when "content_data" is missing, which skips
                    // the list update; the finally block still ends the loading state.
                    String jsonList = jsonTemp.getString("content_data");
                    if (!Util.isEmpty(jsonList)) {
                        ArrayList<XXContentBean> mAnchorVideoBeanList = JsonUtil.getJsonList(jsonList, XXContentBean.class);

                        if (mAnchorVideoBeanList != null && mAnchorVideoBeanList.size() > 0) {
                            // On refresh the old grid items are removed only once the new page has
                            // items, so the grid is not cleared before the new data is ready.
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            mAdapter.appendData(mAnchorVideoBeanList);
                            // A page with fewer than 10 items is treated as the last page and
                            // load-more is turned off. For example, 10 items keep it on and 7 turn
                            // it off.
                            mRecyclerViewLayout.setPullLoadEnable(mAnchorVideoBeanList.size() >= 10 ? true : false);
                        } else {
                            if (isRefresh) {
                                mAdapter.clearData();
                            } else
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            mRecyclerViewLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every parsed response, even a failed one, so the list's loading
                    // indicator is always dismissed.
                    mRecyclerViewLayout.showData(true);
                }
            }

            @Override
            public void onError(String msg) {
                mRecyclerViewLayout.showData(true);
                mRecyclerViewLayout.setPullLoadEnable(false);
                // A toast is shown only when the device has no connection; other errors just stop
                // paging.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // Each refresh or load-more runs the whole chain again: profile, then contributors, then
        // the next or first video page.
        getAnchorInfo(isRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();

        } else if (i == R.id.anchor_attention) {
            // loginAction is given this activity's class name and the callback that does the
            // follow or unfollow; an error is ignored.
            XXUtil.loginAction(mContext, mActivity.getClass().getName(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String t) {
                    // The button's selected state, set by updateFollowing, tells whether the user
                    // is followed. The UI changes only after the server reports success.
                    if (mAnchorAttention.isSelected()) {
                        XXApiUtil.getInstance(mContext).unFollow(mUserBean.getId() + "", new AttentionListener() {
                            @Override
                            public void next(boolean isSuccess) {
                                if (isSuccess) {
                                    updateFollowing(false);
                                }
                            }
                        });
                    } else {
                        XXApiUtil.getInstance(mContext).follow(mUserBean.getId() + "", new AttentionListener() {
                            @Override
                            public void next(boolean isSuccess) {
                                if (isSuccess) {
                                    updateFollowing(true);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (i == R.id.ll_anchor_get_num) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", String.valueOf(mUserBean.getId()));
            // The income and fans screens are opened by name through Go2Util, each receiving the
            // anchor id as "userid".
            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorIncome", null, bundle);

        } else if (i == R.id.ll_anchor_fans_num) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", String.valueOf(mUserBean.getId()));
            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFans", null, bundle);

        }
    }

}
