/*
 * Shows the summary screen after a host's live broadcast ends: the host's avatar, name and sex
 * icon, the broadcast duration, likes, audience count and coin total, over a blurred background
 * picture. onCreate sets up a full-screen window with no action bar, then runs initView, initData
 * and initListener in that order; initData writes into the views that initView looks up and uses
 * the icon size computed there. If either of the two serialized extras is missing, the activity
 * finishes at once without filling anything. The blur runs on a pooled background thread and hands
 * the finished bitmap back to the UI thread.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModXXScoreBean;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXLiveCloseDataBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ThreadPoolUtil;

/**
 * 星秀直播结束界面
 */

public class ModXingXiuPushCloseActivity extends BaseSimpleActivity implements View.OnClickListener {

    private RelativeLayout mWholeView;
    private RoundImageView iv_anchor;
    private ImageView mBgImg;
    private TextView tv_anchor_name;
    private TextView live_duration;
    private TextView gift_value;
    private TextView like_value;
    private TextView audience_num;
    private ImageView anchor_sex;
    private Button iv_finish_close;
    private XXUserBean mHostUserBean;
    private XXContentBean mLiveDataBean;
    private XXLiveCloseDataBean mCloseInfo;
    private int anchorIconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_host_live_end_activity);
        // Clears the window background, so only the layout's own drawing fills the screen.
        getWindow().setBackgroundDrawable(null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // tintManager may be null here, so the transparent status bar tint is applied only when it
        // exists.
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        mWholeView = (RelativeLayout) findViewById(R.id.rl_whole_close);
        iv_anchor = (RoundImageView) findViewById(R.id.iv_anchor);
        mBgImg = findViewById(R.id.bg_img);
        tv_anchor_name = (TextView) findViewById(R.id.tv_anchor_name);
        anchor_sex = (ImageView) findViewById(R.id.anchor_sex);
        live_duration = (TextView) findViewById(R.id.live_duration);
        gift_value = (TextView) findViewById(R.id.gift_value);
        like_value = (TextView) findViewById(R.id.like_value);
        audience_num = (TextView) findViewById(R.id.audience_num);
        iv_finish_close = (Button) findViewById(R.id.iv_finish_close);
        // The icon size is 19.2% of Variable.WIDTH, truncated to an int; for a width of 1080 this
        // gives 207 px for both sides of the avatar request.
        anchorIconSize = (int) (Variable.WIDTH * 0.192);
    }

    protected void initData() {
        // The keys "colse_content" and "colse_info" must match the keys the launching code used
        // exactly, or the lookups return null.
        mLiveDataBean = (XXContentBean) bundle.getSerializable("colse_content");
        mCloseInfo = (XXLiveCloseDataBean) bundle.getSerializable("colse_info");
        // Returning right after finish() keeps every later line from dereferencing a missing bean.
        if (mLiveDataBean == null || mCloseInfo == null) {
            finish();
            return;
        }
        mHostUserBean = mLiveDataBean.getUser();
        // The avatar comes from Variable.MOD_XX_USER_AVATAR rather than from the host bean, with a
        // placeholder icon and a square target size.
        ImageLoaderUtil.loadingImg(mContext, Variable.MOD_XX_USER_AVATAR, iv_anchor, R.mipmap.xx_host_icon_anchor_40, anchorIconSize, anchorIconSize);
        if (!TextUtils.isEmpty(mHostUserBean.getUsername())) {
            tv_anchor_name.setText(mHostUserBean.getUsername());
        } else {
            tv_anchor_name.setText("");
        }
        // Sex value 1 shows the man icon and 2 the woman icon; any other value hides the icon
        // entirely.
        int sex = mHostUserBean.getSex();
        if (sex == 1) {
            anchor_sex.setVisibility(View.VISIBLE);
            anchor_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_core_icon_home_man));
        } else if (sex == 2) {
            anchor_sex.setVisibility(View.VISIBLE);
            anchor_sex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.xx_core_icon_home_woman));
        } else {
            anchor_sex.setVisibility(View.GONE);
        }
        live_duration.setText(mContext.getString(R.string.live_end_duration, XXUtil.formattedTime(mCloseInfo.getDuration())));
        like_value.setText(String.valueOf(mCloseInfo.getLikes()));
        audience_num.setText(String.valueOf(mCloseInfo.getAudience_num()));
        // The coin total is read from the scores map under "coin" and cast to ModXXScoreBean; a
        // null map or an absent key shows 0.
        if (mCloseInfo.getScores() != null && mCloseInfo.getScores().containsKey("coin")) {
            gift_value.setText(String.valueOf(((ModXXScoreBean) mCloseInfo.getScores().get("coin")).getValue()));
        } else {
            gift_value.setText(String.valueOf(0));
        }
        // Falls back to the user avatar URL as the blurred background when the cover is empty.
        if (!Util.isEmpty(mLiveDataBean.getCover())) {
            showBlurBg(mBgImg, mLiveDataBean.getCover());
        } else {
            showBlurBg(mBgImg, Variable.MOD_XX_USER_AVATAR);
        }
    }

    protected void initListener() {
        iv_finish_close.setOnClickListener(this);
    }

    /**
     * 将模糊后的封面设置为背景
     *
     * @param view
     * @param url
     */
    public void showBlurBg(final ImageView view, String url) {
        // On success the loaded resource is cast to Bitmap, blurred with radius 4 on a cached pool
        // thread, and then set on the view through mActivity.runOnUiThread.
        ImageLoaderUtil.loadingImg(mContext, url, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                final Bitmap bitmap = (Bitmap) resource;
                ThreadPoolUtil.executeCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 4);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(blurBitmap);
                            }
                        });
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                // On a failed load no image is set, and the view's background is painted black
                // instead.
                view.setBackgroundColor(Color.BLACK);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close button finishes the screen; any other clicked view is ignored.
        if (v.getId() == R.id.iv_finish_close) {
            finish();
        }
    }
}
