/*
 * Runs the host's side of a vertical live broadcast. It stacks overlay views onto
 * mView_live_function and routes incoming room socket messages to them: chat lines, hearts, scene
 * effects, visitor updates and gift animations. It also handles bottom bar buttons, toggles pusher
 * settings from the host function window and sends chat text. A global layout watcher on
 * mView_root swaps the chat edit box and the bottom bar as the soft keyboard opens and closes.
 * showChatView sets shouldAdjustKeyboard, and the watcher consumes it once. The message and button
 * handlers use view fields that addFunctionView creates, so it must run before they fire.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.dialog.XXObjectInformationDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.engine.XXWSManager;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnEffectFunctionListener;
import com.zenbefen.android.factory.listeners.OnHostFunctionListener;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.popupwindow.ModXXEffectPopupWindow;
import com.zenbefen.android.factory.popupwindow.ModXXSelectReportPopupWindow;
import com.zenbefen.android.factory.popupwindow.XXHostFunctionWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.giftAnim.ModXingXiuGiftAnimView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.im.bean.HGWsGiftMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

/**
 * Acts as the listener for the bottom bar, the host function window, the chat edit box, the report
 * popup and the top view, registering itself with each when it creates them.
 */
public class ModXingXiuPushVideoViewVertical extends ModXingXiuPushVideoViewBase implements ModXingXiuLiveBottomView.OnButtonBarListener, OnHostFunctionListener,
        ModXingXiuChatEditBox.ChatMessageSendListener, ModXXSelectReportPopupWindow.OnSelectedListener, XXTopInformationListener {
    /**
     * Created on first use in showHostFuncPop and reused for later taps.
     */
    private XXHostFunctionWindow hostFunctionWindow;
    private ModXingXiuLiveBottomView mBottomView;
    private ModXingXiuChatEditBox modXingXiuChatEditBox;
    private ModXingXiuLiveTopView modXingXiuLiveTopView;
    private ModXingXiuLiveFavorView modXingXiuLiveFavorView;
    private ModXingXiuEffectSvgaView modEffectView;
    private ModXingXiuLiveChatView modXingXiuLiveChatView;
    private ModXingXiuGiftAnimView modXingXiuSendGiftAnimView;
    /**
     * Created in addFunctionView and shown from the object info dialog's report action.
     */
    private ModXXSelectReportPopupWindow mSelectReportPopupWindow;
    /**
     * Created on first use in showHostEffectWindow; its dismiss listener restores the views that
     * opening it hid.
     */
    private ModXXEffectPopupWindow modXXEffectPopupWindow;

    public ModXingXiuPushVideoViewVertical(Context context) {
        super(context);
    }

    public ModXingXiuPushVideoViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuPushVideoViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initFirst() {
        // Stores the engine's pusher in the inherited field that OnFunction later drives for
        // camera, beauty, mirror, mute and flash.
        xxLivePusher = XXLiveEngine.getTencentLivePusher(mContext, false);
    }

    @Override
    protected void initListener() {
        // Clicks on the function layer itself go to onClick, which collapses an open chat box.
        mView_live_function.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the layer while the chat edit box is visible closes typing: the bar returns,
        // the box hides and the keyboard is dismissed.
        if (v.getId() == mView_live_function.getId()) {
            if (modXingXiuChatEditBox != null && modXingXiuChatEditBox.getVisibility()
                    == View.VISIBLE) {
                mBottomView.setVisibility(View.VISIBLE);
                modXingXiuChatEditBox.setVisibility(View.GONE);
                XXUtil.hideViewSoftkeyboard(mActivity);
            }
        }
    }

    @Override
    protected void onLiveNewMessage(HGWsMessage message) {
        LogUtil.e("onNewMessage==========>", message + "");
        // Drops messages once the activity is gone or finishing, and messages that carry no
        // content.
        if (mActivity == null || mActivity.isFinishing() || message == null || message.getContent() == null)
            return;
        final HGWsMessageType msgType = message.getContent().getType();
        // Builds the sender bean from the message's user info. An empty user id gives id 0, and an
        // empty name or portrait gives "". Without user info the bean keeps its defaults.
        XXUserBean bean = new XXUserBean();
        HGWsUserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo != null) {
            bean.setId(!Util.isEmpty(userInfo.getUserId()) ? Integer.parseInt(userInfo.getUserId()) : 0);
            bean.setNick_name(!Util.isEmpty(userInfo.getName()) ? userInfo.getName() : "");
            bean.setAvatar(!Util.isEmpty(userInfo.getPortrait()) ? userInfo.getPortrait() : "");
        }

        // Dispatches on message type: TEXT goes straight to the chat list, NOTIFY branches on its
        // notify subtype, and GIFT goes to receiveGifMsg.
        if (msgType == HGWsMessageType.TEXT) {
            modXingXiuLiveChatView.updateMessage(message);
        } else if (msgType == HGWsMessageType.NOTIFY) {
            // The cast relies on NOTIFY content being an HGWsNotifyMessage.
            HGWsNotifyMessage messageBody = (HGWsNotifyMessage) message.getContent();
            if (messageBody.getNotifyType() == HGWsMessageNotifyType.LIKE) {
                modXingXiuLiveFavorView.addHeart();
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.SCENE_EFFECT) {
                String json = messageBody.getMessage();
                if (modEffectView != null)
                    modEffectView.showSceneAnims(json);
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.ENTER_ROOM) {
                // Enter and leave both post a chat line and pass the sender to the top view's
                // updateVisitor; the leave call adds a trailing false.
                modXingXiuLiveChatView.updateMessage(message);
                modXingXiuLiveTopView.updateVisitor(bean, true);
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.ROOM_FOLLOW) {
                modXingXiuLiveChatView.updateMessage(message);
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.ROOM_PRESENT) {
                modXingXiuLiveChatView.updateMessage(message);
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.LEAVE_ROOM) {
                modXingXiuLiveChatView.updateMessage(message);
                modXingXiuLiveTopView.updateVisitor(bean, true, false);
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.FORCE_CLOSE) {
                // A forced close runs this class's onDestroy, so the top view counter is stopped
                // before base teardown.
                onDestroy();
            } else if (messageBody.getNotifyType() == HGWsMessageNotifyType.SEND_GIFT) {
                // Repackages a SEND_GIFT notify, whose fields arrive as strings, into a gift
                // message with parsed integers. The comb count is only read when is_comb is true;
                // otherwise receiveGifMsg animates a count of 1.
                HGWsGiftMessage xxIMGiftMessage = new HGWsGiftMessage();
                xxIMGiftMessage.setGiftId(Integer.parseInt(messageBody.getGoodId()));
                xxIMGiftMessage.setGiftValue(Integer.parseInt(messageBody.getGoods_value()));
                xxIMGiftMessage.setGift_image(messageBody.getGoodIcon());
                xxIMGiftMessage.setGift_name(messageBody.getGoods_name());
                xxIMGiftMessage.setIsComb(ConvertUtils.toBoolean(messageBody.getIs_comb()));
                if (ConvertUtils.toBoolean(messageBody.getIs_comb()))
                    xxIMGiftMessage.setCombNum(Integer.parseInt(messageBody.getComb_num()));
                xxIMGiftMessage.setMessage(messageBody.getMessage());
                receiveGifMsg(bean, xxIMGiftMessage);
            }
        } else if (msgType == HGWsMessageType.GIFT) {
            receiveGifMsg(bean, (HGWsGiftMessage) message.getContent());
        }
    }

    /**
     * Ignores gifts sent by the local user. A gift found in the local catalogue adds its value to
     * MOD_XX_USER_RECEIVE and refreshes the coin label. For example, a total of 50 plus a gift
     * worth 20 shows the title, the currency name and " 70". An unknown gift with an image gets a
     * minimal bean built for the animation only and is not counted. An unknown gift without an
     * image is dropped.
     */
    private void receiveGifMsg(XXUserBean userBean, HGWsGiftMessage xxIMGiftMessage) {
        if (TextUtils.equals(userBean.getId() + "", Variable.MOD_XX_USER_ID))
            return;
        XXGiftBean xxGiftBean = XXUtil.getGiftById(mContext, xxIMGiftMessage.getGiftId() + "");
        if (xxGiftBean != null) {
            Variable.MOD_XX_USER_RECEIVE += xxIMGiftMessage.getGiftValue();
            modXingXiuLiveTopView.tv_living_mycoin.setText(ResourceUtils.getString(mContext, R.string.live_title_xingxiu_coin)
                    + Variable.MOD_XX_CURRENCY_NAME + " " + String.valueOf(Variable.MOD_XX_USER_RECEIVE));
        }
        if (xxGiftBean == null) {
            if (TextUtils.isEmpty(xxIMGiftMessage.getGift_image())) {
                return;
            } else {
                xxGiftBean = new XXGiftBean();
                xxGiftBean.setMini_image(xxIMGiftMessage.getGift_image());
                xxGiftBean.setName(xxIMGiftMessage.getGift_name());
            }
        }
        // A comb gift with combNum 5 animates as 5; any other gift animates as 1.
        int comb = xxIMGiftMessage.isComb() ? xxIMGiftMessage.getCombNum() : 1;
        modXingXiuSendGiftAnimView.addGift(userBean, xxGiftBean, comb, xxIMGiftMessage.isComb());

        // Posts a ROOM_PRESENT line to the chat list, carrying the gift message's text in the
        // giftName slot.
        sendGiftMessage(userBean, xxIMGiftMessage.getMessage(), 1);
        // The full-screen effect plays only when the bean has a cartoons_url; the fallback bean
        // built above sets only image and name.
        if (!Util.isEmpty(xxGiftBean.getCartoons_url()) && modEffectView != null) {
            modEffectView.showEffect(xxGiftBean.getCartoons_url());
        }
    }

    /**
     * Adds the overlays in this order, and later children draw above earlier ones, so the effect
     * layer sits lowest and the chat edit box highest. It then starts the keyboard watcher and
     * prepares the report popup.
     */
    @Override
    protected void addFunctionView() {
        addEffectView();
        addFavoView();
        addLivingTopView();
        addButtomView();
        addLiveChatView();
        addGiftAnimView();
        addChatEditView();
        addKeyboardLayoutWatcher();

        mSelectReportPopupWindow = new ModXXSelectReportPopupWindow(mContext);
        mSelectReportPopupWindow.setOnSelectedListener(this);

    }

    private void addEffectView() {
        modEffectView = new ModXingXiuEffectSvgaView(mContext);
        mView_live_function.addView(modEffectView);
    }

    private void addLivingTopView() {
        modXingXiuLiveTopView = new ModXingXiuLiveTopView(mContext, true, "0", Variable.MOD_XX_USER_ID, room_id);
        // With this as listener, taps in the top view reach showObjectInfoDialog.
        modXingXiuLiveTopView.setInformationListener(this);
        mView_live_function.addView(modXingXiuLiveTopView);
    }

    private void addFavoView() {
        modXingXiuLiveFavorView = new ModXingXiuLiveFavorView(mContext);
        mView_live_function.addView(modXingXiuLiveFavorView);
    }

    private void addButtomView() {
        mBottomView = new ModXingXiuLiveBottomView(mContext, true, false);
        mBottomView.setOnButtonBarListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the bar 12dp above the bottom edge.
        params.setMargins(0, 0, 0, Util.dip2px(12f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mBottomView.setLayoutParams(params);
        mView_live_function.addView(mBottomView);
    }

    private void addLiveChatView() {
        modXingXiuLiveChatView = new ModXingXiuLiveChatView(mContext, Variable.MOD_XX_USER_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the chat list 55dp above the bottom, clearing the bar, and keeps 100dp free on
        // the right.
        params.setMargins(0, 0, Util.dip2px(100f), Util.dip2px(55f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        modXingXiuLiveChatView.setLayoutParams(params);
        mView_live_function.addView(modXingXiuLiveChatView);
    }

    private void addGiftAnimView() {
        modXingXiuSendGiftAnimView = new ModXingXiuGiftAnimView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Floats gift animations 320dp above the bottom with a 12dp left inset, above the chat
        // list.
        params.setMargins(Util.dip2px(12f), 0, 0, Util.dip2px(320f));
        modXingXiuSendGiftAnimView.setLayoutParams(params);
        mView_live_function.addView(modXingXiuSendGiftAnimView);
    }

    private void addChatEditView() {
        modXingXiuChatEditBox = new ModXingXiuChatEditBox(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
        // Bottom-aligned with no margin; while the keyboard is open the watcher scrolls the root
        // so the box stays visible.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        modXingXiuChatEditBox.setLayoutParams(params);
        modXingXiuChatEditBox.setChatMessageSendListener(this);
        mView_live_function.addView(modXingXiuChatEditBox);
    }

    // Shows the chat box while the soft keyboard is open and scrolls it above the keyboard
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mView_root.getWindowVisibleDisplayFrame(r);

            // The keyboard counts as open when the root view's height minus the visible frame's
            // bottom exceeds a quarter of Variable.HEIGHT. For example, HEIGHT 1920 gives a
            // threshold of 480, and a visible bottom of 1100 in a 1920-high root gives a
            // difference of 820, which counts as open.
            int heightDiff = mView_root.getRootView().getHeight() - r.bottom;
            if (modXingXiuChatEditBox != null) {
                keyBoardHeight = Variable.HEIGHT / 4;
                if (heightDiff > keyBoardHeight) {
                    modXingXiuChatEditBox.setVisibility(View.VISIBLE);
                    mBottomView.setVisibility(View.GONE);
                    // The flag is set by showChatView and cleared here, so the root scrolls only
                    // once per opening. The scroll equals the box's bottom minus the visible
                    // bottom: a box ending at 1920 over a frame ending at 1100 scrolls 820 up.
                    if (shouldAdjustKeyboard) {
                        shouldAdjustKeyboard = !shouldAdjustKeyboard;
                        int[] location = new int[2];
                        modXingXiuChatEditBox.getLocationInWindow(location);
                        int comment_bar_bottom = location[1] + modXingXiuChatEditBox.getHeight();
                        int deltaScrollY = comment_bar_bottom - r.bottom;
                        mView_root.scrollTo(0, deltaScrollY);
                    }
                } else {
                    // Keyboard closed: swaps back to the bar and resets the scroll. This branch
                    // runs on every layout pass, so it re-shows the bar each time.
                    modXingXiuChatEditBox.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.VISIBLE);
                    mView_root.scrollTo(0, 0);
                }
            }
        }
    };

    @Override
    protected void addKeyboardLayoutWatcher() {
        // Paired with removeKeyboardLayoutWatcher; showHostEffectWindow removes the watcher and
        // re-adds it when the effect popup closes.
        mView_root.getViewTreeObserver().addOnGlobalLayoutListener(
                mGlobalLayoutWatcher);
    }

    @Override
    protected void removeKeyboardLayoutWatcher() {
        mView_root.getViewTreeObserver()
                .removeGlobalOnLayoutListener(mGlobalLayoutWatcher);
    }

    /**
     * Builds a ROOM_PRESENT notify with the given user and text and hands it to the local chat
     * list only; nothing goes through XXWSManager here.
     */
    public void sendGiftMessage(XXUserBean xxUserBean, String giftName, int num) {
        final HGWsMessage chatMessage = new HGWsMessage();
        HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
        notifyMessage.setNotifyType(HGWsMessageNotifyType.ROOM_PRESENT);
        notifyMessage.setMessage(giftName);
        final HGWsUserInfo userInfo = new HGWsUserInfo(String.valueOf(xxUserBean.getId()), xxUserBean.getNick_name(), xxUserBean.getAvatar());
        notifyMessage.setUserInfo(userInfo);
        chatMessage.setContent(notifyMessage);
        modXingXiuLiveChatView.updateMessage(chatMessage);
    }

    @Override
    public void OnButtonBar(int btnType) {
        // Button codes: 0 opens chat, 1 shares, 3 opens host functions, 6 shows the close dialog,
        // 5 shows the overlays, 4 hides them and 7 opens effects. Any other code does nothing. The
        // close dialog is created once and reused.
        switch (btnType) {
            case 0:
                showChatView();
                break;
            case 1:
                showShareWindow();
                break;
            case 3:
                showHostFuncPop();
                break;
            case 6:
                if (closeDialog == null) {
                    closeDialog = getCloseDialog(mContext);
                }
                closeDialog.show();
                break;
            case 5:
                visibilityScreen();
                break;
            case 4:
                inVisibilityScreen();
                break;
            case 7:
                showHostEffectWindow();
                break;
            default:
                break;
        }
    }

    private void showHostFuncPop() {
        if (hostFunctionWindow == null) {
            hostFunctionWindow = new XXHostFunctionWindow(mContext, false);
            hostFunctionWindow.setOnHostFunctionListener(this);
            hostFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // Places the popup at the host tab's screen position shifted 37dp left and 187dp up. For
        // example, a tab at (900, 1800) on a density of 3 gives (789, 1239).
        int[] location = new int[2];
        mBottomView.iv_live_host_tab.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        hostFunctionWindow.showAtLocation(mBottomView.iv_live_host_tab, Gravity.NO_GRAVITY
                , x - Util.dip2px(37f), y - Util.dip2px(187f));
        hostFunctionWindow.show();
    }

    private void showHostEffectWindow() {
        if (modXXEffectPopupWindow == null) {
            modXXEffectPopupWindow = new ModXXEffectPopupWindow(mContext);
            modXXEffectPopupWindow.setOnEffectClickListener(effectFunctionListener);
            modXXEffectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Util.setVisibility(mBottomView, View.VISIBLE);
                    Util.setVisibility(modXingXiuLiveChatView, View.VISIBLE);
                    addKeyboardLayoutWatcher();
                }
            });
        }
        // The watcher is removed first, because its keyboard-closed branch would make the bottom
        // bar visible again on the next layout pass. The dismiss listener restores the bar, the
        // chat list and the watcher.
        removeKeyboardLayoutWatcher();
        modXXEffectPopupWindow.show(root_view);
        Util.setVisibility(mBottomView, View.GONE);
        Util.setVisibility(modXingXiuLiveChatView, View.GONE);
    }

    OnEffectFunctionListener effectFunctionListener = new OnEffectFunctionListener() {
        @Override
        public void OnEffectClick(String name, int resId) {

        }

        @Override
        public void OnSvgaEffectClick(String name, String url) {
            // Sends the effect name through the engine and plays the animation locally;
            // onLiveNewMessage handles SCENE_EFFECT notifies by passing their text to
            // showSceneAnims.
            XXLiveEngine.sendSceneEffect(name);
            if (modEffectView != null) {
                modEffectView.showEffect(url);
            }
        }
    };

    private void showChatView() {
        // Sets the flag the layout watcher consumes and swaps the bar for the box before the
        // keyboard appears. Edit focus is requested 400 ms after the keyboard request.
        shouldAdjustKeyboard = true;
        mBottomView.setVisibility(View.GONE);
        if (modXingXiuChatEditBox != null) {
            modXingXiuChatEditBox.setVisibility(View.VISIBLE);
        }
        XXUtil.showViewSoftkeyborad(mActivity);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (modXingXiuChatEditBox != null)
                    modXingXiuChatEditBox.requestEditFocus();
            }
        }, 400);
    }

    private void showShareWindow() {
        // Packs title, share text with the user's name, a URL built from room_id and push_url, and
        // the cover image, then hands them with sign to the share screen.
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("text", mContext.getString(R.string.live_share_content, Variable.MOD_XX_USER_NAME));
        data.putString("url", XXUtil.getShareUrl(room_id, push_url));
        data.putString("imageUrl", cover);
        Go2Util.goToXXShare(mContext, sign, data);
    }

    /**
     * Hides only the overlay views; the bottom bar stays, so button 5 can bring the overlays back.
     */
    private void inVisibilityScreen() {
        modXingXiuLiveTopView.setVisibility(View.GONE);
        modXingXiuLiveFavorView.setVisibility(View.GONE);
        modXingXiuLiveChatView.setVisibility(View.GONE);
        modXingXiuSendGiftAnimView.setVisibility(View.GONE);
        modXingXiuLiveTopView.setVisibility(View.GONE);
    }

    private void visibilityScreen() {
        modXingXiuLiveTopView.setVisibility(View.VISIBLE);
        modXingXiuLiveFavorView.setVisibility(View.VISIBLE);
        modXingXiuLiveChatView.setVisibility(View.VISIBLE);
        modXingXiuSendGiftAnimView.setVisibility(View.VISIBLE);
        modXingXiuLiveTopView.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnFunction(View v, int position) {
        // Position 0 toggles beauty between two fixed filter argument sets, 2 toggles mirror, 3
        // toggles mute, and 4 switches the flash only on the rear camera. Position 1 switches
        // camera and then re-enters with 2, so every camera switch also flips the mirror flag.
        switch (position) {
            case 1:
                xxLivePusher.switchCamera();
                OnFunction(v, 2);
                break;
            case 0:
                if (!isBeauty) {
                    isBeauty = true;
                    xxLivePusher.beautyFilter(0, 7, 7, 7);
                } else {
                    isBeauty = false;
                    xxLivePusher.beautyFilter(1, 0, 0, 0);
                }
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
                if (!xxLivePusher.isFrontCamera())
                    xxLivePusher.switchFlash();
                break;
            default:
                break;
        }
    }

    @Override
    public void sendMessage(String content) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(content)) return;
        HGWsMessage chatMessage = new HGWsMessage();
        HGWsTextMessage textMessage = new HGWsTextMessage();
        textMessage.setContent(content);
        textMessage.setChat(true);
        HGWsUserInfo userInfo = new HGWsUserInfo(Variable.MOD_XX_USER_ID, Variable.MOD_XX_USER_NAME, Variable.MOD_XX_USER_AVATAR);
        textMessage.setUserInfo(userInfo);
        chatMessage.setContent(textMessage);
        // Only when the socket send reports success is the message also recorded through
        // CreateMessages, with "0" and mActivityId. Neither callback acts on the result.
        if (XXWSManager.get().sendGroupMessage(chatMessage)) {
            XXApiUtil.getInstance(mContext).CreateMessages(userInfo.getUserId() + "", userInfo.getName(), userInfo.getPortrait(),
                    content, "0", mActivityId, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }
    }

    @Override
    public void showObjectInfoDialog(boolean isShowHost, XXUserBean user) {
        XXObjectInformationDialog dialog = new XXObjectInformationDialog(mContext);
        if (TextUtils.equals(user.getId() + "", Variable.MOD_XX_USER_ID)) {
            dialog.setInfoIsHost(true);
        } else {
            dialog.setInfoIsHost(false);
        }
        dialog.setData(user);
        dialog.show();
        dialog.setOnObjectInfoDialogListener(new XXObjectInformationDialog.OnObjectInfoDialogListener() {
            @Override
            public void onReport(XXUserBean mUserBean) {
                if (mSelectReportPopupWindow != null) {
                    mSelectReportPopupWindow.showPopupWindow(root_view);
                } else {
                    mSelectReportPopupWindow = new ModXXSelectReportPopupWindow(mContext);
                }
            }

            @Override
            public void onFollowResult(boolean isFollow) {

            }

            @Override
            public void onHomePageClick(XXUserBean mUserBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", mUserBean);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
            }
        });
    }

    @Override
    public void OnReportSelected(View v, int position, String result) {
        // Each of positions 1 through 6 only dismisses the popup; any other position leaves it
        // open.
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

    @Override
    public void closeVideo() {

    }

    @Override
    protected int getLivingDuration() {
        // Reads elapsed seconds from the top view's counter, cast to int, and falls back to the
        // base value before the top view exists.
        if (modXingXiuLiveTopView != null) {
            return (int) modXingXiuLiveTopView.getNowSecond();
        }
        return super.getLivingDuration();
    }

    @Override
    public void onDestroy() {
        // Stops the top view's counter before the base class tears down the rest.
        if (modXingXiuLiveTopView != null) {
            modXingXiuLiveTopView.counterShutdown();
        }
        super.onDestroy();
    }
}
