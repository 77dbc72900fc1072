/*
 * Holds a single integer version constant for this library module.
 */
package com.zenbefen.android.lib_hogeview;

public class LibraryConstants {
    public static final int version = 1;
}
