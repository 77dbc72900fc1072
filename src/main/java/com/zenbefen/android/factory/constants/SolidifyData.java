/*
 * Three entry names whose mixed capitalisation is part of the value and must be kept as written.
 */
package com.zenbefen.android.factory.constants;

/**
 * Names of the fixed entries a module's config lists under "solidify".
 */
public class SolidifyData {
    public static final String Cancellation = "Cancellation";
    public static final String versionUpdate = "versionUpdate";
    public static final String nightStyle = "nightStyle";
}
