/*
 * Names the page transition styles and maps a transition name to enter and exit animation
 * resources.
 */
package com.zenbefen.android.hoowebsdk.webactivity;

import com.zenbefen.android.hoowebsdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 转场动画类型
 */
public enum PageTransitionType {
    push,
    none,
    present,
    presentFloat,
    defaultType;

    /**
     * Matches the exact, case-sensitive constant name; null or unknown names fall back to
     * defaultType for a main page and to push otherwise.
     */
    public static PageTransitionType fromName(String pageTransition, boolean isMain) {
        if (pageTransition != null) {
            for (PageTransitionType type : PageTransitionType.values()) {
                if (type.name().equals(pageTransition)) {
                    return type;
                }
            }
        }
        return isMain ? PageTransitionType.defaultType : PageTransitionType.push;
    }

    public static Map<String, Integer> buildTransitionAnimations(String pageTransition, boolean isReturn) {
        // The map always holds enterAnim and exitAnim. It starts from the push slide-from-right
        // pair, which a null name keeps.
        Map<String, Integer> animations = new HashMap<>();
        Integer pushRightInRes = R.anim.transition_right_in;
        Integer pushRightOutRes = R.anim.transition_right_out;
        animations.put("enterAnim", pushRightInRes);
        animations.put("exitAnim", pushRightOutRes);

        if (pageTransition != null) {
            // Unknown names resolve to push here, so they and defaultType reach the default case.
            switch (PageTransitionType.fromName(pageTransition, false)) {
                case none:
                    Integer noneInRes = R.anim.alpha_in_normal;
                    Integer noneOutRes = R.anim.alpha_out_normal;
                    animations.put("enterAnim", noneInRes);
                    animations.put("exitAnim", noneOutRes);
                    break;
                case present:
                case presentFloat:
                    Integer presentInRes = R.anim.transition_bottom_in;
                    Integer presentOutRes = R.anim.transition_bottom_out;
                    animations.put("enterAnim", presentInRes);
                    animations.put("exitAnim", presentOutRes);
                    break;
                default:
                    animations.put("enterAnim", pushRightInRes);
                    animations.put("exitAnim", pushRightOutRes);
                    break;
            }
        }

        Integer stayRes = R.anim.stay_still;
        // One side is then replaced by stay_still: the exit when returning, the enter otherwise.
        // For example, present with isReturn false yields enterAnim stay_still and exitAnim
        // transition_bottom_out.
        if (isReturn) {
            animations.put("exitAnim", stayRes);
        } else {
            animations.put("enterAnim", stayRes);
        }
        return animations;
    }
}
