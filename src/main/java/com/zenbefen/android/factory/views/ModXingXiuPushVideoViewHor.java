/*
 * Horizontal-layout live pusher view. initFirst takes a pusher from XXLiveEngine, and
 * addFunctionView attaches a top bar that calls back into this class. From that bar, anchorFunc
 * opens a host popup whose OnFunction positions toggle beauty, camera, mirror, mute and flash on
 * that pusher, using the inherited isBeauty, isMirror and isMute flags. showObjectInfoDialog can
 * lead on to a report popup or a detail screen. Among incoming websocket notifications only
 * FORCE_CLOSE has an effect: it runs onDestroy, which stops the top bar's counter before the base
 * teardown.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.dialog.XXObjectInformationDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.listeners.OnHostFunctionListener;
import com.zenbefen.android.factory.listeners.XXHorTopFuncListener;
import com.zenbefen.android.factory.popupwindow.ModXXSelectReportPopupWindow;
import com.zenbefen.android.factory.popupwindow.XXHostFunctionWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.LogUtil;

public class ModXingXiuPushVideoViewHor extends ModXingXiuPushVideoViewBase implements
        OnHostFunctionListener, ModXXSelectReportPopupWindow.OnSelectedListener, XXHorTopFuncListener {
    /**
     * Created on the first showHostFuncPop and reused on later calls, so its listeners are
     * attached only once.
     */
    private XXHostFunctionWindow hostFunctionWindow;

    /**
     * Null until addFunctionView runs; showHostFuncPop reads its iv_live_host_tab directly, so it
     * must be set before the host popup opens.
     */
    private ModXingXiuLiveHorTopView modXingXiuLiveHorTopView;

    public ModXingXiuPushVideoViewHor(Context context) {
        super(context);
    }

    public ModXingXiuPushVideoViewHor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuPushVideoViewHor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initFirst() {
        // Every OnFunction branch calls the pusher assigned here.
        xxLivePusher = XXLiveEngine.getTencentLivePusher(mContext, true);
    }

    /**
     * Both keyboard watcher hooks are empty, so this layout registers no keyboard listener.
     */
    @Override
    protected void addKeyboardLayoutWatcher() {
    }

    @Override
    protected void removeKeyboardLayoutWatcher() {
    }

    @Override
    protected void onLiveNewMessage(HGWsMessage message) {
        LogUtil.e("onNewMessage==========>", "" + message);
        // Stops when the activity is gone or finishing, or when the message or its content is
        // null.
        if (mActivity == null || mActivity.isFinishing() || message == null || message.getContent() == null) {
            return;
        }
        XXUserInfo userInfo = new XXUserInfo();
        HGWsUserInfo descUserInfo = message.getContent().getUserInfo();
        if (descUserInfo != null) {
            // A missing id falls back to "0", and a missing name or portrait falls back to ""; if
            // the sender info is null, all three fields stay unset.
            userInfo.setId(Util.isEmpty(descUserInfo.getUserId()) ? "0" : descUserInfo.getUserId());
            userInfo.setName(Util.isEmpty(descUserInfo.getName()) ? "" : descUserInfo.getName());
            userInfo.setPortrait(Util.isEmpty(
                    descUserInfo.getPortrait()) ? "" : descUserInfo.getPortrait());
        }
        HGWsMessageType type = message.getContent().getType();
        if (type == HGWsMessageType.TEXT) {

        } else if (type == HGWsMessageType.NOTIFY) {
            // The cast assumes NOTIFY content is always an HGWsNotifyMessage.
            HGWsNotifyMessage desc = (HGWsNotifyMessage) message.getContent();
            if (desc.getNotifyType() == HGWsMessageNotifyType.LIKE) {
            } else if (desc.getNotifyType() == HGWsMessageNotifyType.SCENE_EFFECT) {
            } else if (desc.getNotifyType() == HGWsMessageNotifyType.ENTER_ROOM) {
            } else if (desc.getNotifyType() == HGWsMessageNotifyType.ROOM_FOLLOW) {
            } else if (desc.getNotifyType() == HGWsMessageNotifyType.ROOM_PRESENT) {
            } else if (desc.getNotifyType() == HGWsMessageNotifyType.LEAVE_ROOM) {
            } else if (desc.getNotifyType() == HGWsMessageNotifyType.FORCE_CLOSE) {
                // FORCE_CLOSE tears this view down through the same onDestroy path used elsewhere.
                onDestroy();
            }
        } else if (type == HGWsMessageType.GIFT) {

        }
    }

    @Override
    protected void addFunctionView() {
        // The current user id and room_id go to the top bar, and registering this as its listener
        // routes anchorFunc and closeVideo back here.
        modXingXiuLiveHorTopView = new ModXingXiuLiveHorTopView(mContext,
                true, Variable.MOD_XX_USER_ID, room_id);
        modXingXiuLiveHorTopView.setHorTopListener(this);
        mView_live_function.addView(modXingXiuLiveHorTopView);
    }

    private void showHostFuncPop() {
        if (hostFunctionWindow == null) {
            hostFunctionWindow = new XXHostFunctionWindow(mContext, true);
            hostFunctionWindow.setOnHostFunctionListener(this);
            hostFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        // The popup is placed relative to the tab's on-screen position, shifted 37dp left and 37dp
        // down. For example, if dip2px(37) returns 74 and the tab is at (500, 40), the popup opens
        // at (426, 114).
        int[] location = new int[2];
        modXingXiuLiveHorTopView.iv_live_host_tab.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        hostFunctionWindow.showAtLocation(modXingXiuLiveHorTopView.iv_live_host_tab, Gravity.NO_GRAVITY,
                x - Util.dip2px(37.0F),
                y + Util.dip2px(37.0F));
        hostFunctionWindow.show();
    }

    @Override
    public void OnFunction(View v, int position) {
        // Position 0 toggles beauty, 1 switches camera, 2 mirror, 3 mute, 4 flash; other positions
        // do nothing.
        switch (position) {
            case 0:
                if (!isBeauty) {
                    isBeauty = true;
                    // Enabling beauty sends (0, 7, 7, 7) and disabling sends (1, 0, 0, 0);
                    // isBeauty records which of the two was applied last.
                    xxLivePusher.beautyFilter(0, 7, 7, 7);
                } else {
                    isBeauty = false;
                    xxLivePusher.beautyFilter(1, 0, 0, 0);
                }
                break;
            case 1:
                xxLivePusher.switchCamera();
                // Each camera switch also flips the mirror through case 2. For example, with
                // isMirror false, a switch sets it to true and calls setMirror(true).
                OnFunction(v, 2);
                break;
            case 2:
                if (!isMirror) {
                    isMirror = true;
                    xxLivePusher.setMirror(true);
                } else {
                    isMirror = false;
                    xxLivePusher.setMirror(false);
                }
                break;
            case 3:
                if (!isMute) {
                    isMute = true;
                    xxLivePusher.setMute(isMute);
                } else {
                    isMute = false;
                    xxLivePusher.setMute(isMute);
                }
                break;
            case 4:
                // Flash is toggled only when the back camera is active.
                if (!xxLivePusher.isFrontCamera()) {
                    xxLivePusher.switchFlash();
                }
                break;
        }
    }

    @Override
    public void showObjectInfoDialog(XXUserBean mUserBean) {
        final XXObjectInformationDialog dialog = new XXObjectInformationDialog(mContext);
        // The user id is compared as a string with the current user's id, so the dialog shows the
        // host variant only for the logged-in user's own profile.
        if (TextUtils.equals(mUserBean.getId() + "", Variable.MOD_XX_USER_ID)) {
            dialog.setInfoIsHost(true);
        } else {
            dialog.setInfoIsHost(false);
        }
        dialog.setData(mUserBean);
        dialog.show();
        dialog.setOnObjectInfoDialogListener(new XXObjectInformationDialog.OnObjectInfoDialogListener() {

            @Override
            public void onReport(XXUserBean mUserBean) {
                // The report popup is created on the first report, stored in the shared field, and
                // handed this as its listener so choices arrive in OnReportSelected.
                if (mSelectReportPopupWindow == null) {
                    mSelectReportPopupWindow = new ModXXSelectReportPopupWindow(mContext);
                    mSelectReportPopupWindow.setOnSelectedListener(ModXingXiuPushVideoViewHor.this);
                }
                mSelectReportPopupWindow.showPopupWindow(root_view);
            }

            @Override
            public void onHomePageClick(XXUserBean mUserBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", mUserBean);
                // The selected user travels to the detail screen as a Serializable under the
                // "userinfo" key.
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
            }

            @Override
            public void onFollowResult(boolean hasFollow) {

            }
        });
    }

    @Override
    public void closeVideo() {
        // The close dialog is built once by the base class's getCloseDialog and shown again on
        // later calls.
        if (closeDialog == null) {
            closeDialog = getCloseDialog(mContext);
        }
        closeDialog.show();
    }

    @Override
    public void onDestroy() {
        // The null check covers teardown, including a FORCE_CLOSE, that happens before
        // addFunctionView has created the top bar.
        if (modXingXiuLiveHorTopView != null) {
            modXingXiuLiveHorTopView.counterShutdown();
        }
        super.onDestroy();
    }

    @Override
    public void anchorFunc() {
        showHostFuncPop();
    }

    /**
     * Written only by showObjectInfoDialog's report callback, so OnReportSelected relies on that
     * popup having been created first.
     */
    private ModXXSelectReportPopupWindow mSelectReportPopupWindow;

    @Override
    public void OnReportSelected(View v, int position, String content) {
        // Positions 1 to 6 each just dismiss the popup, and the content text is not used; any
        // other position leaves the popup open.
        switch (position) {
            case 1:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 2:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 3:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 4:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 5:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 6:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            default:
                break;

        }
    }

}
