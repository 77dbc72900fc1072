// Stand-in for EasyFloat's ShowPattern (com.github.princekin-f:EasyFloat, not served by Maven Central).
package com.lzf.easyfloat.enums

/** Where a float shows: only over the current activity, in the foreground, in the background, or always. */
enum class ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
