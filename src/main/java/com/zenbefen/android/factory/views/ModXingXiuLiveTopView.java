/*
 * Builds the top bar of a live room: the anchor's avatar, name and follow button, an audience
 * count, a horizontal row of visitor avatars, and either a running live timer (anchor side, isPush
 * true) or a live-type label (viewer side). The five-argument constructor stores the room
 * identifiers and the extra rule before calling init. initData then starts server calls whose
 * callbacks fill the views. The visitor row and the count are shared state: server results and
 * calls to updateVisitor both change them. Clicks on the avatar or on a member icon fetch that
 * user's data and pass it to the XXTopInformationListener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXingXiuLiveMemberAdapter;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXExtraRuleBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the member adapter's icon-click listener, so taps on visitor avatars come back to
 * memberIconClick.
 */
public class ModXingXiuLiveTopView extends ModXingXiuBaseView implements ModXingXiuLiveMemberAdapter.MemberIconClickListener {
    public TextView tv_anchor_name;
    public TextView tv_anchor_follow;
    public TextView tv_anchor_person_num;
    private TextView tv_living_time;
    public TextView tv_living_mycoin;
    private RecyclerView rv_visitor;
    /**
     * The same list instance is handed to the adapter in initData, so it is changed in place and
     * then the adapter is notified.
     */
    private List<XXUserBean> visitorList;
    private ModXingXiuLiveMemberAdapter mLiveMemberAdapter;
    private boolean isPush;
    /**
     * Used as the content id when asking the server for the audience number.
     */
    private String anchorNumber;
    private String anchorId;
    private String roomId;
    /**
     * Seconds elapsed since the anchor-side timer started; changed on the timer thread and read
     * through getNowSecond.
     */
    private long mSecond = 000000;
    /**
     * Audience number on display: set from the server value, then raised as visitors join through
     * updateVisitor.
     */
    private int count = 0;
    /**
     * Read once at construction; when its window status is on, each counted join adds the multiple
     * plus a random amount instead of one.
     */
    private XXExtraRuleBean xxExtraRuleBean;
    private Random random;
    /**
     * Created only on the anchor side; null on the viewer side and after counterShutdown.
     */
    ScheduledThreadPoolExecutor executorService;
    protected ImageView iv_anchor_avatar;
    protected View paly_tag;
    private LinearLayout iv_live_intimate;
    private XXTopInformationListener listener;
    /**
     * The anchor's data from the first watcher lookup, which uses isInitHostInfo true.
     */
    private XXUserBean mUserBean;
    public TextView tv_live_type;
    public ModXingXiuLiveTopView(Context context) {
        super(context);
    }

    public ModXingXiuLiveTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The other constructors only call the superclass, so none of these fields or the extra rule
     * are set through them.
     */
    public ModXingXiuLiveTopView(Context context, boolean isPush, String anchorNumber, String anchorId, String roomId) {
        super(context);
        this.isPush = isPush;
        this.anchorNumber = anchorNumber;
        this.anchorId = anchorId;
        this.roomId = roomId;
        xxExtraRuleBean = XXUtil.getExtraSetRule(context, null);
        init();
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_top_view_layout;
    }

