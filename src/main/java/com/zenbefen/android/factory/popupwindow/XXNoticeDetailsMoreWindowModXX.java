/*
 * A small drop-down popup with a cancel action and an edit action, sized in dp and shown relative
 * to an anchor view using the x and y offsets given to the constructor. The popup handles clicks
 * on its two text views itself and forwards each one to a single OnEventClickListener, which the
 * owner registers with setOnEventClickListener.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.manager.AnimManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;

public class XXNoticeDetailsMoreWindowModXX extends ModXXBasePopupWindow implements View.OnClickListener {

    private LinearLayout mLl_notice_details_more;
    private TextView mTv_notice_details_more_cancel, mTv_notice_details_more_edit;
    private OnEventClickListener mOnEventClickListener;
    /**
     * Offsets in pixels, stored before init() runs; show() subtracts dip-converted margins from
     * them to get the drop-down offsets.
     */
    private int x, y;

    public XXNoticeDetailsMoreWindowModXX(Context mContext, int x, int y) {
        super(mContext);
        this.x = x;
        this.y = y;
        init();
    }

    @Override
    protected void initFirst() {
        // An empty BitmapDrawable is set as the background, together with
        // setOutsideTouchable(true), so that touches outside the popup can dismiss it.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        // The size is fixed at 90 by 98 dp and converted to pixels for the current density.
        setWidth(Util.dip2px(90));
        setHeight(Util.dip2px(98));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View setContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.mod_xx_notice_details_more_dialog_layout, null);
    }

    @Override
    protected void initView() {
        mLl_notice_details_more = (LinearLayout) findViewById(R.id.ll_notice_details_more);
        mTv_notice_details_more_cancel = (TextView) findViewById(R.id.tv_notice_details_more_cancel);
        mTv_notice_details_more_edit = (TextView) findViewById(R.id.tv_notice_details_more_edit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTv_notice_details_more_cancel.setOnClickListener(this);
        mTv_notice_details_more_edit.setOnClickListener(this);
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while no listener is registered; comparing view identity decides
        // which callback runs.
        if (mOnEventClickListener != null) {
            if (view == mTv_notice_details_more_cancel) {
                mOnEventClickListener.onCancel();
            } else if (view == mTv_notice_details_more_edit) {
                mOnEventClickListener.onEdit();
            }
        }
    }

    public void show(View view) {
        if (view != null) {
            // Worked example at density 2 with x=500 and y=100: 370 dp becomes 740 px and 30 dp
            // becomes 60 px, so the offsets are -240 and 40. A null anchor shows nothing.
            showAsDropDown(view, x - Util.dip2px(370), y - Util.dip2px(30));
            mLl_notice_details_more.setAnimation(AnimManager.get().getShowAlphaAnimation(100));
        }
    }

    /**
     * This replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOnEventClickListener(OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    public interface OnEventClickListener {
        void onCancel();

        void onEdit();
    }
}
