/*
 * Names the transform effects that the left and right drawers can each be given.
 */
package drawer

/**
 * Drawer page effects. The ordinals are the values of the leftDrawerMode and rightDrawerMode
 * attributes (values/lib_hogeview.xml), so the order must stay as it is.
 */
enum class PageTransformMode {
    TILE_COVERAGE,
    SPREAD_OUT,
    STEREO_COVERAGE,
    STEREO_ROTATION
}
