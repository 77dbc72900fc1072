/*
 * A bottom sheet popup with three text buttons: take photo, pick picture and cancel. Taps go to an
 * OnSelectedListener as position codes 0, 1 and 2, and the window itself takes no other action on
 * a tap, not even dismissing. showPopupWindow dims the host activity's window to 0.7 alpha while
 * the popup is open and restores 1.0 on dismissal. It also makes the back key close the popup.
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

public class SelectPicturePopupWindow extends ModXXBasePopupWindow implements View.OnClickListener {

    private TextView takePhotoBtn;
    private TextView pickPictureBtn;
    private TextView cancelBtn;
    private OnSelectedListener mOnSelectedListener;

    public SelectPicturePopupWindow(Context context) {
        super(context);
        init();
    }

    @Override
    protected void initFirst() {
        // A null bitmap drawable gives an empty background, which PopupWindow relies on for
        // outside touches to dismiss it.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fast bottom animation is used here instead of the bounce style used by the gift
        // window.
        setAnimationStyle(R.style.AppPopWindow_AnimBottomFast);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View setContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.mod_xx_picture_selector_layout,null);
    }

    @Override
    protected void initView() {
        takePhotoBtn = (TextView) findViewById(R.id.picture_selector_take_photo_btn);
        pickPictureBtn = (TextView) findViewById(R.id.picture_selector_pick_picture_btn);
        cancelBtn = (TextView) findViewById(R.id.picture_selector_cancel_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        takePhotoBtn.setOnClickListener(this);
        pickPictureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    protected void initOther() {

    }

    /**
     * This must be called with the activity that owns parent, because that activity's window is
     * the one dimmed and restored.
     */
    public void showPopupWindow(final Activity activity, View parent) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Each call replaces the dismiss listener. Any way of closing the window, including an
        // outside touch, the back key or dismissPopupWindow, restores the activity to full
        // opacity.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // root_view comes from the base class. The back key is consumed and closes the popup, and
        // every other key returns false so normal handling continues.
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
    public void onClick(View view) {
        // The branches are chosen by resource id and map to fixed codes: take photo is 0, pick
        // picture is 1 and cancel is 2. Without a listener a tap does nothing.
        int id = view.getId();
        if (id == R.id.picture_selector_take_photo_btn) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(view, 0);
            }
        } else if (id == R.id.picture_selector_pick_picture_btn) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(view, 1);
            }
        } else if (id == R.id.picture_selector_cancel_btn) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(view, 2);
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    /**
     * Receives the tapped view and its position code, 0 to 2, as described for onClick.
     */
    public interface OnSelectedListener {
        void OnSelected(View v, int position);
    }
}
