package tabitem

/**
 * 带文字的底部标签的样式：背景色、文字颜色与字号、图标大小、标签高度（dp）、默认文字、文字与图标的间距（dp）。
 */
data class ItemStyle(
    val backgroundColor: String,
    val textColor: String,
    val textSize: Float,
    val iconSize: Int,
    val height: Int,
    val text: String,
    val spacing: Int
)
