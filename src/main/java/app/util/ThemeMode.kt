/*
 * Two theme modes, each exposing an integer code derived from its ordinal.
 */
package app.util

enum class ThemeMode {
    BLACK, WHITE;

    /**
     * Offset by two from the ordinal: BLACK gives 2 and WHITE gives 3, so reordering the constants
     * changes the codes.
     */
    val code: Int
        get() = ordinal + 2
}