    @Override
    protected void initView() {
        iv_anchor_avatar = root_view.findViewById(R.id.iv_anchor_avatar);
        tv_anchor_name = root_view.findViewById(R.id.tv_anchor_name);
        tv_anchor_follow = root_view.findViewById(R.id.tv_anchor_follow);
        tv_anchor_follow.setVisibility(GONE);
        tv_anchor_person_num = root_view.findViewById(R.id.tv_anchor_person_num);
        tv_anchor_person_num.setVisibility(GONE);
        paly_tag=root_view.findViewById(R.id.paly_tag);
        tv_live_type=root_view.findViewById(R.id.tv_live_type);
        paly_tag.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_live_oavl_gray));
        tv_living_time = root_view.findViewById(R.id.tv_living_time);
        iv_live_intimate = root_view.findViewById(R.id.iv_live_intimate);
        tv_living_mycoin = root_view.findViewById(R.id.tv_living_mycoin);
        rv_visitor = root_view.findViewById(R.id.rv_visitor);
        rv_visitor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_visitor.addItemDecoration(new ModXingXiuVisitorRVDecoration(Util.dip2px(1)));
        // The anchor sees an elapsed-time clock; viewers see the content-type label instead.
        if (isPush) {
            tv_live_type.setVisibility(GONE);
            tv_living_time.setVisibility(VISIBLE);
            tv_living_time.setText(String.format(Locale.US, "%s", "00:00:00"));
            tv_living_time.setText("00:00:00");
            // the pushing side counts its live time once per second
            executorService = new ScheduledThreadPoolExecutor(1);
            // The first tick comes one second after setup and then one each second, running on the
            // executor's single thread.
            executorService.scheduleAtFixedRate(secondIncrease, 1, 1, TimeUnit.SECONDS);
        } else {
            tv_live_type.setVisibility(VISIBLE);
            tv_living_time.setVisibility(GONE);
            tv_live_type.setText(R.string.xx_user_anchor_contents_title);
        }
    }

    @Override
    protected void initData() {
        // Shows only the coin label here; watchUserData later appends the balance (anchor) or the
        // received coins (viewer).
        tv_living_mycoin.setText(ResourceUtils.getString(mContext, R.string.live_title_xingxiu_coin) + Variable.MOD_XX_CURRENCY_NAME);
        visitorList = new ArrayList<>();
        mLiveMemberAdapter = new ModXingXiuLiveMemberAdapter(mContext, visitorList, this);
        rv_visitor.setAdapter(mLiveMemberAdapter);
        // Both fetches return at once on the anchor side, so there only the anchor's own data is
        // loaded; isInitHostInfo true makes watchUserData fill the header instead of opening a
        // dialog.
        getLiveAudienceNum();
        getRoomMembers();
        watchUserData(anchorId, true,true);
    }

    @Override
    protected void initOther() {
    }

    @Override
    protected void initFirst() {
    }

    @Override
    protected void initListener() {
        iv_anchor_avatar.setOnClickListener(this);
        tv_anchor_follow.setOnClickListener(this);
        // The contribution link responds only for viewers.
        if (!isPush) {
            iv_live_intimate.setOnClickListener(this);
        }
    }

    /**
     * Stops the per-second timer; because the field is then set to null, a second call does
     * nothing.
     */
    public void counterShutdown() {
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * Stays 0 on the viewer side, where no timer is started.
     */
    public long getNowSecond() {
        return mSecond;
    }


    /**
     * Loads the audience number of the live content (viewers only).
     */
    public void getLiveAudienceNum() {
        if (isPush) {
            return;
        }
        if (Util.isEmpty(anchorNumber)) {
            return;
        }
        // On a valid reply the audience_num string is parsed as an int and overwrites count, so
        // later joins counted by updateVisitor build on the server's value; errors are ignored.
        XXApiUtil.getInstance(mContext).getLiveContentById(anchorNumber, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    XXContentBean bean = JsonUtil.getJsonBean(result, XXContentBean.class);
                    if (bean != null && !Util.isEmpty(bean.getAudience_num())) {
                        count = Integer.parseInt(bean.getAudience_num());
                        setVisitorCount(count);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Loads the current members of the room (viewers only).
     */
    public void getRoomMembers() {
        if (isPush) {
            return;
        }
        if (Util.isEmpty(roomId)) {
            return;
        }
        XXApiUtil.getInstance(mContext).getRoomMembers(roomId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Members already in the room are added with the refresh flag false, so loading
                // them never raises the count; an empty or unparsable reply leaves the row as it
                // is.
                List<XXUserBean> arrayList = JsonUtil.getJsonList(result, XXUserBean.class);
                if (arrayList != null && arrayList.size() > 0) {
                    updateVisitorList(arrayList, false);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Adds every visitor of the list to the top of the visitor row.
     *
     * @param list
     */
    public void updateVisitorList(List<XXUserBean> list, boolean isNeedToRefreshAudienceNum) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Each element is inserted at index 0 in list order, so the last one ends up first: [A, B,
        // C] shows as C, B, A.
        for (int i = 0; i < list.size(); i++) {
            updateVisitor(list.get(i), isNeedToRefreshAudienceNum);
        }
    }

    public void updateVisitor(XXUserBean visitor, boolean isNeedToRefreshAudienceNum) {
        updateVisitor(visitor, false, isNeedToRefreshAudienceNum);
    }

    /**
     * Any entry with the same id is removed first, so the list holds at most one entry per id and
     * a returning visitor moves to the front. With isRemove true the method only removes. The
     * count changes only on an add with the refresh flag, and a removal never lowers it.
     */
    public void updateVisitor(XXUserBean visitor, boolean isRemove, boolean isNeedToRefreshAudienceNum) {
        // the current user is never shown as a visitor
        if (TextUtils.equals(visitor.getId() + "", Variable.MOD_XX_USER_ID)) {
            return;
        }
        for (int i = 0; i < visitorList.size(); i++) {
            if (visitor.getId() == visitorList.get(i).getId()) {
                visitorList.remove(i);
                break;
            }
        }
        if (!isRemove) {
            visitorList.add(0, visitor);
            if (isNeedToRefreshAudienceNum) {
                if (xxExtraRuleBean != null && xxExtraRuleBean.isWindow_status()) {
                    // Example: multiple 3, rand_start 1 and rand_end 2 make one join raise the
                    // count by 4 or 5.
                    count += xxExtraRuleBean.getMultiple() + randomRange(xxExtraRuleBean.getRand_start(), xxExtraRuleBean.getRand_end());
                } else {
                    count++;
                }
                setVisitorCount(count);
            }
        }
        // The adapter reads visitorList directly, so one full refresh covers both the removal and
        // the insert.
        mLiveMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Returns 0 when max is 0 or less. Example: min 2, max 5 gives nextInt(5) in 0..4, % 4 gives
     * 0..3, and adding 2 gives 2..5.
     */
    private int randomRange(int min, int max) {
        if (max <= 0) {
            return 0;
        }
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(max) % (max - min + 1) + min;
    }


    /**
     * Shows the audience number, in units of ten thousand above 10000.
     *
     * @param count
     */
    public void setVisitorCount(int count) {
        StringBuffer sb = new StringBuffer();
        // Example: 12345 becomes 1.2345 and is shown as "1.2" followed by the ten-thousand unit
        // and the people suffix; exactly 10000 takes the plain branch.
        if (count > 10000) {
            float saloon = count / 10000.0f;
            sb.append(new DecimalFormat("0.0").format(saloon)).append(ResourceUtils.getString(mContext, R.string.person_unit_wan));
            tv_anchor_person_num.setVisibility(VISIBLE);
            tv_anchor_person_num.setText(sb.toString() + ResourceUtils.getString(mContext, R.string.person_tint_str));
        } else {
            sb.append(count);
            // A count of zero or less hides the label.
            if (Integer.parseInt(sb.toString()) >= 1) {
                tv_anchor_person_num.setVisibility(VISIBLE);
                tv_anchor_person_num.setText(sb.toString() + ResourceUtils.getString(mContext, R.string.person_tint_str));
            } else {
                tv_anchor_person_num.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == iv_anchor_avatar.getId()) {
            // isInitHostInfo false sends the anchor's data to the listener's dialog, with
            // isShowHost true.
            watchUserData(anchorId, true,false);
        } else if (v.getId() == tv_anchor_follow.getId()) {
            goFollow();
        } else if (v.getId() == iv_live_intimate.getId()) {
            // Opens the fans-contribution page for this anchor as a single-play detail screen.
            Bundle bundle = new Bundle();
            bundle.putString("userid", anchorId);
            bundle.putBoolean("isSinglePlay", true);
            Go2Util.startDetailActivity(mContext, "", "ModXingXiuFansContribution", null, bundle);
        }
    }

    private void goFollow() {
        // The follow request is sent only from the success callback of the login step, and the
        // button hides only when the follow reports success.
        XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XXApiUtil.getInstance(mContext).follow(anchorId, new AttentionListener() {
                    @Override
                    public void next(boolean isSuccess) {
                        if (isSuccess) {
                            tv_anchor_follow.setVisibility(GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void memberIconClick(View view) {
        // Adapter items carry their XXUserBean as the view tag; other tags are ignored. isShowHost
        // false marks the user as a visitor, not the anchor.
        if (view.getTag() != null && view.getTag() instanceof XXUserBean) {
            watchUserData(String.valueOf(((XXUserBean) view.getTag()).getId()), false,false);
        }
    }

    /**
     * Works in two modes. With isInitHostInfo true the reply fills the header views and mUserBean.
     * Otherwise it goes to the listener's showObjectInfoDialog, which needs a listener set through
     * setInformationListener beforehand. Replies that fail validation or give errors change
     * nothing.
     */
    public void watchUserData(String id, final boolean isShowHost,final boolean isInitHostInfo) {
        XXApiUtil.getInstance(mContext).getWatcherData(id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (ValidateHelper.isValidData(mActivity, result, false)) {
                    XXUserBean bean = JsonUtil.getJsonBean(result, XXUserBean.class);
                    if(isInitHostInfo){
                        mUserBean=bean;
                        tv_anchor_name.setText(mUserBean.getNick_name());
                        ImageLoaderUtil.loadingImg(mContext, mUserBean.getAvatar(), iv_anchor_avatar, R.mipmap.xx_host_icon_anchor_375, Util.dip2px(32), Util.dip2px(32));
                        if(isPush){
                            tv_living_mycoin.setText(ResourceUtils.getString(mContext, R.string.live_title_xingxiu_coin) + Variable.MOD_XX_CURRENCY_NAME +
                                    " " + String.valueOf(mUserBean.getBalance()));
                        }else{
                            tv_living_mycoin.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_fanscontribute), String.valueOf(mUserBean.getReceive_coin())));
                        }

                        // The follow button appears only when the anchor is not the logged-in user
                        // and is not followed yet.
                        if (!TextUtils.equals(mUserBean.getId() + "", Variable.MOD_XX_USER_ID) && !mUserBean.isFollowing()) {
                            tv_anchor_follow.setVisibility(VISIBLE);
                        } else {
                            tv_anchor_follow.setVisibility(GONE);
                        }
                    }else{
                        listener.showObjectInfoDialog(isShowHost, bean);
                    }

                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Lets outside code keep the button in step with a follow made elsewhere.
     */
    public void updateFollowState(boolean isFollow) {
        if (isFollow) {
            tv_anchor_follow.setVisibility(GONE);
        } else {
            tv_anchor_follow.setVisibility(VISIBLE);
        }
    }

    public void setInformationListener(XXTopInformationListener mListener) {
        this.listener = mListener;
    }

    /**
     * Increments on the executor thread, then posts the text update to the UI thread, since
     * Android views may only be changed there.
     */
    Runnable secondIncrease = new Runnable() {
        @Override
        public void run() {
            mSecond++;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_living_time.setText(XXUtil.formattedTime(mSecond));
                }
            });
        }
    };
}
