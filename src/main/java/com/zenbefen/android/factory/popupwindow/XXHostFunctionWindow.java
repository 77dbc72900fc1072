/*
 * A popup panel of live-host controls: beauty, camera switch, mirror, mute and lamp. Each of the
 * first four taps flips a local flag, restyles that button's icon and label, and then reports to
 * OnHostFunctionListener with a code from 0 to 3. The lamp reports 4 and keeps no state. The
 * constructor stores isFromTop before calling init() so that setContentView can choose the
 * reversed layout. show() only attaches a 200 ms fade-in animation to the panel and does not
 * itself display the window.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnHostFunctionListener;
import com.zenbefen.android.factory.manager.AnimManager;
import com.zenbefen.android.factory.xxlivebase.R;

public class XXHostFunctionWindow extends ModXXBasePopupWindow implements View.OnClickListener {
	protected View root_view;
	private LinearLayout ll_host_function;
	private LinearLayout iv_live_lamp;
	private LinearLayout iv_record;
	private LinearLayout iv_beauty;
	private LinearLayout iv_live_switch_camera;
	private TextView ivReocordText;
	private ImageView ivReocordImg;
	private TextView ivLiveSwitchCameraText;
	private ImageView ivLiveSwitchCameraImg;
	private TextView ivLiveLampText;
	private ImageView ivLiveLampImg;
	private LinearLayout iv_mirror;
	private ImageView iv_mirror_img;
	private TextView iv_mirror_text;
    private ImageView iv_beauty_img;
    private TextView iv_beauty_text;
	/**
	 * These are the starting states. Only beauty starts highlighted, which initView sets to match
	 * isBeauty = true. The switch and mirror flags start true with their labels white, and mute
	 * starts false.
	 */
	private boolean isBeauty = true, isSwitch = true, isMirror = true, isMute = false;
	private OnHostFunctionListener mOnHostFunctionListener;
    private boolean isFromTop = false;

	public XXHostFunctionWindow(Context mContext, boolean isFromTop) {
		super(mContext);
        // This is set before init() because setContentView reads it to pick between the reverse
        // and normal layouts.
        this.isFromTop = isFromTop;
		init();
	}

	@Override
	protected void initFirst() {
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		// Unlike the bottom sheets, this window wraps its content width and sets no animation
		// style.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected View setContentView() {
        if (isFromTop) {
            return LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_inner_live_function_reverse, null);
        }
		return LayoutInflater.from(mContext).inflate(R.layout.mod_xx_host_inner_live_function, null);
	}

	@Override
	protected void initView() {
		ll_host_function = (LinearLayout) findViewById(R.id.ll_host_function);
		iv_live_lamp = (LinearLayout) findViewById(R.id.iv_live_lamp);
		iv_beauty = (LinearLayout) findViewById(R.id.iv_beauty);
		iv_mirror = (LinearLayout) findViewById(R.id.iv_mirror);
		iv_mirror_img = (ImageView) findViewById(R.id.iv_mirror_img);
		iv_mirror_text = (TextView) findViewById(R.id.iv_mirror_text);
		iv_beauty_img = (ImageView) findViewById(R.id.iv_beauty_img);
		iv_beauty_text = (TextView) findViewById(R.id.iv_beauty_text);
		iv_record = (LinearLayout) findViewById(R.id.iv_record);
		iv_live_switch_camera = (LinearLayout) findViewById(R.id.iv_live_switch_camera);
		ivReocordImg = (ImageView) findViewById(R.id.iv_reocord_img);
		ivReocordText = (TextView) findViewById(R.id.iv_reocord_text);
		ivLiveSwitchCameraImg = (ImageView) findViewById(R.id.iv_live_switch_camera_img);
		ivLiveSwitchCameraText = (TextView) findViewById(R.id.iv_live_switch_camera_text);
		ivLiveLampImg = (ImageView) findViewById(R.id.iv_live_lamp_img);
		ivLiveLampText = (TextView) findViewById(R.id.iv_live_lamp_text);
        // This gives the beauty button its highlighted look up front, to agree with isBeauty
        // starting true.
        iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
        iv_beauty_img.setImageResource(R.mipmap.ic_living_beauty_pre);
	}

	@Override
	protected void initListener() {
		iv_record.setOnClickListener(this);
		iv_beauty.setOnClickListener(this);
		iv_live_switch_camera.setOnClickListener(this);
		iv_mirror.setOnClickListener(this);
		iv_live_lamp.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initOther() {
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps change neither the flags nor the styling.
		if (mOnHostFunctionListener != null) {
			int id = v.getId();
			// Beauty is highlighted while on. Going from true to false switches the label to white
			// and uses the plain icon, and the reverse restores live_color_ffdd00 and the _pre
			// icon. The listener gets code 0 after the flip.
			if (id == R.id.iv_beauty) {
				if (!isBeauty) {
					isBeauty = true;
                    iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                    iv_beauty_img.setImageResource(R.mipmap.ic_living_beauty_pre);
				} else {
					isBeauty = false;
					iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    iv_beauty_img.setImageResource(R.mipmap.ic_living_beauty);
				}
				mOnHostFunctionListener.OnFunction(v, 0);
			} else if (id == R.id.iv_live_switch_camera) {
				if (!isSwitch) {
					isSwitch = true;
					ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.white));
					ivLiveSwitchCameraImg.setImageResource(R.mipmap.icon_living_change_back);
				} else {
					isSwitch = false;
					ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
					ivLiveSwitchCameraImg.setImageResource(R.mipmap.icon_living_change_front);
				}
				mOnHostFunctionListener.OnFunction(v, 1);
			} else if (id == R.id.iv_mirror) {
				if (!isMirror) {
					isMirror = true;
					iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
					iv_mirror_img.setImageResource(R.mipmap.icon_living_fliplens_right);
				} else {
					isMirror = false;
					iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
					iv_mirror_img.setImageResource(R.mipmap.icon_living_fliplens_left);
				}
				mOnHostFunctionListener.OnFunction(v, 2);
			} else if (id == R.id.iv_record) {
				if (!isMute) {
					isMute = true;
					ivReocordText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
					ivReocordImg.setImageResource(R.mipmap.ic_living_mute_pre);
				} else {
					isMute = false;
					ivReocordText.setTextColor(mContext.getResources().getColor(R.color.white));
					ivReocordImg.setImageResource(R.mipmap.ic_living_mute);
				}
				mOnHostFunctionListener.OnFunction(v, 3);
			} else if (id == R.id.iv_live_lamp) {
				mOnHostFunctionListener.OnFunction(v, 4);
			}
		}
	}

	/**
	 * This attaches a fade-in animation lasting 200 to the panel. Displaying the window is left to
	 * the caller.
	 */
	public void show() {
		ll_host_function.setAnimation(AnimManager.get().getShowAlphaAnimation(200));
	}

	public void setOnHostFunctionListener(OnHostFunctionListener onHostFunctionListener) {
		this.mOnHostFunctionListener = onHostFunctionListener;
	}
}
