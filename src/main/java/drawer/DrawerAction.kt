/*
 * States of a drawer swipe: one open and one close state for each side.
 */
package drawer

/**
 * What a drawer swipe of HogeDrawerPager is doing; IDLE when no drawer moves.
 */
enum class DrawerAction {
    IDLE,
    LEFT_OPEN,
    LEFT_CLOSE,
    RIGHT_OPEN,
    RIGHT_CLOSE
}
