/*
 * Four orientation modes, with UNDEFINED as the first constant.
 */
package app.util

enum class ScreenOrientation {
    UNDEFINED,
    SENSOR,
    SENSOR_PORTRAIT,
    SENSOR_LANDSCAPE
}
