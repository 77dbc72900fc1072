package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/*
 * Stand-in for SVGAPlayer's SVGAImageView (not served). It plays its SVGADrawable for one second per loop: animating
 * from startAnimation until then or until stopAnimation, and clears the drawable at the end when told to.
 */
public class SVGAImageView extends AppCompatImageView {
    private static final long LOOP_MILLIS = 1000;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            stopAnimation(clearsAfterStop);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        removeCallbacks(end);
        // Loops of 0 end after one second here, unlike SVGAPlayer, where 0 loops until stopped;
        // loops of 3 end after 3000 ms.
        postDelayed(end, LOOP_MILLIS * Math.max(1, loops));
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(end);
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }
}
