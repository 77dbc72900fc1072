/*
 * Shows a bottom popup listing five report reasons and a cancel button, and reports each tap to an
 * OnSelectedListener as a position and text. Positions 1 to 5 match the five reason views and
 * carry their current label, while cancel reports 6 with null content. The base init() sequence
 * runs in the constructor. showPopupWindow both shows the window and installs a back-key handler
 * on the content view.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.xxlivebase.R;

public class ModXXSelectReportPopupWindow extends ModXXBasePopupWindow implements View.OnClickListener {
    
    private TextView          mTv_selector_type1;
    private TextView          mTv_selector_type2;
    private TextView          mTv_selector_type3;
    private TextView          mTv_selector_type4;
    private TextView          mTv_selector_type5;
    private TextView          mTv_selector_cancel;
    private OnSelectedListener mOnSelectedListener;
    
    public ModXXSelectReportPopupWindow(Context context) {
        super(context);
        
        init();
    }
    
    @Override
    protected void initFirst() {
        // Same setup as the effect popup: an empty background that draws nothing, full width,
        // wrapped height, and a window that can take focus and close on outside touches.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap) null));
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
        return LayoutInflater.from(mContext)
                .inflate(R.layout.mod_xx_host_report_selector_layout, null);
    }

    @Override
    protected void initView() {

        mTv_selector_type1 = (TextView) findViewById(R.id.tv_selector_type1);
        mTv_selector_type2 = (TextView) findViewById(R.id.tv_selector_type2);
        mTv_selector_type3 = (TextView) findViewById(R.id.tv_selector_type3);
        mTv_selector_type4 = (TextView) findViewById(R.id.tv_selector_type4);
        mTv_selector_type5 = (TextView) findViewById(R.id.tv_selector_type5);
        mTv_selector_cancel = (TextView) findViewById(R.id.tv_selector_cancel);
    }
    
    @Override
    protected void initData() {
    
    }
    
    @Override
    protected void initListener() {
        mTv_selector_type1.setOnClickListener(this);
        mTv_selector_type2.setOnClickListener(this);
        mTv_selector_type3.setOnClickListener(this);
        mTv_selector_type4.setOnClickListener(this);
        mTv_selector_type5.setOnClickListener(this);
        mTv_selector_cancel.setOnClickListener(this);
    }
    
    @Override
    protected void initOther() {
    
    }
    
    public void showPopupWindow(View parent) {
        
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        
        // A key listener is attached on every show, replacing the previous one. Back closes the
        // window and is consumed by returning true, and other keys pass on.
        root_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    /**隐藏弹出窗口**/
                    dismissPopupWindow();
                    return true;
                }
                return false;
            }
        });
    }
    
    /**
     * A plain wrapper over dismiss(), also used by the back-key handler.
     */
    public void dismissPopupWindow() {
        dismiss();
    }
    
    @Override
    public void onClick(View v) {
        // Every branch also requires a listener, so with none set no tap, not even cancel, has any
        // effect and the window stays open. When a listener is set, it decides whether to close
        // the window.
        int viewId = v.getId();
        if ((viewId== R.id.tv_selector_type1)
                && (mOnSelectedListener != null)) {
            // Appending "" turns the label into a String, so the listener gets the text as
            // currently displayed, such as pos 1 with the first reason's label.
            mOnSelectedListener.OnReportSelected(v,1,mTv_selector_type1.getText() + "");
        } else if ((viewId == R.id.tv_selector_type2)
                && (mOnSelectedListener != null)) {
            mOnSelectedListener.OnReportSelected(v,2, mTv_selector_type2.getText() + "");
        } else if ((viewId == R.id.tv_selector_type3)
                && (mOnSelectedListener != null)) {
            mOnSelectedListener.OnReportSelected(v,3, mTv_selector_type3.getText() + "");
        } else if ((viewId == R.id.tv_selector_type4)
                && (mOnSelectedListener != null)) {
            mOnSelectedListener.OnReportSelected(v,4,mTv_selector_type4.getText() + "");
        } else if ((viewId == R.id.tv_selector_type5)
                && (mOnSelectedListener != null)) {
            mOnSelectedListener.OnReportSelected(v,5,mTv_selector_type5.getText() + "");
        } else if ((viewId == R.id.tv_selector_cancel)
                && (mOnSelectedListener != null)) {
            //取消
            mOnSelectedListener.OnReportSelected(v,6,null);
        }
    }
    
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }
    
    /**
     * The callback receives the tapped view with pos and content. content is null only for cancel
     * (pos 6), so an implementation that reads it must allow for null.
     */
    public interface OnSelectedListener {
        void OnReportSelected(View v, int pos, String content);
    }
}
