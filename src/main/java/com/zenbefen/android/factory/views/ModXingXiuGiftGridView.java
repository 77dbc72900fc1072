/*
 * Draws translucent white separator lines over a grid after the cells themselves are drawn. The
 * first four cells get a bottom line, and each cell except the last in its row gets a right-edge
 * line. The column count comes from dividing the view width by the first child's width.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ModXingXiuGiftGridView extends GridView {
    public ModXingXiuGiftGridView(Context context) {
        super(context);
    }

    public ModXingXiuGiftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuGiftGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View localView = this.getChildAt(0);
        // 没有子项时无需绘制分隔线
        if (localView == null || localView.getWidth() == 0) {
            return;
        }
        int viewWidth = this.getWidth();
        // Example: a 1080 px grid with 270 px cells gives 4 columns.
        int mColumn = viewWidth / localView.getWidth();
        int mCount = this.getChildCount();
        Paint localPaint;
        localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setStrokeWidth(3);
        localPaint.setColor(Color.parseColor("#22ffffff"));
        for (int i = 0; i < mCount; ) {
            View cellView = this.getChildAt(i);
            // Only children 0 to 3 get a bottom line, which is the whole first row when there are
            // four columns.
            if (i < 4) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
            }
            // i is advanced before the test, so the check uses the 1-based position; with 4
            // columns, cells 4 and 8 get no right-edge line.
            i++;

            if (i % mColumn != 0) {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
            }
        }
    }
}
