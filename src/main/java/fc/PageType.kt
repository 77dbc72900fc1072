/*
 * Enumerates page transitions and also exposes the web container's animation lookup.
 */
package fc

import com.zenbefen.android.hoowebsdk.webactivity.PageTransitionType

/**
 * 页面转场方式
 */
enum class PageType {
    /**
     * The constants are lowercase because parse compares the string with name. For example, "Push"
     * matches push only when ignoreCase is true and otherwise falls back to none.
     */
    none, push, presentFloat;

    companion object {
        /**
         * 按名称取转场方式，未知名称为 none
         */
        fun parse(name: String, ignoreCase: Boolean): PageType =
            values().firstOrNull { it.name.equals(name, ignoreCase) } ?: none
    }

    /**
     * 转场动画：按 pageTransition 取 enterAnim / exitAnim（网页容器的 PageTransitionType 规则）
     */
    object TransitionUtilsAccess {
        fun getTransitionAnim(pageTransition: String?, isReturn: Boolean): Map<String, Int> =
            PageTransitionType.buildTransitionAnimations(pageTransition, isReturn)
    }
}
