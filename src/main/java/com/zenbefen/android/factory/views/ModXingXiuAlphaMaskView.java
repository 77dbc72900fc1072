/*
 * A FrameLayout that fades out its children along one or both edges. dispatchDraw draws the
 * children first, then paints rectangles of length pixels with a linear gradient using DST_IN.
 * That mode keeps the children's pixels scaled by the paint's alpha, so each masked edge goes from
 * transparent at the outer border to fully visible length pixels inward. XML attributes set the
 * orientation (HORIZONTAL or VERTICAL), the style (both ends, start only or end only) and the fade
 * length.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.xxlivebase.R;

public class ModXingXiuAlphaMaskView extends FrameLayout {

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;
    /**
     * 效果作用于头尾
     */
    public static final int STYLE_BOTH = 0;
    /**
     * 效果作用于头部
     */
    public static final int STYLE_START = 1;
    /**
     * 效果作用于尾部
     */
    public static final int STYLE_END = 2;

    /**
     * One paint is shared by every edge; its shader is swapped before each rectangle is drawn.
     */
    private Paint mPaint;

    private int mOrientation = HORIZONTAL;

    private int style = STYLE_BOTH;

    /**
     * Fade width in pixels, read as a dimension. At 0 the mask rectangles are empty and nothing
     * fades.
     */
    private float length = 0;

    public ModXingXiuAlphaMaskView(Context context) {
        super(context);
        init(null);
    }

    public ModXingXiuAlphaMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ModXingXiuAlphaMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AlphaMaskView);
            // Both defaults are 0, so a view without these attributes gets STYLE_BOTH and
            // HORIZONTAL.
            style = ta.getInt(R.styleable.AlphaMaskView_maskStyle, 0);
            mOrientation = ta.getInt(R.styleable.AlphaMaskView_maskOrientation, 0);
            length = ta.getDimension(R.styleable.AlphaMaskView_maskLength, 0);
            ta.recycle();
        }

        mPaint = new Paint();
        // DST_IN keeps the existing destination pixels, multiplied by the source alpha, and throws
        // away the source color.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width, height;
        int layerId = 0;
        width = canvas.getWidth();
        height = canvas.getHeight();
        // API 21 及以上才使用离屏图层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an offscreen layer confines the DST_IN mask to this view's
            // children rather than to whatever was already drawn beneath. Below API 21 no layer is
            // saved, and layerId stays 0.
            layerId = canvas.saveLayerAlpha(0, 0, width, height, 255);
        }

        // The children must already be drawn so DST_IN has a destination to mask.
        super.dispatchDraw(canvas);

        if (mOrientation == HORIZONTAL) {
            // 绘制头
            if (style == STYLE_BOTH || style == STYLE_START) {
                // With length 40, the alpha rises from 0 at x=0 to full at x=40, so a child pixel
                // at x=20 keeps about half its opacity.
                mPaint.setShader(getShader(0, 0, length, 0, true));
                canvas.drawRect(0, 0, length, height, mPaint);
            }
            // 绘制尾
            if (style == STYLE_BOTH || style == STYLE_END) {
                // The tail gradient is reversed. For width 300 and length 40 it spans x=260, where
                // the view is opaque, to x=300, where it is transparent.
                mPaint.setShader(getShader(width - length, 0, width, 0, false));
                canvas.drawRect(width - length, 0, width, height, mPaint);
            }
        } else {
            // 绘制头
            if (style == STYLE_BOTH || style == STYLE_START) {
                mPaint.setShader(getShader(0, 0, 0, length, true));
                canvas.drawRect(0, 0, width, length, mPaint);
            }
            // 绘制尾
            if (style == STYLE_BOTH || style == STYLE_END) {
                mPaint.setShader(getShader(0, height - length, 0, height, false));
                canvas.drawRect(0, height - length, canvas.getWidth(), height, mPaint);
            }
        }

        // Restoring to the saved id composites the masked layer back onto the parent canvas.
        canvas.restoreToCount(layerId);
    }

    /**
     * start picks the direction: transparent to opaque for a leading edge, and opaque to
     * transparent for a trailing edge. CLAMP holds the end colors beyond the two points.
     */
    public LinearGradient getShader(float x1, float y1, float x2, float y2, boolean start) {
        return start ? new LinearGradient(x1, y1, x2, y2, 0x00ffffff, 0xffffffff,
                Shader.TileMode.CLAMP)
                : new LinearGradient(x1, y1, x2, y2, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
    }
}
