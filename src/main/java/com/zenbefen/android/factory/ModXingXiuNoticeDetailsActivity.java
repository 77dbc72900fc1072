/*
 * Shows the details of one notice: it loads the notice by the id passed in the launch bundle and
 * renders it in one of two modes chosen by the "notice_host" flag. onCreate finds and sizes the
 * views, reads the bundle and starts the detail request. The request callback stores the parsed
 * bean in mNoticesBean, and setData fills the screen from it. After that, clicks drive everything.
 * In viewer mode the main button reserves or cancels a reservation and updates the counters in
 * place. In host mode it publishes the notice, and the more menu offers edit, which reloads using
 * the id returned in onActivityResult, or revoke, which goes through a confirmation dialog and
 * closes the screen on success.
 */
package com.zenbefen.android.factory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.dialog.XXNoticeDeleteDialog;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;
import com.zenbefen.android.factory.popupwindow.XXNoticeDetailsMoreWindowModXX;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

public class ModXingXiuNoticeDetailsActivity extends BaseSimpleActivity implements View.OnClickListener, XXNoticeDetailsMoreWindowModXX.OnEventClickListener {

    /**
     * Root container passed to showProgressView, showContentView and showLoadingFailureContainer,
     * so each loading state replaces the content inside it.
     */
    private RelativeLayout xx_notice_details_view;

    private RelativeLayout mRl_notice_details_header;// 公告封面布局
    private ImageButton mIbn_notice_details_back;// 返回
    private ImageButton mIbn_notice_details_more;// 更多

    private ImageView tv_notice_details_play_sign;
    private ImageView mIv_notice_details_header;// 公告封面
    private TextView mTv_notice_details_name;// 公告名称
    private TextView mTv_notice_details_sign;// 公告标语
    private TextView mTv_notice_details_time;// 公告直播开始时间
    private TextView mTv_notice_details_coin;// 公告直播价格
    private TextView mTv_notice_details_person_num;// 公告预约人数
    private TextView mTv_notice_details_person_book_num;// 实际预约人数
    private TextView mTv_notice_details_begin;// 预约
    /**
     * Header size set in initView and reused as the target size when loading the cover image.
     */
    private int height;
    private int width;

    /**
     * Whether the current user has reserved this notice. setData seeds it from the bean on every
     * load, and autoUpdateReserveStatus flips it only after a reserve or cancel call succeeds.
     */
    private boolean reserver;
    /**
     * True when the notice's user id matches Variable.MOD_XX_USER_ID. In that case the reserve
     * button is hidden and initReserveStatus leaves it unstyled.
     */
    private boolean isMine;
    /**
     * Taken from the "notice_host" bundle flag, default false. It chooses host mode (more menu,
     * publish button) over viewer mode (reserve button).
     */
    private boolean noticeHost;
    private XXNoticesBean mNoticesBean;
    private String mNoticesId;
    /**
     * A new popup is built on every tap of the more button. onEdit and onCancel dismiss it, so
     * they expect it to have been shown.
     */
    private XXNoticeDetailsMoreWindowModXX noticeMoreWindow;

    /**
     * Request code used to recognise the edit screen's result in onActivityResult.
     */
    private final static int REQCODE_FOR_EDIT = 0x1025;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base action bar is hidden because the layout has its own back and more buttons over
        // the cover.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        setContentView(R.layout.mod_xx_notice_details_layout);
        // tintManager may be null, so the transparent status bar colour is only applied when it
        // exists.
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        initBaseViews();
        // initView must run before initData, because the request path and setData write into the
        // views found there.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dark status bar mode is applied again on every resume, not just once at creation.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    private void initView() {
        xx_notice_details_view = (RelativeLayout) findViewById(R.id.xx_notice_details_view);

        mRl_notice_details_header = (RelativeLayout) findViewById(R.id.rl_notice_details_header);
        mIv_notice_details_header = (ImageView) findViewById(R.id.iv_notice_details_header);
        tv_notice_details_play_sign = (ImageView) findViewById(R.id.tv_notice_details_play_sign);

