/*
 * Draws one white circle per page of a ViewPager, filling the current page's and outlining the
 * rest, and listens to the pager to redraw on page changes. The page count is read from the
 * pager's adapter on every draw, so the dots follow the adapter's size with no extra calls.
 */
package com.zenbefen.android.factory.views.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots under a ViewPager, one per page, the current one filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves its listener from any earlier pager to this one and takes the pager's current page.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // The radius is a quarter of the height, so each dot spans half the view's height, and
        // centres sit 3 radii apart.
        float radius = getHeight() / 4f;
        // Centres a row (3·count − 1) radii wide: width 200, height 20 and 3 pages give radius 5
        // and a row 70 wide, so centres fall at 70, 85 and 100.
        float start = (getWidth() - (count * 3 - 1) * radius) / 2f + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == mCurrentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(start + i * 3 * radius, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection moves the filled dot; scrolling does not.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
