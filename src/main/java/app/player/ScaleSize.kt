package app.player

/**
 * 画面尺寸：按比例缩小画面，或满屏铺开（裁掉超出的部分）。
 */
enum class ScaleSize(val scale: Float) {
    SCALE_SIZE_50(0.5f),
    SCALE_SIZE_75(0.75f),
    SCALE_SIZE_100(1f),
    SCALE_SIZE_FULL(1f)
}
