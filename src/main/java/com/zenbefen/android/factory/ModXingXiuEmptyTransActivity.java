/*
 * Acts as a pass-through activity with no visible content of its own: it reads launch extras,
 * fetches the matching live, record or news content, logs in, then opens the player or a notice
 * page and finishes itself. Control runs parseBundle → innerLinkPlay → loginM2o →
 * changeToPlayView, each step started from the previous step's callback. The fetch callbacks store
 * the parsed bean and its type in liveContent and liveType, which changeToPlayView reads later.
 * Every failure along the chain shows a toast or not, then ends in goBack.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Field;

public class ModXingXiuEmptyTransActivity extends BaseSimpleActivity {

    /**
     * Launch extra "type" picks the branch in innerLinkPlay: empty, "live_record", "live" or
     * "notice".
     */
    private String type;
    /**
     * Used only by the "live" branch, as the id passed to getLiveContentById.
     */
    private String zhubo_number;
    /**
     * Content id for the news, record and notice branches; the notice branch also passes it on as
     * notice_id.
     */
    private String content_id;

    /**
     * Taken from the fetched bean's getType, or set to "notice" without a fetch; changeToPlayView
     * branches on it.
     */
    private String liveType;
    /**
     * Set by one of the fetch callbacks; stays null in the notice branch, which never reads it.
     */
    private XXContentBean liveContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(); //设置状态栏透明
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        if (tintManager != null) {//设置通知栏透明
            // A tint colour of 0 is fully transparent, matching the transparent status bar set
            // above.
            tintManager.setStatusBarTintColor(0);
        }
        parseBundle();
    }

    /**
     * On API 24 and above, writes Color.TRANSPARENT into the hidden mSemiTransparentStatusBarColor
     * field of the window's DecorView by reflection; if the class or field is absent, the
     * exception is swallowed and the default colour stays.
     */
    private void setTransparentStatusBar() {
        // Android 7.0 透明处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void goBack() {
        // Several callbacks can end the activity; the isFinishing check keeps a later call from
        // calling finish a second time.
        if (!isFinishing()) {
            finish();
        }
    }

    private void parseBundle() {
        // Without launch extras there is nothing to open, so the activity closes at once.
        if (null == bundle) {
            goBack();
            return;
        }

        if (bundle.containsKey("type")) {
            type = bundle.getString("type");
        }
        if (bundle.containsKey("zhubo_number")) {
            zhubo_number = bundle.getString("zhubo_number");
        }
        if (bundle.containsKey("content_id")) {
            content_id = bundle.getString("content_id");
        }
        LogUtil.e("content_id = " + content_id + ",type = " + type + ", zhubo_number = " + zhubo_number);
        // At least one id is required here; whether it matches the type is checked later in
        // innerLinkPlay.
        if (Util.isEmpty(content_id) && Util.isEmpty(zhubo_number)) {
            goBack();
            return;
        }

        //先获取内容并登录，然后再跳转进入直播间
        innerLinkPlay();
    }

    /**
     * Uses visitor login when Variable.SETTING_USER_TOKEN is empty, otherwise a user login; either
     * success moves on to changeToPlayView, and either error shows a toast and closes the
     * activity.
     */
    public void loginM2o() {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            //visitor
            XXApiUtil.getInstance(mContext).visitorLoginM2o(new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    changeToPlayView();
                }

                @Override
                public void onError(String error) {
                    showToast("接口异常，请稍后再试", 0);
                    goBack();
                }
            });
        } else {
            // login
            XXApiUtil.getInstance(mContext).loginM2o(new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    changeToPlayView();
                }

                @Override
                public void onError(String error) {
                    showToast("接口异常，请稍后再试", 0);
                    goBack();
                }
            });
        }
    }

    private void innerLinkPlay() {
        // Branch choice by example: type "live" with zhubo_number "123" uses getLiveContentById;
        // no type with content_id set uses getNewsContents; type "live" with only content_id set
        // falls through to the final else.
        if (Util.isEmpty(type) && !Util.isEmpty(content_id)) {
            XXApiUtil.getInstance(mContext).getNewsContents(content_id, new ResultCallback<String>() {
                @Override
                public void onSuccess(final String json) {
                    // In this branch invalid data closes the page without a toast, unlike the
                    // other two fetch branches.
                    if (!ValidateHelper.isHogeValidData(mContext, json)) {
                        //首先判断数据是否合法，如果错误----退出页面
                        goBack();
                        return;
                    }
                    // A parse that yields null is reported as bad playback data and the activity
                    // closes.
                    liveContent = JsonUtil.getJsonBean(json, XXContentBean.class);
                    if (liveContent == null) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                    } else {
                        // Login runs only after content is parsed, so changeToPlayView finds
                        // liveContent set for this branch.
                        liveType = liveContent.getType();
                        loginM2o();
                    }
                }

                @Override
                public void onError(String error) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else if ("live_record".equals(type) && !Util.isEmpty(content_id)) {
            XXApiUtil.getInstance(mContext).getRecordContentById(content_id, new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (!ValidateHelper.isHogeValidData(mContext, json)) {
                        //首先判断数据是否合法，如果错误----退出页面
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveContent = JsonUtil.getJsonBean(json, XXContentBean.class);
                    if (liveContent == null) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveType = liveContent.getType();
                    loginM2o();
                }

                @Override
                public void onError(String error) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else if ("live".equals(type) && !Util.isEmpty(zhubo_number)) {
            XXApiUtil.getInstance(mContext).getLiveContentById(zhubo_number, new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (!ValidateHelper.isHogeValidData(mContext, json)) {
                        //首先判断数据是否合法，如果错误----退出页面
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveContent = JsonUtil.getJsonBean(json, XXContentBean.class);
                    if (liveContent == null) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                    } else {
                        liveType = liveContent.getType();
                        loginM2o();
                    }
                }

                @Override
                public void onError(String error) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else if (TextUtils.equals(type, "notice") && !Util.isEmpty(content_id)) {
            // Notices need no content fetch, but the login still runs before the notice page
            // opens.
            liveType = "notice";
            loginM2o();
        } else {
            showToast("跳转参数异常，无法启动播放", 0);
            goBack();
        }
    }

    private void changeToPlayView() {
        // Opens the notice detail page as a non-host viewer, then finishes this pass-through
        // activity.
        if (TextUtils.equals(liveType, "notice")) {
            Bundle noticeBundle = new Bundle();
            noticeBundle.putString("notice_id", content_id);
            noticeBundle.putBoolean("notice_host", false);
            Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuNoticeDetails", null, noticeBundle);
            goBack();
        } else if (!Util.isEmpty(liveType) && liveContent != null) {
            // Hands the bean to XXUtil.goToWatchPlay; this activity finishes whether the player
            // starts or reports an error.
            XXUtil.goToWatchPlay(mContext, sign, liveType, null, liveContent, false, new ResultCallback() {
                @Override
                public void onSuccess(Object bean) {
                    goBack();
                }

                @Override
                public void onError(Object error) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else {
            // Reached when neither a notice type nor a type plus content is set; this branch only
            // shows a toast.
            showToast("视频播放数据异常", 0);
        }
    }
}
