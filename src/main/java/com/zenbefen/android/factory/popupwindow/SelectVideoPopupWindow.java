/*
 * A bottom sheet popup offering take video, send video and cancel, reported to an
 * OnVideoSelectedListener as codes 0, 1 and 2. showPopupWindow lowers the host activity's window
 * alpha to 0.7 and brings it back to 1.0 when the popup closes, and it routes the back key to
 * dismissal. A tap only calls the listener, so the listener is left to dismiss the window.
 */
package com.zenbefen.android.factory.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.xxlivebase.R;

public class SelectVideoPopupWindow extends ModXXBasePopupWindow implements View.OnClickListener {

	private TextView takeVideoBtn, sendVideoBtn, cancelBtn;
	private OnVideoSelectedListener mOnVideoSelectedListener;

	public SelectVideoPopupWindow(Context context) {
		super(context);
		init();
	}

	@Override
	protected void initFirst() {
		// An empty bitmap drawable serves as the popup background, so touches outside can close
		// it.
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AppPopWindow_AnimBottomFast);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected View setContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_video_selector_layout, null);
	}

	@Override
	protected void initView() {
		takeVideoBtn = (TextView) findViewById(R.id.video_selector_take_btn);
		sendVideoBtn = (TextView) findViewById(R.id.video_selector_send_btn);
		cancelBtn = (TextView) findViewById(R.id.video_selector_cancel_btn);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		takeVideoBtn.setOnClickListener(this);
		sendVideoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	protected void initOther() {
	}

	/**
	 * The activity passed here has its window dimmed, so it should be the one hosting parent.
	 */
	public void showPopupWindow(final Activity activity, View parent) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);
		// The dismiss listener is set again on every show. It returns the activity to full opacity
		// however the popup closes.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1.0f;
				activity.getWindow().setAttributes(lp);
			}
		});
		// A back key press on the inherited root_view closes the popup and is consumed, and all
		// other keys fall through.
		root_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopupWindow();
					return true;
				}
				return false;
			}
		});
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismissPopupWindow() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// The take button sends 0, the send button sends 1 and the cancel button sends 2. If no
		// listener is registered, a tap has no effect.
		int id = v.getId();
		if (id == R.id.video_selector_take_btn) {
			if (mOnVideoSelectedListener != null) {
				mOnVideoSelectedListener.OnVideoSelected(v, 0);
			}
		} else if (id == R.id.video_selector_send_btn) {
			if (mOnVideoSelectedListener != null) {
				mOnVideoSelectedListener.OnVideoSelected(v, 1);
			}
		} else if (id == R.id.video_selector_cancel_btn) {
			if (mOnVideoSelectedListener != null) {
				mOnVideoSelectedListener.OnVideoSelected(v, 2);
			}
		}
	}

	public void setOnSelectedListener(OnVideoSelectedListener onSelectedListener) {
		this.mOnVideoSelectedListener = onSelectedListener;
	}

	/**
	 * p carries the 0 to 2 code chosen in onClick.
	 */
	public interface OnVideoSelectedListener {
		void OnVideoSelected(View v, int p);
	}
}
