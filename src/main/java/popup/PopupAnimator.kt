/*
 * Declares factories that build the enter and exit Animator for a floating view. Each one works
 * from the view's window layout params, its WindowManager and a SidePattern.
 */
package popup

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

 /**
 * 弹窗动画
 */
interface PopupAnimator {

    fun createEnterAnimator(
        floatView: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator

    fun createExitAnimator(
        floatView: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator

}
