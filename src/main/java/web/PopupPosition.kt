package web

/**
 * 弹出网页容器的位置（customPosition）
 */
enum class PopupPosition { left, right, top, bottom, center, centerGrows }
