/*
 * Static helpers that build property animators for a gift banner and chain them with AnimatorSet.
 * The builder methods return animators that have not started. The two start methods start their
 * set at once and return it, so callers can cancel it or add listeners.
 */
package com.zenbefen.android.factory.views.giftAnim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The animations of the gift banners: flying in, the count's pop, fading out.
 */
public class GiftAnimationUtil {

    /** the view flies in along x from start to end */
    public static ObjectAnimator createFlyFromLtoR(View target, float start, float end, int duration, TimeInterpolator interpolator) {
        // Animates translationX; the given interpolator shapes the fly-in, and the duration is in
        // milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /** the count pops (scales up and back), repeated num times */
    public static ObjectAnimator scaleGiftNum(View target, int num) {
        // Each pass scales from 1.7 down to 0.8 and settles at 1, over 480 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        // The repeat count is clamped at zero, so num 2 plays three passes and a negative num
        // plays one.
        animator.setRepeatCount(Math.max(0, num));
        animator.setDuration(480);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }

    /** the view moves up along y (from, to) and fades out, after the delay */
    public static ObjectAnimator createFadeAnimator(View target, float star, float end, int duration, int startDelay) {
        // Moves along translationY from star to end while alpha falls from fully opaque to
        // transparent; the start delay holds back both.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", star, end);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /** the banner flies in, then the gift, then the count */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2, ObjectAnimator animator3) {
        AnimatorSet set = new AnimatorSet();
        // animator1 runs first and animator2 next, and animator3 starts when animator2 ends, so
        // the three run strictly one after another.
        set.play(animator1).before(animator2);
        set.play(animator3).after(animator2);
        set.start();
        return set;
    }

    /** fades out, then resets */
    public static AnimatorSet startFinishAnimation(ObjectAnimator animator1, ObjectAnimator animator2) {
        AnimatorSet set = new AnimatorSet();
        // animator2 starts only after animator1 has ended.
        set.play(animator2).after(animator1);
        set.start();
        return set;
    }
}
