/*
 * Horizontal top bar of a live room, showing the anchor's name and avatar fetched through
 * XXApiUtil.getWatcherData. In push mode it also shows a running elapsed-time counter. The
 * four-argument constructor stores isPush, anchorId and roomId before calling init(), because
 * initView reads isPush and initData reads anchorId. Clicks on the avatar, host tab and close
 * button meet in onClick, which starts a fresh user lookup or calls the XXHorTopFuncListener. The
 * counter runs on a one-thread scheduled executor that increments mSecond and posts the text to
 * the UI thread until counterShutdown stops it.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.XXHorTopFuncListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ModXingXiuLiveHorTopView extends ModXingXiuBaseView {
	protected ImageView iv_anchor_avatar;
	public TextView tv_anchor_name;
	public TextView tv_anchor_follow;
	protected View paly_tag;
	public TextView tv_live_type; //直播中

	private TextView tv_living_time;
	private ImageView iv_live_close;
	//支持推流
	protected ImageView iv_live_host_tab;

	/**
	 * May be null; every use is guarded, so clicks are simply ignored until setHorTopListener is
	 * called.
	 */
	private XXHorTopFuncListener xxHorTopFuncListener;
	/**
	 * Holds the anchor loaded by the initial lookup; avatar clicks fetch a new bean instead of
	 * reusing this one.
	 */
	private XXUserBean mUserBean;
	private boolean isPush;
	private String anchorId;
	private String roomId;
	/**
	 * Seconds since the counter started; it is written on the executor thread and read inside the
	 * runnable posted to the UI thread.
	 */
	private long mSecond = 0;
	/**
	 * Created only in push mode, so it stays null for viewers and counterShutdown then does
	 * nothing.
	 */
	ScheduledThreadPoolExecutor executorService;

	public ModXingXiuLiveHorTopView(Context mContext) {
		super(mContext);
	}

	public ModXingXiuLiveHorTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModXingXiuLiveHorTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ModXingXiuLiveHorTopView(Context mContext, boolean isPush, String anchorId, String roomId) {
		super(mContext);
		this.isPush = isPush;
		this.anchorId = anchorId;
		this.roomId = roomId;
		init();
	}

	public void setHorTopListener(XXHorTopFuncListener func) {
		this.xxHorTopFuncListener = func;
	}

	@Override
	protected int setContentView() {
		return R.layout.mod_xx_live_top_view_hor_layout;
	}


	@Override
	protected void initView() {
		iv_anchor_avatar = (ImageView) root_view.findViewById(R.id.iv_anchor_avatar);
		tv_anchor_name = (TextView) root_view.findViewById(R.id.tv_anchor_name);
		tv_anchor_follow = (TextView) root_view.findViewById(R.id.tv_anchor_follow);
		tv_anchor_follow.setVisibility(View.GONE);
		paly_tag = root_view.findViewById(R.id.paly_tag);
		tv_live_type = (TextView) root_view.findViewById(R.id.tv_live_type);
		paly_tag.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_live_oavl_gray));
		tv_living_time = (TextView) root_view.findViewById(R.id.tv_living_time);
		iv_live_host_tab = (ImageView) root_view.findViewById(R.id.iv_live_host_tab);
		iv_live_close = (ImageView) root_view.findViewById(R.id.iv_live_close);
		// Push mode replaces the "live" label with the elapsed-time text and shows the host tab;
		// viewer mode does the reverse.
		if (isPush) {
			tv_live_type.setVisibility(View.GONE);
			tv_living_time.setVisibility(View.VISIBLE);
			// The clock starts at zero and is overwritten on each tick of secondIncrease.
			tv_living_time.setText(String.format(Locale.US, "%s", "00:00:00"));
			tv_living_time.setText("00:00:00");
			iv_live_host_tab.setVisibility(View.VISIBLE);
			// The single worker runs secondIncrease after one second and then once per second;
			// fixed-rate runs never overlap.
			executorService = new ScheduledThreadPoolExecutor(1);
			executorService.scheduleAtFixedRate(secondIncrease, 1, 1, TimeUnit.SECONDS);
		} else {
			tv_live_type.setVisibility(View.VISIBLE);
			tv_living_time.setVisibility(View.GONE);
			tv_live_type.setText("直播");
			iv_live_host_tab.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initFirst() {

	}

	/**
	 * Runs on the executor thread, so it only bumps the counter there and hands the TextView
	 * update to runOnUiThread, because views must be touched on the main thread.
	 */
	Runnable secondIncrease = new Runnable() {
		@Override
		public void run() {
			mSecond++;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reads mSecond when the posted runnable runs, which can be after a later
					// increment.
					tv_living_time.setText(XXUtil.formattedTime(mSecond));
				}
			});

		}
	};

	/**
	 * Uses isInitHostInfo true, so an invalid response here finishes the activity.
	 */
	@Override
	protected void initData() {
		watchUserData(anchorId, true);
	}

	/**
	 * Matches by view id, so the avatar, host tab and close views need distinct ids.
	 */
	@Override
	public void onClick(View v) {
		// Fetches the anchor again with isInitHostInfo false, which hands the result to the
		// listener's dialog instead of refreshing the header.
		if (v.getId() == iv_anchor_avatar.getId()) {
			watchUserData(anchorId, false);
		} else if (v.getId() == iv_live_host_tab.getId()) {
			if (xxHorTopFuncListener != null) {
				xxHorTopFuncListener.anchorFunc();
			}
		} else if (v.getId() == iv_live_close.getId()) {
			if (xxHorTopFuncListener != null) {
				xxHorTopFuncListener.closeVideo();
			}
		}
	}


	@Override
	protected void initListener() {
		iv_anchor_avatar.setOnClickListener(this);
		iv_live_host_tab.setOnClickListener(this);
		iv_live_close.setOnClickListener(this);
	}


	@Override
	protected void initOther() {

	}


	/**
	 * Under the executor's default policy, shutdown also drops the periodic tick. Nulling the
	 * field makes a repeated call harmless.
	 */
	public void counterShutdown() {
		if (executorService != null) {
			executorService.shutdown();
			executorService = null;
		}
	}


	/**
	 * Both paths parse the response into an XXUserBean. Invalid data ends the activity only for
	 * the initial load; the click path just returns. onError is empty, so network failures change
	 * nothing.
	 */
	public void watchUserData(String userId, final boolean isInitHostInfo) {
		XXApiUtil.getInstance(mContext).getWatcherData(userId, new ResultCallback<String>() {
			@Override
			public void onSuccess(String response) {
				if (!ValidateHelper.isValidData(mActivity, response, false)) {
					if (isInitHostInfo) {
						mActivity.finish();
					}
					return;
				}
				XXUserBean mUser = JsonUtil.getJsonBean(response, XXUserBean.class);
				// The initial load caches the bean and fills the name and avatar, passing a mipmap
				// resource and a 32dp square size to the image loader.
				if (isInitHostInfo) {
					mUserBean = mUser;
					tv_anchor_name.setText(mUserBean.getNick_name());
					ImageLoaderUtil.loadingImg(mContext, mUserBean.getAvatar(), iv_anchor_avatar,
							R.mipmap.xx_host_icon_anchor_375, Util.dip2px(32), Util.dip2px(32));
				} else {
					if (xxHorTopFuncListener != null) {
						xxHorTopFuncListener.showObjectInfoDialog(mUser);
					}
				}
			}

			@Override
			public void onError(String errorMessage) {

			}
		});
	}


}
