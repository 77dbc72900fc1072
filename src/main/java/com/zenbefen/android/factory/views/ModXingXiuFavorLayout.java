/*
 * Spawns floating praise icons: each addHeart call adds a random one of seven drawables at the
 * bottom centre of the layout. The icon pops in with a short fade-and-grow, then flies along a
 * random cubic Bézier curve to a random point on the top edge while fading out. It is removed from
 * the layout when its animation ends. init loads the drawables, one shared layout-params object
 * and the interpolator pool; onMeasure caches the size that the start point and control points are
 * built from, and before the first measure mWidth and mHeight are still 0.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.xxlivebase.R;

import java.util.Random;

public class ModXingXiuFavorLayout extends RelativeLayout {

    /**
     * Measured height cached by onMeasure and used for the path start point; it stays 0 until the
     * first measure pass.
     */
    private int mHeight;
    private int mWidth;
    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator dce = new DecelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();
    /**
     * Pool of four speed profiles; one is picked at random per heart, so hearts move along their
     * curves at different rates.
     */
    private Interpolator[] interpolators;
    private Drawable[] drawables;
    /**
     * Size of the first drawable, used as the box for every heart whichever drawable it shows.
     */
    private int dWidth;
    private int dHeight;
    /**
     * One LayoutParams instance is shared by every heart ImageView; it only fixes where a heart
     * sits before the Bézier phase starts moving it with setX/setY.
     */
    private RelativeLayout.LayoutParams lp;
    private Random random = new Random();

    public ModXingXiuFavorLayout(Context context) {
        super(context);
        init();
    }

    public ModXingXiuFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModXingXiuFavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ModXingXiuFavorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        drawables = new Drawable[7];
        Drawable p1 = getResources().getDrawable(R.mipmap.xx_live_praise_1);
        Drawable p2 = getResources().getDrawable(R.mipmap.xx_live_praise_2);
        Drawable p3 = getResources().getDrawable(R.mipmap.xx_live_praise_3);
        Drawable p4 = getResources().getDrawable(R.mipmap.xx_live_praise_4);
        Drawable p5 = getResources().getDrawable(R.mipmap.xx_live_praise_5);
        Drawable p6 = getResources().getDrawable(R.mipmap.xx_live_praise_6);
        Drawable p7 = getResources().getDrawable(R.mipmap.xx_live_praise_7);

        drawables[0] = p1;
        drawables[1] = p2;
        drawables[2] = p3;
        drawables[3] = p4;
        drawables[4] = p5;
        drawables[5] = p6;
        drawables[6] = p7;

        // The other six drawables are fitted into this box by the ImageView's default fit-centre
        // scaling rather than shown at their own intrinsic size.
        dHeight = p1.getIntrinsicHeight() * 1;
        dWidth = p1.getIntrinsicWidth() * 1;

        lp = new LayoutParams(dWidth, dHeight);
        // -1 equals RelativeLayout.TRUE, so these two rules pin the heart to the bottom edge and
        // the horizontal centre.
        lp.addRule(ALIGN_PARENT_BOTTOM,-1);
        lp.addRule(CENTER_HORIZONTAL,-1);
        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for getBezierValueAnimator and getPointF; the end point there reads getWidth
        // instead.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * Every call creates a new ImageView, so many hearts can be in flight at once. The child count
     * stays bounded only because AnimEndListener removes each one when its animation ends.
     */
    public void addHeart() {
        ImageView img = new ImageView(getContext());
        img.setImageDrawable(drawables[random.nextInt(7)]);
        img.setLayoutParams(lp);
        addView(img);
        Animator set = getAnimator(img);
        // The listener is attached before start so the end callback cannot be missed.
        set.addListener(new AnimEndListener(img));
        set.start();

    }



    /**
     * 组合动画
     */
    private Animator getAnimator(View target) {
        // Pop-in phase of 250 ms: alpha 0.3 to 1 and scale 0.2 to 1 run together. The 3500 ms
        // flight follows, so each heart lives about 3750 ms in total.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.3f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(alpha, scaleX, scaleY);
        animSet.setDuration(250);

        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);

        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(animSet, bezierValueAnimator);
        // AnimatorSet.setTarget passes the view on to the child animators as well.
        finalSet.setTarget(target);
        return finalSet;

    }

    /**
     * 获取路径
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        //创建贝塞尔的估值器，控制点为两个随机点
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        //初始值和结束值
        int centerX = (mWidth - dWidth) / 2;
        // centerX becomes 1 if 0; the abs below keeps it non-negative when the layout is narrower
        // than the heart. Example: mWidth 1080 and dWidth 120 give 480, the left edge of a
        // horizontally centred heart.
        if(centerX==0){
            centerX=1;
        }
        int x = Math.abs(centerX);

        // Example: mHeight 1600 and dHeight 120 give 1480, the top of a heart resting on the
        // bottom edge, so the flight starts where the pop-in showed it.
        int bottomY = mHeight - dHeight;
        if(bottomY==0){
            bottomY=1;
        }
        int y = Math.abs(bottomY);

        int width = getWidth();
        // Random.nextInt throws for a bound of 0, so an unlaid-out width is replaced by 1, which
        // makes the end x always 0.
        if(width==0){
            width=1;
        }
        // The end point has y 0, the top edge, and a random x anywhere across the width.
        ValueAnimator anim = ValueAnimator.ofObject(evaluator, new PointF(x,y), new PointF(random.nextInt(width),0));
        anim.addUpdateListener(new BezierListenr(target));
        anim.setTarget(target);
        anim.setDuration(3500);
        // The interpolator bends only the timing along the curve, not its shape, because the
        // evaluator receives the interpolated fraction.
        anim.setInterpolator(interpolators[new Random().nextInt(4)]);
        return anim;
    }

    /**
     * 获取中间两个点
     */
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        // The bound is derived from the width for both coordinates. 0 is replaced by 1 and abs is
        // taken below, so nextInt always gets a positive bound.
        int range = (mWidth - 100) ;
        if(range==0){
            range = 1;
        }else{
            range = mWidth - 100;
        }
        int bound = Math.abs(range);
        pointF.x=random.nextInt(bound);
        // Integer division by scale: with mWidth 1080 the bound is 980, so getPointF(2) yields y
        // in 0..489 and getPointF(1) yields y in 0..979.
        pointF.y=random.nextInt((bound))/scale;
        return pointF;

    }

    /*
     * 贝塞尔曲线中间过程的点的估值器
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        /**
         * First control point, taken from getPointF(2).
         */
        private PointF pointF1;
        private PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            // Cubic Bézier (1-t)³·P0 + 3(1-t)²t·P1 + 3(1-t)t²·P2 + t³·P3; at t = 0.5 the four
            // weights are 0.125, 0.375, 0.375 and 0.125, and they always sum to 1.
            float timeLeft = 1.0f - time;
            // A new PointF is returned on every frame rather than one being reused.
            PointF point = new PointF();//结果
            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 3 * timeLeft * timeLeft * time * (pointF1.x)
                    + 3 * timeLeft * time * time * (pointF2.x)
                    + time * time * time * (endValue.x);
            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + 3 * timeLeft * timeLeft * time * (pointF1.y)
                    + 3 * timeLeft * time * time * (pointF2.y)
                    + time * time * time * (endValue.y);
            return point;
        }
    }


    /*
     * 动画监听
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {
        private View target;


        public BezierListenr(View target) {
            this.target = target;

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX/setY override the layout-param position, so the heart follows the curve from
            // the start point the pop-in used.
            target.setX(pointF.x);
            target.setY(pointF.y);
            // Fades from fully opaque to transparent over the flight; it starts at 1, matching
            // where the pop-in phase left alpha.
            target.setAlpha(1 - animation.getAnimatedFraction());

        }
    }

    /*
   动画完成了 移除
    */
    private class AnimEndListener extends AnimatorListenerAdapter {
        private View target;
        public AnimEndListener(View target) {
            this.target = target;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Detaches the heart from the layout, which ends its life.
            removeView(target);

        }
    }


}