        mTv_notice_details_name = (TextView) findViewById(R.id.tv_notice_details_name);
        mTv_notice_details_sign = (TextView) findViewById(R.id.tv_notice_details_sign);
        mTv_notice_details_time = (TextView) findViewById(R.id.tv_notice_details_time);
        mTv_notice_details_coin = (TextView) findViewById(R.id.tv_notice_details_coin);
        mTv_notice_details_person_num = (TextView) findViewById(R.id.tv_notice_details_person_num);
        mTv_notice_details_begin = (TextView) findViewById(R.id.tv_notice_details_begin);
        mTv_notice_details_person_book_num = (TextView) findViewById(R.id.tv_notice_details_person_book_num);
        mIbn_notice_details_back = (ImageButton) findViewById(R.id.ibn_notice_details_back);
        mIbn_notice_details_more = (ImageButton) findViewById(R.id.ibn_notice_details_more);
        // The header is full screen width with a 0.8 aspect, so a width of 1080 gives a height of
        // 864.
        width = Variable.WIDTH;
        height = (int) (Variable.WIDTH * 0.8);
        XXUtil.setViewLength(mRl_notice_details_header, width, height);
        XXUtil.setViewLength(mIv_notice_details_header, width, height);
    }

    private void initData() {
        // Reads the inherited bundle. A missing "notice_id" makes reqForNoticeDetail show a toast
        // and skip loading.
        mNoticesId = bundle.getString("notice_id");
        noticeHost = bundle.getBoolean("notice_host", false);
        reqForNoticeDetail();
    }

    private void reqForNoticeDetail() {
        // With no id there is no progress state and no request, only a failure toast.
        if (Util.isEmpty(mNoticesId)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.obtain_data_failure), Toast.LENGTH_SHORT);
            return;
        }
        // The progress view is shown first, and every callback path replaces it with either
        // content or the failure container.
        showProgressView(false, xx_notice_details_view);
        XXApiUtil.getInstance(mContext).getAnchorNoticeDetail(mNoticesId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A response that does not parse to a bean counts as a failure, and mNoticesBean
                // keeps whatever it held before.
                XXNoticesBean bean = JsonUtil.getJsonBean(response, XXNoticesBean.class);
                if (bean != null) {
                    mNoticesBean = bean;
                    setData();
                    showContentView(false, xx_notice_details_view);
                } else {
                    showLoadingFailureContainer(false, xx_notice_details_view);
                }
            }

            @Override
            public void onError(String errorMessage) {
                showLoadingFailureContainer(false, xx_notice_details_view);
            }
        });
    }

    private void setData() {
        mRequestLayout.setVisibility(View.GONE);
        // Reservation state comes from the server on each load, so a reload after editing resets
        // any local toggling.
        reserver = mNoticesBean.isReserver();
        // Viewer mode: the more menu is hidden and the button starts with the not-reserved text
        // until initReserveStatus restyles it.
        if (!noticeHost) {
            mIbn_notice_details_more.setVisibility(View.GONE);
            mTv_notice_details_person_book_num.setText(mContext.getString(R.string.core_text_notice_details_person_book_num, String.valueOf(mNoticesBean.getReservation())));
            mTv_notice_details_begin.setText(ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_off));
            // The owner check compares the user id as a string. A notice without a user is treated
            // as not the viewer's own.
            if (mNoticesBean.getUser() != null && String.valueOf(mNoticesBean.getUser().getId()).equals(Variable.MOD_XX_USER_ID)) {
                isMine = true;
                mTv_notice_details_begin.setVisibility(View.GONE);
            } else {
                isMine = false;
                mTv_notice_details_begin.setVisibility(View.VISIBLE);
            }
            // Only viewer mode styles the button from the reservation state. Host mode keeps its
            // begin text.
            initReserveStatus();
        } else {
            mIbn_notice_details_more.setVisibility(View.VISIBLE);
            mTv_notice_details_begin.setVisibility(View.VISIBLE);
            mTv_notice_details_begin.setText(ResourceUtils.getString(mContext, R.string.core_text_notice_details_begin));
            // Host mode shows the booking count with a different string resource than viewer mode.
            mTv_notice_details_person_book_num.setText(mContext.getString(R.string.live_notice_person_num, String.valueOf(mNoticesBean.getReservation())));
        }
        // The cover is loaded only when a URL is present, with the anchor mipmap as the
        // placeholder at the header size.
        if (!Util.isEmpty(mNoticesBean.getCover())) {
            ImageLoaderUtil.loadingImg(mContext, mNoticesBean.getCover(), mIv_notice_details_header, R.mipmap.xx_host_icon_anchor_375, width, height);
        }
        mTv_notice_details_name.setText(mNoticesBean.getTitle());
        // An empty description is shown as blank text.
        mTv_notice_details_sign.setText(!Util.isEmpty(mNoticesBean.getDescription()) ? mNoticesBean.getDescription() : "");
        String time = XXUtil.fromISOTimeOne(mNoticesBean.getTime());
        mTv_notice_details_time.setText(mContext.getString(R.string.core_text_notice_details_time, time));
        // Negative reservation counts are shown as zero, so -2 displays "0" while 3 displays "3".
        mTv_notice_details_person_num.setText(mContext.getString(R.string.core_text_notice_details_person_num, String.valueOf(mNoticesBean.getReservation() >= 0 ? mNoticesBean.getReservation() : 0)));
        // The play marker is visible only when the notice has a cover video, which matches the
        // condition for header taps in onClick.
        if (Util.isEmpty(mNoticesBean.getCover_video())) {
            tv_notice_details_play_sign.setVisibility(View.GONE);
        } else {
            tv_notice_details_play_sign.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mIv_notice_details_header.setOnClickListener(this);
        mIbn_notice_details_back.setOnClickListener(this);
        mIbn_notice_details_more.setOnClickListener(this);
        mTv_notice_details_begin.setOnClickListener(this);
        // The retry text may be absent. When it is there, a tap reissues the request with the
        // current mNoticesId.
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    reqForNoticeDetail();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_notice_details_header) {
            // Tapping the header opens playback only when a cover video exists. Otherwise the tap
            // does nothing.
            if (!Util.isEmpty(mNoticesBean.getCover_video())) {
                XXUtil.goToWatchPlay(mContext, sign, "live_notice", mNoticesBean, null, noticeHost, null);
            }
        } else if (id == R.id.ibn_notice_details_back) {
            finish();
        } else if (id == R.id.ibn_notice_details_more) {
            // The button's screen coordinates are passed to the popup so it can position itself
            // next to the more button.
            final int[] loc = new int[2];
            mIbn_notice_details_more.getLocationOnScreen(loc);
            final int startX = loc[0];
            final int startY = loc[1];
            noticeMoreWindow = new XXNoticeDetailsMoreWindowModXX(mContext, startX, startY);
            noticeMoreWindow.setOnEventClickListener(this);
            noticeMoreWindow.show(mIbn_notice_details_more);
        } else if (id == R.id.tv_notice_details_begin) {
            goPublishOrBook();
        }
    }

    private void goPublishOrBook() {
        // Both actions are gated by loginAction. The action runs only in onSuccess, and a login
        // error is shown as a toast.
        XXUtil.loginAction(mContext, mActivity.getClass().getName(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Host mode hands the bean to checkPermissionAndPublish and closes this screen
                // right away.
                if (noticeHost) {
                    if (mNoticesBean != null) {
                        XXApiUtil.getInstance(mContext).checkPermissionAndPublish(sign, mNoticesBean);
                        mActivity.finish();
                    }
                } else {
                    // The current reservation state chooses the call: cancel when already
                    // reserved, reserve otherwise.
                    if (reserver) {
                        XXApiUtil.getInstance(mContext).cancelliveReserver(mNoticesBean.getId(), new ReverserCallbackListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    // The decrement is clamped at zero, so 5 becomes 4 and 0 stays
                                    // 0.
                                    if (mNoticesBean.getReservation() - 1 >= 0) {
                                        mNoticesBean.setReservation(mNoticesBean.getReservation() - 1);
                                    } else {
                                        mNoticesBean.setReservation(0);
                                    }
                                    // Both counters are updated from the local bean without
                                    // reloading, and then the button state is flipped to match.
                                    mTv_notice_details_person_num.setText(mContext.getString(R.string.core_text_notice_details_person_num, String.valueOf(mNoticesBean.getReservation())));
                                    mTv_notice_details_person_book_num.setText(mContext.getString(R.string.xx_live_living_bespeak_num, String.valueOf(mNoticesBean.getReservation())));
                                    autoUpdateReserveStatus();
                                }
                            }
                        });
                    } else {
                        XXApiUtil.getInstance(mContext).liveReserver(mNoticesBean.getId(), new ReverserCallbackListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    // A successful reservation adds one to the local count, for
                                    // example 7 becomes 8.
                                    mNoticesBean.setReservation(mNoticesBean.getReservation() + 1);
                                    mTv_notice_details_person_num.setText(mContext.getString(R.string.core_text_notice_details_person_num, String.valueOf(mNoticesBean.getReservation())));
                                    mTv_notice_details_person_book_num.setText(mContext.getString(R.string.xx_live_living_bespeak_num, String.valueOf(mNoticesBean.getReservation())));
                                    autoUpdateReserveStatus();
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onEdit() {
        // This local Bundle shadows the inherited field and carries the whole bean, as a
        // Serializable under "notice_details", to the edit screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("notice_details", mNoticesBean);
        // The edit screen reports back through onActivityResult with REQCODE_FOR_EDIT.
        Go2Util.startDetailActivityForResult(mContext, sign, "ModXingXiuHostStyle1ReleaseNotice", null, bundle, REQCODE_FOR_EDIT);
        noticeMoreWindow.dismiss();
    }

    @Override
    public void onCancel() {
        // The delete dialog is created once on first use and reused on later taps.
        if (mNoticeDeleteDialog == null) {
            mNoticeDeleteDialog = getNoticeDeleteDialog();
        }
        mNoticeDeleteDialog.show();
        noticeMoreWindow.dismiss();
    }

    private XXNoticeDeleteDialog mNoticeDeleteDialog;

    /**
     * Builds the dialog and stores it in the field. Its button handlers are attached in the show
     * listener rather than at construction.
     */
    private XXNoticeDeleteDialog getNoticeDeleteDialog() {
        mNoticeDeleteDialog = new XXNoticeDeleteDialog(this, R.style.ObjectInformationActivityDialog);
        mNoticeDeleteDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The listener is installed on every show, so the handlers always act on the
                // current mNoticesBean.
                mNoticeDeleteDialog.initCloseDialog(new XXNoticeDeleteDialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        // The dialog is dismissed right after the request is sent. The screen
                        // finishes only once the revoke succeeds; an error is shown as a toast.
                        XXApiUtil.getInstance(mContext).cancelAnchorNotice(mNoticesBean.getId(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Toast.makeText(ModXingXiuNoticeDetailsActivity.this, R.string.notice_details_revoke_success, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
                        mNoticeDeleteDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mNoticeDeleteDialog.dismiss();
                    }
                });
            }
        });
        return mNoticeDeleteDialog;
    }

    /**
     * Called only after a successful reserve or cancel response, so reserver stays in step with
     * what the server accepted.
     */
    public void autoUpdateReserveStatus() {
        reserver = !reserver;
        initReserveStatus();
    }

    /**
     * A reserved notice gets the "on" text with the un background, and an unreserved one gets the
     * "off" text with the normal background. Own notices are skipped.
     */
    public void initReserveStatus() {
        if (!isMine) {
            if (reserver) {
                mTv_notice_details_begin.setText(ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_on));
                mTv_notice_details_begin.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_core_corners_2_un_bg));
            } else {
                mTv_notice_details_begin.setText(ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_bt_off));
                mTv_notice_details_begin.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_core_corners_2_bg));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit triggers a reload. A cancelled edit, or one with no result data,
        // leaves the screen as it was.
        if (requestCode == REQCODE_FOR_EDIT && resultCode == RESULT_OK) {
            if (data != null) {
                // The edit screen returns the id to load next, and reqForNoticeDetail then reruns
                // setData with fresh server data.
                mNoticesId = data.getStringExtra("notice_id");
                reqForNoticeDetail();
            }
        }
    }

}
