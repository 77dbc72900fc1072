// Stand-in for EasyFloat's SidePattern (com.github.princekin-f:EasyFloat, not served by Maven Central).
package com.lzf.easyfloat.enums

/** The edge a float sticks to; only the default (none) is used here. */
enum class SidePattern {
    DEFAULT
}
