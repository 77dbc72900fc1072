package model

import android.graphics.drawable.Drawable

/**
 * One page of the guide (guide_item_normal): a full-screen background and a front picture. The
 * front picture is [width] x [height] px (0 keeps the layout's size) and sits [offset] px from the
 * edge [gravity] names (Gravity.TOP or Gravity.BOTTOM; any other value centres it).
 */
open class GuidePage(
    val background: Drawable?,
    val front: Drawable?,
    val width: Int,
    val offset: Int,
    val height: Int,
    val gravity: Int
)
