/*
 * One instance is made lazily. get is synchronized so that two threads cannot each make one.
 */
package com.zenbefen.android.factory.manager;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The module's common view animations.
 */
public class AnimManager {
    private static AnimManager instance;

    public static synchronized AnimManager get() {
        if (instance == null) {
            instance = new AnimManager();
        }
        return instance;
    }

    /** fading in over the duration (milliseconds) */
    public Animation getShowAlphaAnimation(long duration) {
        // Goes from alpha 0 to 1. Each call builds a new animation, so several views can each run
        // their own.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        return animation;
    }
}
