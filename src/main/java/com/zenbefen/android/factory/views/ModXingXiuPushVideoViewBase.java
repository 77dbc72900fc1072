/*
 * Base view for an anchor's live broadcast screen, which inflates the push layout, docks the
 * pusher's camera preview, and drives starting and ending a broadcast. startLive shows the loading
 * indicator, builds the user from global Variable values, hooks the socket listener and asks
 * XXLiveEngine to start; on success it keeps the server's room_id and push_url, lets the subclass
 * add its overlay, registers the socket and looks up the content id. Start and stream failures
 * open dialogs that retry, resume recording or end the live. closeLive stops the pusher, notifies
 * the socket, closes the room through the API and opens the close summary before finishing the
 * activity.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXLiveCloseDataBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.dialog.XXCloseLiveDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.engine.XXWSManager;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ModXingXiuPushVideoViewBase extends ModXingXiuBaseView {
	private static final String TAG = "ModAnchorShowStyle1";
	/**
	 * Camera pusher whose preview addLiveView attaches; closeLive stops it and sets it to null, so
	 * a second close skips the stop.
	 */
	protected TencentLivePusher xxLivePusher;
	protected XXUserInfo xxUserInfo;
	protected RelativeLayout mView_root;
	protected ViewGroup mView_push;
	protected RelativeLayout mView_live_function;
	protected View view_loading;
	protected ModXXLiveLoading mLoading;
	protected LinearLayout mRequestLayout;
	public XXCloseLiveDialog closeDialog;
	protected boolean isBeauty = true;
	protected boolean isMirror = true;
	protected boolean isMute = false;
	protected String sign;

	protected String title;
	protected String cover;
	/**
	 * Filled by setPushVideoView from sign; startLive's success path reads the socket host from
	 * it, so setPushVideoView should run before startLive.
	 */
	protected Map<String, String> module_data;
	/**
	 * Room id and push url returned by the server in startLive; closeLive uses an empty room_id to
	 * skip the close-room request.
	 */
	protected String room_id;
	protected String push_url;

	protected int keyBoardHeight = 0;
	protected boolean shouldAdjustKeyboard = false;

	/**
	 * Only this constructor calls init(); the attribute-based constructors rely on the superclass
	 * alone.
	 */
	public ModXingXiuPushVideoViewBase(Context context) {
		super(context);
		init();
	}

	public ModXingXiuPushVideoViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModXingXiuPushVideoViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public void setPushVideoView(String sign, String title, String cover) {
		this.sign = sign;
		this.title = title;
		this.cover = cover;
		this.module_data = ConfigureUtils.getModuleData(sign);
	}

	@Override
	protected int setContentView() {
		return R.layout.mod_xx_live_push_layout;
	}

	@Override
	protected void initView() {
		mView_root = (RelativeLayout) root_view.findViewById(R.id.view_root);
		mView_push = (ViewGroup) root_view.findViewById(R.id.view_push);
		mView_live_function = (RelativeLayout) root_view.findViewById(R.id.view_live_function);
		view_loading = root_view.findViewById(R.id.view_loading);
		// The loading wrapper is built on the application context and started hidden, so it only
		// appears once showLoading is called.
		mLoading = new ModXXLiveLoading(mContext.getApplicationContext(), view_loading);
		mLoading.dismiss();

		mRequestLayout = (LinearLayout) root_view.findViewById(R.id.request_layout);
		// The request layout gets a transparent background and the loading gif, then stays hidden.
		mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
		mRequestLayout.setVisibility(View.GONE);

		// Preview is attached here, so it only shows if xxLivePusher was assigned before initView
		// runs; otherwise addLiveView does nothing.
		addLiveView();
	}

	/**
	 * Moves the pusher's preview into mView_push, centred, and reapplies the fixed beauty
	 * settings; safe to call again because the view is first detached.
	 */
	public void addLiveView() {
		View view = null;
		if (xxLivePusher != null) {
			view = xxLivePusher.getPreviewView();
		}

		if (view != null) {
			// A View can have only one parent, and addView throws IllegalStateException if the
			// preview is still attached elsewhere.
			if(view.getParent()!=null){
				((ViewGroup)view.getParent()).removeView(view);
			}
			ViewGroup.LayoutParams params = null;
			// Existing width and height are copied into FrameLayout params with centre gravity;
			// with no params the preview fills the container.
			if(view.getLayoutParams()!=null){
				params = new FrameLayout.LayoutParams(view.getLayoutParams());
				((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
			}else{
				params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
			}
			view.setLayoutParams(params);
			mView_push.addView(view);
			xxLivePusher.beautyFilter(0, 7, 7, 7);
		}
	}

	protected abstract void addKeyboardLayoutWatcher();

	protected abstract void removeKeyboardLayoutWatcher();

	@Override
	protected void initData() {
		if (!XXUtil.checkPermission(mActivity)) {
			return;
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initOther() {

	}

	/**
	 * Set once the enter-room notify succeeds so later socket opens (such as reconnects) do not
	 * send it again; it stays true for this view's lifetime.
	 */
	private boolean isEnterRoom = false;

	/**
	 * Arguments are kept in the m* fields so the create-room retry dialog can replay exactly the
	 * same call.
	 */
	public void startLive(final String title, final String roomId, final String pushUrl, final String screen_mode) {
		mTitle = title;
		mRoomId = roomId;
		mPushUrl = pushUrl;
		mScreenMode = screen_mode;
		showLoading();
		xxUserInfo = new XXUserInfo();
		xxUserInfo.setId(Variable.MOD_XX_USER_ID);
		xxUserInfo.setName(Variable.MOD_XX_USER_NAME);
		xxUserInfo.setPortrait(Variable.MOD_XX_USER_AVATAR);
		xxUserInfo.setToken(Variable.MOD_XX_IM_TOKEN);
		// The listener is set before the engine starts so socket events that arrive during
		// registration already reach mXXIMListener.
		XXWSManager.get().init(mContext);
		XXWSManager.get().setEventListener(mXXIMListener);
		XXLiveEngine.startLive(mContext, title, cover, roomId, pushUrl, screen_mode, new TencentLiveCallback<String>() {
			@Override
			public void onSuccess() {
				hideLoading();
				// The engine's result is read as a map; room_id and push_url here may differ from
				// the roomId and pushUrl passed in.
				HashMap<String, String> result = (HashMap<String, String>) getResult();
				room_id = result.get("room_id");
				push_url = result.get("push_url");
				addFunctionView();
				String socketHost = ConfigureUtils.getMultiValue(module_data, "api/socket_xxlive", "");
				XXWSManager.get().setWssServerHost(socketHost);
				XXWSManager.get().register(mContext, xxUserInfo, room_id);
				// The content lookup uses the roomId argument, not the room_id the server
				// returned.
				XXApiUtil.getInstance(mContext).getLiveContentById(String.valueOf(roomId), new ResultCallback<String>() {
					@Override
					public void onSuccess(String response) {
						if (!ValidateHelper.isHogeValidData(mContext, response)) {
							return;
						}

						XXContentBean entity = JsonUtil.getJsonBean(response, XXContentBean.class);
						// mActivityId is only set when the response parses and carries a non-empty
						// audience count; otherwise it keeps its old value or null.
						if (entity != null && !Util.isEmpty(entity.getAudience_num())) {
							mActivityId = entity.getId();
						}
					}

					@Override
					public void onError(String s) {

					}
				});
			}

			@Override
			public void onError(Exception e) {
				hideLoading();
				// Only the exact message "createRoomError" leads to the retry dialog; any other
				// start error shows the disconnect dialog.
				if (TextUtils.equals("createRoomError", e.getMessage())) {
					showCreateRoomErrorDialog();
				} else {
					showDisconnectDialog();
				}
			}

			@Override
			public void onStreamError(int event) {
				hideLoading();
				// Each of the three listed codes opens its own dialog; any other stream event only
				// hides the loading indicator.
				if (event == -1307) {
					showDisconnectDialog();
				} else if (event == -1303) {
					showVideoEncodeDialog();
				} else if (event == -1304) {
					showAudioEncodeDialog();
				}
			}
		});
	}

	protected abstract void onLiveNewMessage(HGWsMessage hgWsMessage);

	/**
	 * Socket callbacks: non-null messages go to the subclass, and the first successful open sends
	 * the enter-room notify.
	 */
	public HGIMCallback mXXIMListener = new HGIMCallback() {

		@Override
		public void onReceiveMessage(HGWsMessage msg) {
			if (msg != null) {
				onLiveNewMessage(msg);
			}
		}

		@Override
		public void onOpen() {
			if (!isEnterRoom) {
				// If sending fails, isEnterRoom stays false, so the next onOpen tries again.
				if (XXWSManager.get().sendEnterRoomNotify()) {
					isEnterRoom = true;
					LogUtil.d(TAG, "sendEnterRoomNotify 成功");
				} else {
					LogUtil.d(TAG, "sendEnterRoomNotify 失败");
				}
			}
		}

		@Override
		public void onFailure(String error) {

		}

		@Override
		public void onClosing(int code, String reason) {

		}

		@Override
		public void onClosed(int code, String reason) {

		}

		@Override
		public void onReconnect() {

		}
	};

	protected abstract void addFunctionView();

	/**
	 * Fallback duration shown on the close summary when the close-room response is unavailable;
	 * the base returns 0 and subclasses may override it.
	 */
	protected int getLivingDuration() {
		return 0;
	}

	public void onResume() {
		XXLiveEngine.didEnterForeground();
	}

	public void onStop() {
		XXLiveEngine.didEnterBackground();
	}

	/**
	 * 结束直播
	 */
	public void onDestroy() {
		closeLive();
	}

	/**
	 * Stops the pusher, tells the socket the live has closed, then either finishes at once or
	 * waits for the close-room reply to open the summary.
	 */
	public void closeLive() {
		if (xxLivePusher != null) {
			xxLivePusher.onStopPush();
			xxLivePusher = null;
		}
		XXWSManager.get().sendLiveCloseNotify();
		// No server room means startLive never succeeded, so there is nothing to close remotely
		// and no summary is shown.
		if (Util.isEmpty(room_id)) {
			if (!mActivity.isFinishing()) {
				mActivity.finish();
			}
			return;
		}
		XXApiUtil.getInstance(mContext).closeRoom(room_id, new ResultCallback<String>() {
			@Override
			public void onSuccess(String response) {
				// The summary screen is opened before finish() so it replaces this activity; if
				// the activity is already finishing, neither happens.
				XXLiveCloseDataBean closeDataBean = JsonUtil.getJsonBean(response, XXLiveCloseDataBean.class);
				if (!mActivity.isFinishing()) {
					changeToLiveEnd(closeDataBean);
					mActivity.finish();
				}
			}

			@Override
			public void onError(String s) {
				if (!mActivity.isFinishing()) {
					// On an API error the summary still opens, with a local bean carrying
					// getLivingDuration().
					changeToLiveEnd(null);
					mActivity.finish();
				}
			}
		});
	}

	/**
	 * Builds the bundle for the close summary; a null bean is replaced by one holding only the
	 * local duration, so in the base class the duration is 0.
	 */
	private void changeToLiveEnd(XXLiveCloseDataBean closeDataBean) {
		if (closeDataBean == null) {
			closeDataBean = new XXLiveCloseDataBean();
			closeDataBean.setDuration(getLivingDuration());
		}
		XXContentBean xxContentBean = new XXContentBean();
		XXUserBean xxUserBean = new XXUserBean();
		xxUserBean.setUsername(Variable.MOD_XX_USER_NAME);
		xxUserBean.setSex(Variable.MOD_XX_USER_SEX);
		xxUserBean.setAvatar(Variable.MOD_XX_USER_AVATAR);
		xxContentBean.setUser(xxUserBean);
		Bundle bundle = new Bundle();
		// The keys are spelled "colse_" and must match what the summary screen reads.
		bundle.putSerializable("colse_content", xxContentBean);
		bundle.putSerializable("colse_info", closeDataBean);
		Go2Util.startDetailActivity(mContext, sign, "ModXingXiuPushClose", null, bundle);
	}

	private String mTitle;

	private String mRoomId;

	private String mPushUrl;

	private String mScreenMode;

	protected String mActivityId;

	/**
	 * Positive button replays startLive with the stored arguments; negative button ends the live
	 * through onDestroy.
	 */
	public void showCreateRoomErrorDialog() {
		DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_create_room_error_title), ResourceUtils.getString(R.string.xx_push_create_room_error_message), ResourceUtils.getString(R.string.xx_push_create_room_error_ok), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				startLive(mTitle, mRoomId, mPushUrl, mScreenMode);
			}
		}, ResourceUtils.getString(R.string.xx_push_create_room_error_cancel), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				onDestroy();
			}
		});
	}

	/**
	 * Positive button asks the engine to start recording again instead of recreating the room;
	 * negative button ends the live.
	 */
	public void showDisconnectDialog() {
		DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_disconnect_remind_title), ResourceUtils.getString(R.string.xx_push_disconnect_remind_message), ResourceUtils.getString(R.string.xx_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				XXLiveEngine.startRecord();
			}
		}, ResourceUtils.getString(R.string.xx_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				onDestroy();
			}
		});
	}

	/**
	 * Same as the disconnect dialog but with its own title; message and button texts are reused.
	 */
	public void showVideoEncodeDialog() {
		DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_video_encode_remind_title), ResourceUtils.getString(R.string.xx_push_disconnect_remind_message), ResourceUtils.getString(R.string.xx_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				XXLiveEngine.startRecord();
			}
		}, ResourceUtils.getString(R.string.xx_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				onDestroy();
			}
		});
	}

	/**
	 * Audio variant of the encode dialog, again reusing the disconnect message and buttons.
	 */
	public void showAudioEncodeDialog() {
		DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_audio_encode_remind_title), ResourceUtils.getString(R.string.xx_push_disconnect_remind_message), ResourceUtils.getString(R.string.xx_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				XXLiveEngine.startRecord();
			}
		}, ResourceUtils.getString(R.string.xx_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
			@Override
			public void onClick() {
				onDestroy();
			}
		});
	}

	/**
	 * Shows the error-style dialog from getCloseDialogType2; the local variable shadows the
	 * closeDialog field, which is not assigned here.
	 */
	public void showCloseDialog() {
		if (!mActivity.isFinishing()) {
			XXCloseLiveDialog closeDialog = getCloseDialogType2(mContext);
			if (closeDialog != null) {
				closeDialog.show();
			}
		}
	}

	public void showLoading() {
		if (mLoading != null) {
			mLoading.show();
		}
	}

	public void hideLoading() {
		if (mLoading != null) {
			mLoading.dismiss();
		}
	}

	/**
	 * Texts are set in the show listener, so they are applied each time the dialog is shown;
	 * submit ends the live and cancel does nothing in this code.
	 */
	public XXCloseLiveDialog getCloseDialog(final Context context) {
		XXCloseLiveDialog mCloseDialog = new XXCloseLiveDialog(context, R.style.ObjectInformationActivityDialog);
		mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				String title = ResourceUtils.getString(context, R.string.xx_live_dialog_host_exit);
				String cancle = ResourceUtils.getString(context, R.string.xx_live_dialog_cancel);
				String submit = ResourceUtils.getString(context, R.string.xx_live_dialog_submit);
				mCloseDialog.initCloseDialog(title, cancle, submit, new XXCloseLiveDialog.DialogEventClickListener() {
					@Override
					public void onSubmit() {
						onDestroy();
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});
		return mCloseDialog;
	}

	/**
	 * Same build as getCloseDialog, but with the error title and retry/close labels; here the
	 * "cancel" slot holds the retry text, so retry runs no action from this code.
	 */
	private XXCloseLiveDialog getCloseDialogType2(final Context context) {
		XXCloseLiveDialog mCloseDialog = new XXCloseLiveDialog(context, R.style.ObjectInformationActivityDialog);
		mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				String title = ResourceUtils.getString(context, R.string.xx_live_dialog_onerror);
				String cancle = ResourceUtils.getString(context, R.string.xx_live_neterror_retry);
				String submit = ResourceUtils.getString(context, R.string.xx_live_neterror_close);
				mCloseDialog.initCloseDialog(title, cancle, submit, new XXCloseLiveDialog.DialogEventClickListener() {
					@Override
					public void onSubmit() {
						onDestroy();
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});
		return mCloseDialog;
	}

}
