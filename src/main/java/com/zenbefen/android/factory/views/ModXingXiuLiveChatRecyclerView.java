/*
 * RecyclerView that reports a tap to OnclickClistener when a touch lifts within 100 dp of where it
 * went down on both axes. Every event is still passed on to normal RecyclerView handling.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ModXingXiuLiveChatRecyclerView extends RecyclerView {
    /**
     * Down position, recorded on ACTION_DOWN and compared on ACTION_UP.
     */
    private float x;
    private float y;
    //判定为点击的偏移量
    private static final float ONCLICK_OFFSET = 100;

    private OnclickClistener mOnclickClistener;

    public ModXingXiuLiveChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must move strictly less than the threshold, and the callback is
                // skipped if no listener is set.
                if (Math.abs(event.getX() - x) < dpToPx(ONCLICK_OFFSET) && Math.abs(event.getY() - y) < dpToPx(ONCLICK_OFFSET)) {
                    if (mOnclickClistener != null) {
                        mOnclickClistener.onClick();
                    }
                }
                break;
        }
        // Always delegates, so tap detection never stops scrolling and the return value is
        // RecyclerView's own.
        return super.onTouchEvent(event);
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public void setOnclickClistener(OnclickClistener clistener) {
        mOnclickClistener = clistener;
    }

    public interface OnclickClistener {
        void onClick();
    }
}
