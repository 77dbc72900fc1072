// Stand-in for EasyFloat's FloatConfig (com.github.princekin-f:EasyFloat, not served by Maven Central):
// the settings of one float, with the fields the app's FloatWindow builder sets. The callback and
// animator types are the app's own copies of EasyFloat's interfaces (package popup).
package com.lzf.easyfloat.data

import android.view.View
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import popup.LayoutInvoker
import popup.PopupAnimator
import popup.PopupBuilder

class FloatConfig(
    var layoutId: Int = 0,
    var customView: View? = null,
    var layoutInvoker: LayoutInvoker? = null,
    var floatTag: String? = null,
    var dragEnable: Boolean = true,
    var gravity: Int = 0,
    var layoutGravity: Int = 0,
    var gravityOffset: Pair<Int, Int> = Pair(0, 0),
    var leftMargin: Int = 0,
    var topMargin: Int = 0,
    var rightMargin: Int = 0,
    var bottomMargin: Int = 0,
    var showPattern: ShowPattern = ShowPattern.CURRENT_ACTIVITY,
    var sidePattern: SidePattern = SidePattern.DEFAULT,
    var floatAnimator: PopupAnimator? = null,
    var popupBuilder: PopupBuilder? = null
)
