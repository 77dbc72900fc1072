/*
 * Full-screen screen shown when a live broadcast has ended. It displays the host's avatar,
 * nickname, sex icon and time since the broadcast was created, all read from an XXContentBean
 * passed under "colse_content", and it closes at once when that bean is absent. The follow button
 * calls follow or unFollow depending on the bean's is_following string. On success it flips that
 * string locally and restyles the button. The home button opens the host's home page and then
 * closes this screen.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class ModXingXiuLiveCloseActivity extends BaseSimpleActivity implements View.OnClickListener {

    private RelativeLayout mRlWholeClose;
    private TextView mIv_finish_title;
    private ImageView mIv_finish_close;
    private RoundImageView mIv_anchor;
    private TextView mTv_anchor_name;
    private ImageView mAnchor_sex;
    private TextView mTv_anchor_ago_time;
    private TextView mTv_anchor_home;
    private TextView mTv_anchor_follow;

    private int anchorIconSize;

    private XXContentBean mContentLiveBean;
    private XXUserBean mHostUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_live_close_activity);
        // The window background is cleared, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        // Fullscreen hides the status bar, matching the transparent tint set just above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        mIv_finish_title = (TextView) findViewById(R.id.iv_finish_title);
        mIv_finish_close = (ImageView) findViewById(R.id.iv_finish_close);
        mIv_anchor = (RoundImageView) findViewById(R.id.iv_anchor);
        mTv_anchor_name = (TextView) findViewById(R.id.tv_anchor_name);
        mAnchor_sex = (ImageView) findViewById(R.id.anchor_sex);
        mTv_anchor_ago_time = (TextView) findViewById(R.id.tv_anchor_ago_time);
        mTv_anchor_home = (TextView) findViewById(R.id.tv_anchor_home);
        mTv_anchor_follow = (TextView) findViewById(R.id.tv_anchor_follow);
        mRlWholeClose = (RelativeLayout) findViewById(R.id.rl_whole_close);
        // The avatar is sized to 13.7% of Variable.WIDTH and truncated by the int cast; for
        // example, 1080 gives 147.96, which becomes 147.
        anchorIconSize = (int) (Variable.WIDTH * 0.137);
    }

    protected void initData() {
        // bundle comes from the base activity. The key must match the sender's spelling exactly.
        mContentLiveBean = (XXContentBean) bundle.getSerializable("colse_content");
        if (mContentLiveBean == null) {
            finish();
            return;
        }

        // The follow state comes from the content bean's is_following, not from the host user
        // bean.
        initFollowStatus();
        mHostUserBean = mContentLiveBean.getUser();
        String userIcon = mHostUserBean.getAvatar();
        // With no avatar URL no load is started. Otherwise the mipmap icon serves as the
        // placeholder and the image is loaded as an anchorIconSize square.
        if (!TextUtils.isEmpty(userIcon)) {
            ImageLoaderUtil.loadingImg(mContext, userIcon, mIv_anchor, R.mipmap.xx_host_icon_anchor_40, anchorIconSize, anchorIconSize);
        }
        if (!TextUtils.isEmpty(mHostUserBean.getNick_name())) {
            mTv_anchor_name.setText(mHostUserBean.getNick_name());
        } else {
            mTv_anchor_name.setText("");
        }
        if (!TextUtils.isEmpty(mContentLiveBean.getCreate_time())) {
            // create_time is converted by XXUtil.fromISOTimeOne and inserted into the "ago" format
            // string.
            String liveTime = XXUtil.fromISOTimeOne(mContentLiveBean.getCreate_time());
            mTv_anchor_ago_time.setText(mContext.getString(R.string.live_text_ago_time, liveTime));
        } else {
            mTv_anchor_ago_time.setText("");
        }
        int sex = mHostUserBean.getSex();
        // Sex code 1 shows the male icon and 2 the female icon, and any other value hides the
        // icon.
        if (sex == 1) {
            mAnchor_sex.setVisibility(View.VISIBLE);
            mAnchor_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_man));
        } else if (sex == 2) {
            mAnchor_sex.setVisibility(View.VISIBLE);
            mAnchor_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_woman));
        } else {
            mAnchor_sex.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact string "true" counts as following. Any other value, including null, flips to
     * "true", and "true" flips to "false". The button is then redrawn to match.
     */
    public void autoUpdateFollowStatus() {
        if (TextUtils.equals("true", mContentLiveBean.getIs_following())) {
            mContentLiveBean.setIs_following("false");
        } else {
            mContentLiveBean.setIs_following("true");
        }
        initFollowStatus();
    }

    public void initFollowStatus() {
        // TextUtils.equals accepts null, so a missing flag shows the not-followed style.
        if (TextUtils.equals("true", mContentLiveBean.getIs_following())) {
            mTv_anchor_follow.setText(R.string.live_btn_followed);
            mTv_anchor_follow.setTextColor(mContext.getResources().getColor(R.color.live_gray_follow));
            mTv_anchor_follow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_live_shape_livefinish_viewer_tv_returnmain));
        } else {
            mTv_anchor_follow.setText(R.string.live_btn_follow_text);
            mTv_anchor_follow.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
            mTv_anchor_follow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_live_header_follow));
        }
    }

    protected void initListener() {
        mIv_finish_close.setOnClickListener(this);
        mRlWholeClose.setOnClickListener(this);
        mTv_anchor_home.setOnClickListener(this);
        mTv_anchor_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping either the close icon or the whole root layout ends the screen.
        if (id == R.id.iv_finish_close || id == R.id.rl_whole_close) {
            finish();
        } else if (id == R.id.tv_anchor_home) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo", mHostUserBean);
            // The host is passed under "userinfo". This screen finishes after launching, so going
            // back skips it.
            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
            finish();
        } else if (id == R.id.tv_anchor_follow) {
            onClickFollow();
        }
    }

    private void onClickFollow() {
        // Which request is sent depends on the local flag, and the id sent is the host user's id
        // converted to a string.
        if (TextUtils.equals("true", mContentLiveBean.getIs_following())) {
            XXApiUtil.getInstance(mContext).unFollow(String.valueOf(mContentLiveBean.getUser().getId()), new AttentionListener() {
                @Override
                public void next(boolean status) {
                    // When status is false, the flag and button stay as they were.
                    if (status) {
                        autoUpdateFollowStatus();
                    }
                }
            });
        } else {
            XXApiUtil.getInstance(mContext).follow(String.valueOf(mContentLiveBean.getUser().getId()),new AttentionListener() {
                @Override
                public void next(boolean status) {
                    if (status) {
                        autoUpdateFollowStatus();
                    }
                }
            });
        }
    }

}
